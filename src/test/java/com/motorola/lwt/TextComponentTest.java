package com.motorola.lwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TextComponentTest {

	/** Pixels of a text component's inside, within its inner border, that are not background. */
	private static int ink(ComponentScreen aScreen, TextComponent aText) {
		Image image = HeadlessDevice.paint(aScreen);
		int w = aText.getWidth() - 6;
		int h = aText.getHeight() - 6;
		return w * h - HeadlessDevice.count(image, 0xFFFFFF, aText.getX() + 3, aText.getY() + 3, w, h);
	}

	private static TextArea onScreen(ComponentScreen aScreen, String aText, int aRows) {
		TextArea area = new TextArea(aText, aRows, 10);
		aScreen.add(area);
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
	public void lengthLimitDropsTheCutCharactersFromWhatIsDrawn() {
		ComponentScreen screen = HeadlessDevice.screen();
		TextArea area = onScreen(screen, "abcdefgh", 2);
		area.setLengthLimit(2);
		ComponentScreen expected = HeadlessDevice.screen();
		assertEquals("ab", area.getText());
		assertEquals(ink(expected, onScreen(expected, "ab", 2)), ink(screen, area));
	}

	@Test
	public void textAreaKeepsTheCaretRowClearOfItsBottomEdge() {
		ComponentScreen screen = HeadlessDevice.screen();
		TextArea area = onScreen(screen, "1\n2\n3\n4\n5", 2);
		area.requestFocus();
		for (int i = 0; i < 4; i++) {
			HeadlessDevice.press(screen, Canvas.DOWN);
		}
		assertEquals(4, area.getRowNumber(area.getCaretPosition()));
		area.screenPosition(area.getCaretPosition());
		assertTrue(area.screenPositionY + 2 <= area.getHeight());
	}

	@Test
	public void fireOpensTheInputWidgetAndTheReaderCopiesTheLineBack() throws Exception {
		ComponentScreen screen = HeadlessDevice.screen();
		TextField field = new TextField("old", 10);
		screen.add(field);
		field.requestFocus();
		InputStream in = System.in;
		System.setIn(new ByteArrayInputStream("typed text\nnext\n".getBytes("UTF-8")));
		try {
			HeadlessDevice.press(screen, Canvas.FIRE);
			HeadlessDevice.awaitInputWidgetReader();
		}
		finally {
			System.setIn(in);
		}
		assertEquals("typed text", field.getText());
	}
}
