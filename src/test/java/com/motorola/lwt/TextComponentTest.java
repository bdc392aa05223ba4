/*
 * Checks how TextField and TextArea keep, limit, wrap and draw their text, move the caret, and
 * hand editing to an input widget whose reader thread copies a line from System.in back into the
 * field. Drawing is judged by ink, the count of non-white pixels inside the inner border, so two
 * components can be compared without knowing the font. The enter helper swaps System.in for fixed
 * input, runs an action, waits for the reader threads and restores the old stream.
 */
package com.motorola.lwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TextComponentTest {

	static {
		// Text components measure with Font, which needs the started device before any test runs.
		HeadlessDevice.start();
	}

	/** Pixels of a text component's inside, within its inner border, that are not background. */
	private static int ink(ComponentScreen aScreen, TextComponent aText) {
		Image image = HeadlessDevice.paint(aScreen);
		// The border takes 3 pixels on every side, so the inside is 6 smaller each way.
		int w = aText.getWidth() - 6;
		int h = aText.getHeight() - 6;
		return w * h - HeadlessDevice.count(image, 0xFFFFFF, aText.getX() + 3, aText.getY() + 3, w, h);
	}

	private static TextArea onScreen(ComponentScreen aScreen, String aText, int aRows) {
		TextArea area = new TextArea(aText, aRows, 10);
		aScreen.add(area);
		// Painting once lays out the area before the test reads its position or size.
		HeadlessDevice.paint(aScreen);
		return area;
	}

	@Test
	public void textAreaDrawsASingleCharacter() {
		ComponentScreen screen = HeadlessDevice.screen();
		TextArea area = onScreen(screen, "W", 2);
		assertTrue(ink(screen, area) > 0);
	}

	@Test
	public void aClipEndingInsideARowStillDrawsThatRow() {
		ComponentScreen screen = HeadlessDevice.screen();
		TextArea area = onScreen(screen, "W\nW", 2);
		// top is the screen y of the second row; the clip stops half a row below it.
		int top = area.getY() + TextComponent.MARGIN + area.lineHeight;
		int half = area.lineHeight / 2;
		Image image = Image.createImage(screen.getWidth(), screen.getHeight());
		Graphics g = image.getGraphics();
		g.setClip(0, 0, screen.getWidth(), top + half);
		screen.paint(g);
		int w = area.getWidth() - 6;
		// Some of that half-row must be drawn, so a row cut by the clip is still painted.
		assertTrue(HeadlessDevice.count(image, 0xFFFFFF, area.getX() + 3, top, w, half) < w * half);
	}

	@Test
	public void lengthLimitDropsTheCutCharactersFromWhatIsDrawn() {
		ComponentScreen screen = HeadlessDevice.screen();
		TextArea area = onScreen(screen, "abcdefgh", 2);
		// The limit cuts "abcdefgh" to "ab". The area must then draw the same ink as a fresh area
		// holding "ab", with nothing left of the cut characters.
		area.setLengthLimit(2);
		ComponentScreen expected = HeadlessDevice.screen();
		assertEquals("ab", area.getText());
		assertEquals(ink(expected, onScreen(expected, "ab", 2)), ink(screen, area));
	}

	@Test
	public void textAreaKeepsTheCaretRowClearOfItsBottomEdge() {
		ComponentScreen screen = HeadlessDevice.screen();
		// Five rows of text in a two-row area force the view to scroll as the caret moves down.
		TextArea area = onScreen(screen, "1\n2\n3\n4\n5", 2);
		area.requestFocus();
		for (int i = 0; i < 4; i++) {
			HeadlessDevice.press(screen, Canvas.DOWN);
		}
		assertEquals(4, area.getRowNumber(area.getCaretPosition()));
		// screenPosition fills screenPositionY for the caret, which must stay at least 2 pixels
		// inside the area's height.
		area.screenPosition(area.getCaretPosition());
		assertTrue(area.screenPositionY + 2 <= area.getHeight());
	}

	@Test
	public void fireOpensTheInputWidgetAndTheReaderCopiesTheLineBack() throws Exception {
		final ComponentScreen screen = HeadlessDevice.screen();
		TextField field = new TextField("old", 10);
		screen.add(field);
		field.requestFocus();
		// Fire opens the widget, whose reader takes one line; "next\n", 5 bytes, is left unread.
		assertEquals(5, enter("typed text\nnext\n", new Runnable() {
			public void run() {
				HeadlessDevice.press(screen, Canvas.FIRE);
			}
		}));
		assertEquals("typed text", field.getText());
	}

	@Test
	public void textFieldSetsAppendsAndInsertsText() {
		// "abc" becomes "abcdef", then "aXYbcdef" with XY at index 1, then '-' goes in front.
		TextField field = new TextField("abc", 10);
		field.appendText("de");
		field.appendChar('f');
		field.insertText("XY", 1);
		field.insertChar('-', 0);
		assertEquals("-aXYbcdef", field.getText());
		// A field holds one line, so the newline becomes a space; null becomes empty text.
		field.setText("a\nb");
		assertEquals("a b", field.getText());
		field.setText(null);
		assertEquals("", field.getText());
	}

	private static void assertRejected(TextField aField, String aText) {
		try {
			// Rejection must come as IllegalArgumentException; fail's AssertionError is not
			// caught.
			aField.appendText(aText);
			fail(aText + " accepted");
		}
		catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void numericAndPhoneConstraintsRejectOtherCharacters() {
		TextField field = new TextField("abc", 10);
		// Setting constraint 2 clears "abc", which does not meet it; digits are then accepted.
		field.setConstraint(2);
		assertEquals("", field.getText());
		field.appendText("12");
		assertRejected(field, "+");
		// "3a" is rejected whole, so the text stays "12".
		assertRejected(field, "3a");
		assertEquals("12", field.getText());
		field.setConstraint(3);
		// Constraint 3 also accepts '+'.
		field.appendText("+3");
		assertEquals("12+3", field.getText());
		try {
			field.setConstraint(-1);
			fail("constraint -1 accepted");
		}
		catch (IllegalArgumentException expected) {
		}
		// The rejected -1 leaves the constraint at 3.
		assertEquals(3, field.getConstraint());
	}

	@Test
	public void lengthLimitCutsTheTextFromItsEnd() {
		TextField field = new TextField("", 10);
		field.setLengthLimit(3);
		// "abcdef" is cut to "abc". Inserting X gives "Xabc", again cut from the end, to "Xab".
		field.setText("abcdef");
		assertEquals("abc", field.getText());
		field.insertText("X", 0);
		assertEquals("Xab", field.getText());
		// A negative limit means no limit, so the append grows the text to 7 characters.
		field.setLengthLimit(-4);
		assertEquals(TextComponent.NO_LIMIT, field.getLengthLimit());
		field.appendText("cdef");
		assertEquals("Xabcdef", field.getText());
	}

	@Test
	public void echoCharIsDrawnInPlaceOfEachCharacter() {
		ComponentScreen masked = HeadlessDevice.screen();
		TextField secret = new TextField("abc", 10);
		secret.setEchoChar('*');
		masked.add(secret);
		ComponentScreen plain = HeadlessDevice.screen();
		TextField stars = new TextField("***", 10);
		plain.add(stars);
		// The masked field draws exactly the ink of a field showing "***", yet getText still
		// returns the real text.
		assertEquals(ink(plain, stars), ink(masked, secret));
		assertEquals("abc", secret.getText());
	}

	@Test
	public void aNewFontMeasuresAnEchoedFieldByItsEchoChar() {
		TextField field = new TextField("WWW", 10);
		field.setEchoChar('*');
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		field.setFont(font);
		field.screenPosition(3);
		// After 3 characters the caret x is the margin, 1 pixel, and three widths of '*' in the
		// new font, so changing the font measures the echo character and not "WWW".
		assertEquals(TextComponent.MARGIN + 1 + 3 * font.charWidth('*'), field.screenPositionX);
	}

	@Test
	public void caretMovesByLeftAndRightAndThePointer() {
		ComponentScreen screen = HeadlessDevice.screen();
		TextField field = new TextField("abc", 10);
		screen.add(field);
		HeadlessDevice.paint(screen);
		field.requestFocus();
		for (int i = 0; i < 5; i++) {
			// RIGHT stops at the end of "abc", so five presses leave the caret at 3.
			HeadlessDevice.press(screen, Canvas.RIGHT);
		}
		assertEquals(3, field.getCaretPosition());
		HeadlessDevice.press(screen, Canvas.LEFT);
		assertEquals(2, field.getCaretPosition());
		int afterA = TextComponent.MARGIN + 1 + field.textWidth[0];
		// One pixel past the end of 'a' puts the caret after 'a', at 1.
		screen.pointerPressed(afterA + 1, 5);
		assertEquals(1, field.getCaretPosition());
	}

	@Test
	public void textAreaWrapsToItsWidthAndBreaksAtCrLfAndCrLf() {
		ComponentScreen screen = HeadlessDevice.screen();
		// In "a\rb\nc\r\nd", rows start at 0, 2, 4 and 7, and the text ends at 8; "\r\n", at 5 and
		// 6, counts as one break.
		TextArea lines = onScreen(screen, "a\rb\nc\r\nd", 4);
		assertEquals(4, lines.rowCount);
		int[] starts = { 0, 2, 4, 7, 8 };
		for (int i = 0; i < starts.length; i++) {
			assertEquals(starts[i], lines.rowBoundaries[i]);
		}
		TextArea words = onScreen(screen, "WWWW WWWW WWWW WWWW WWWW WWWW WWWWWWWWWWWWWWWWWWWW", 4);
		assertTrue(words.rowCount > 2);
		for (int i = 0; i < words.rowCount; i++) {
			int start = words.rowBoundaries[i];
			int end = words.rowBoundaries[i + 1];
			// Each row, minus a trailing space, plus 4 must fit within the width less 8; the first
			// row must end on a space, so wrapping breaks between words.
			assertTrue(4 + words.getWidth(start, end) - (words.text[end - 1] == ' ' ? words.textWidth[end - 1] : 0) <= words.getWidth() - 8);
		}
		assertEquals(' ', words.text[words.rowBoundaries[1] - 1]);
	}

	@Test
	public void upAndDownMoveTheTextAreaCaretBetweenRows() {
		ComponentScreen screen = HeadlessDevice.screen();
		Button above = new Button("above");
		screen.add(above);
		TextArea area = onScreen(screen, "ab\ncd\nef", 3);
		area.requestFocus();
		// In "ab\ncd\nef", DOWN moves the caret from 0 to 3 and then to 6, the starts of the rows.
		HeadlessDevice.press(screen, Canvas.DOWN);
		assertEquals(3, area.getCaretPosition());
		HeadlessDevice.press(screen, Canvas.DOWN);
		assertEquals(6, area.getCaretPosition());
		HeadlessDevice.press(screen, Canvas.UP);
		HeadlessDevice.press(screen, Canvas.UP);
		assertEquals(0, area.getCaretPosition());
		assertSame(area, screen.getFocusOwner());
		// UP on the top row gives focus back to the button above.
		HeadlessDevice.press(screen, Canvas.UP);
		assertSame(above, screen.getFocusOwner());
		// When not editable, one DOWN reaches the last row and one UP the first, as asserted.
		area.setEditable(false);
		area.requestFocus();
		HeadlessDevice.press(screen, Canvas.DOWN);
		assertEquals(2, area.getRowNumber(area.getCaretPosition()));
		HeadlessDevice.press(screen, Canvas.UP);
		assertEquals(0, area.getRowNumber(area.getCaretPosition()));
	}

	/** Runs the action with the input on System.in; returns how many bytes it left unread. */
	private static int enter(String aInput, Runnable aAction) throws Exception {
		InputStream in = System.in;
		System.setIn(new ByteArrayInputStream(aInput.getBytes("UTF-8")));
		try {
			aAction.run();
			HeadlessDevice.awaitInputWidgetReader();
			// available counts the bytes the reader left, read before System.in is restored.
			return System.in.available();
		}
		finally {
			System.setIn(in);
		}
	}

	@Test
	public void pointerReleaseInsideAnEditableFieldOpensTheWidgetAndEndOfInputKeepsTheText() throws Exception {
		final ComponentScreen screen = HeadlessDevice.screen();
		final TextField field = new TextField("old", 10);
		screen.add(field);
		HeadlessDevice.paint(screen);
		// A tap inside the field opens the widget, which copies "first" in.
		enter("first\n", new Runnable() {
			public void run() {
				HeadlessDevice.tap(screen, 5, 5);
			}
		});
		assertEquals("first", field.getText());
		field.setText("mine");
		// Empty input is end of input, and the field keeps "mine".
		enter("", new Runnable() {
			public void run() {
				HeadlessDevice.tap(screen, 5, 5);
			}
		});
		assertEquals("mine", field.getText());
		assertEquals(7, enter("unread\n", new Runnable() {
			public void run() {
				// Releasing below the field after pressing in it opens nothing, and neither fire
				// nor a tap opens a field that is not editable, so all 7 bytes of "unread\n" stay
				// unread.
				screen.pointerPressed(5, 5);
				screen.pointerReleased(5, field.getHeight() + 5);
				field.setEditable(false);
				HeadlessDevice.press(screen, Canvas.FIRE);
				HeadlessDevice.tap(screen, 5, 5);
			}
		}));
		assertEquals("mine", field.getText());
	}
}
