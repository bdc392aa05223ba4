/*
 * Checks the controls, Button, Checkbox, CheckboxGroup, ImageLabel and Slider, through a
 * ComponentScreen on the headless device, by the events they send, the values they keep and the
 * pixels they paint. JUnit makes a new instance for each test, so every test starts with an empty
 * screen and an empty Recorder. Events are compared as strings of numeric codes, appended in order
 * by the Recorder and taken, then cleared, through events().
 */
package com.motorola.lwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ControlsTest {

	/**
	 * HeadlessDevice.screen starts the device first, so this class needs no static initializer.
	 */
	private final ComponentScreen screen = HeadlessDevice.screen();
	private final HeadlessDevice.Recorder events = new HeadlessDevice.Recorder();

	/**
	 * Clearing after each read means every assertion sees only the events since the previous call.
	 */
	private String events() {
		String s = events.events.toString();
		events.events.setLength(0);
		return s;
	}

	@Test
	public void buttonSendsItsActionOnFireReleaseAndPointerReleaseAndLooksPressed() {
		Button button = new Button("OK");
		button.setComponentListener(events);
		screen.add(button);
		button.requestFocus();
		int fire = screen.getKeyCode(Canvas.FIRE);
		// While the fire key is held the button paints its pressed colour, 0x606060, on row 1, and
		// sends nothing until the key is released.
		screen.keyPressed(fire);
		Image image = HeadlessDevice.paint(screen);
		assertEquals(5, HeadlessDevice.count(image, 0x606060, 0, 1, 5, 1));
		assertEquals("", events());
		// Release restores the unpressed colour 0xAFAFAF and sends one action event; a pointer tap
		// sends one more.
		screen.keyReleased(fire);
		image = HeadlessDevice.paint(screen);
		assertEquals(5, HeadlessDevice.count(image, 0xAFAFAF, 0, 1, 5, 1));
		assertEquals("" + Button.BUTTON_ACTION_EVENT, events());
		HeadlessDevice.tap(screen, 3, 3);
		assertEquals("" + Button.BUTTON_ACTION_EVENT, events());
	}

	@Test
	public void checkboxTogglesAndSendsCheckedThenUnchecked() {
		Checkbox box = new Checkbox("box");
		box.setComponentListener(events);
		screen.add(box);
		HeadlessDevice.paint(screen);
		box.requestFocus();
		// Fire checks the box and a tap unchecks it, sending checked and then unchecked.
		HeadlessDevice.press(screen, Canvas.FIRE);
		assertTrue(box.getValue());
		HeadlessDevice.tap(screen, 3, 3);
		assertFalse(box.getValue());
		assertEquals("" + Checkbox.CHECKBOX_CHECKED_EVENT + Checkbox.CHECKBOX_UNCHECKED_EVENT, events());
		// The value is already false, so no event is expected.
		box.setValue(false);
		assertEquals("", events());
	}

	@Test
	public void boxAndRadioIconsAreDrawnAndListItemsHaveNone() {
		int[] styles = { Checkbox.STYLE_CHECKBOX, Checkbox.STYLE_RADIO_BUTTON, Checkbox.STYLE_LIST_ITEM };
		int[] iconPixels = { 400, 400, 0 };
		for (int i = 0; i < styles.length; i++) {
			ComponentScreen s = HeadlessDevice.screen();
			Checkbox box = new Checkbox(null);
			// Putting the box in a group gives it that group's style. Check and radio icons fill a
			// 20-by-20 white square after the left padding; a list item draws none there.
			new CheckboxGroup(styles[i]).add(box);
			s.add(box);
			Image image = HeadlessDevice.paint(s);
			assertEquals(iconPixels[i], HeadlessDevice.count(image, 0xFFFFFF, Checkbox.LPAD_I_WIDTH, 5, 20, 20));
		}
	}

	/**
	 * The listener is set after the boxes are added, so events raised during setup are not
	 * recorded.
	 */
	private CheckboxGroup group(int aStyle, int aCount) {
		CheckboxGroup group = new CheckboxGroup(aStyle);
		for (int i = 0; i < aCount; i++) {
			Checkbox box = new Checkbox("c" + i);
			group.add(box);
			screen.add(box);
		}
		group.setComponentListener(events);
		return group;
	}

	@Test
	public void radioGroupKeepsExactlyOneSelected() {
		CheckboxGroup radio = group(Checkbox.STYLE_RADIO_BUTTON, 3);
		// A new radio group has its first member selected.
		assertEquals(0, radio.getSelectedIndex());
		// Selecting member 2 unselects member 0 and sends one group event.
		radio.getCheckbox(2).setValue(true);
		assertFalse(radio.isSelected(0));
		assertEquals(2, radio.getSelectedIndex());
		assertEquals("" + CheckboxGroup.CHECKBOXGROUP_SELECTION_CHANGED, events());
		// Unselecting the only selected radio button, or firing on it, changes nothing and sends
		// no event.
		radio.getCheckbox(2).setValue(false);
		radio.getCheckbox(2).requestFocus();
		HeadlessDevice.press(screen, Canvas.FIRE);
		assertEquals(2, radio.getSelectedIndex());
		assertEquals("", events());
	}

	@Test
	public void listGroupSelectsTheFocusedItem() {
		CheckboxGroup list = group(Checkbox.STYLE_LIST_ITEM, 2);
		// The first DOWN focuses c0 and the second c1; the assertion expects a single
		// selection-change event for the two moves.
		HeadlessDevice.press(screen, Canvas.DOWN);
		HeadlessDevice.press(screen, Canvas.DOWN);
		assertEquals(1, list.getSelectedIndex());
		assertFalse(list.isSelected(0));
		assertEquals("" + CheckboxGroup.CHECKBOXGROUP_SELECTION_CHANGED, events());
	}

	@Test
	public void setSelectedFlagsSetsEveryBoxOrTheFirstFlaggedOne() {
		CheckboxGroup boxes = group(Checkbox.STYLE_CHECKBOX, 3);
		// In checkbox style every flag is applied, getSelectedIndex gives -1, and the whole call
		// sends one group event.
		boxes.setSelectedFlags(new boolean[] { true, false, true });
		assertTrue(boxes.isSelected(0) && !boxes.isSelected(1) && boxes.isSelected(2));
		assertEquals(-1, boxes.getSelectedIndex());
		assertEquals("" + CheckboxGroup.CHECKBOXGROUP_SELECTION_CHANGED, events());
		try {
			// A flags array shorter than the group is rejected.
			boxes.setSelectedFlags(new boolean[2]);
			fail("short flags accepted");
		}
		catch (IllegalArgumentException expected) {
		}
		CheckboxGroup radio = group(Checkbox.STYLE_RADIO_BUTTON, 3);
		// A radio group takes only the first true flag, index 1; all false falls back to index 0.
		radio.setSelectedFlags(new boolean[] { false, true, true });
		assertEquals(1, radio.getSelectedIndex());
		radio.setSelectedFlags(new boolean[3]);
		assertEquals(0, radio.getSelectedIndex());
	}

	@Test
	public void groupAddInsertAndRemoveKeepMembersAndSelection() {
		CheckboxGroup radio = group(Checkbox.STYLE_RADIO_BUTTON, 2);
		Checkbox first = radio.getCheckbox(0);
		Checkbox inserted = new Checkbox("new");
		// inserted arrives checked, but the radio group already has a selection, so insert clears
		// it, and the old selection moves to index 1.
		inserted.setValue(true);
		radio.insert(inserted, 0);
		assertSame(inserted, radio.getCheckbox(0));
		assertFalse(inserted.getValue());
		assertEquals(1, radio.getSelectedIndex());
		CheckboxGroup other = new CheckboxGroup(Checkbox.STYLE_CHECKBOX);
		// Joining another group takes inserted out of this one, leaving 2 members.
		other.add(inserted);
		assertEquals(2, radio.getCheckboxCount());
		// Removing the selected member selects the one left, at index 0, and clears the removed
		// box's value.
		radio.remove(first);
		assertEquals(1, radio.getCheckboxCount());
		assertEquals(0, radio.getSelectedIndex());
		assertFalse(first.getValue());
		try {
			radio.getCheckbox(1);
			fail("index past the members accepted");
		}
		catch (IndexOutOfBoundsException expected) {
		}
		try {
			// Style 4 is outside the group styles.
			new CheckboxGroup(4);
			fail("style 4 accepted");
		}
		catch (IllegalArgumentException expected) {
		}
	}

	/** The top left corner of the first pixel of the colour, in screen coordinates. */
	private static int[] find(Image aImage, int aColor) {
		// Scans in row order, so the first match is the top-left pixel; index i gives x as i % w
		// and y as i / w. The mask drops alpha.
		int w = aImage.getWidth();
		int h = aImage.getHeight();
		int[] rgb = new int[w * h];
		aImage.getRGB(rgb, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++) {
			if ((rgb[i] & 0xFFFFFF) == aColor) {
				// For example, with w 240, i 2410 gives x 10 and y 10.
				return new int[] { i % w, i / w };
			}
		}
		return null;
	}

	@Test
	public void imageAndLabelArePlacedByLabelLocationAndAlignment() {
		Image red = Image.createImage(10, 10);
		Graphics g = red.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 10, 10);
		ImageLabel label = new ImageLabel(red, null, "Label");
		label.setRightEdge(Component.WIDTH, 100);
		label.setBottomEdge(Component.HEIGHT, 40);
		screen.add(label);
		// The label's text size is read after the add; side is the width of image and label beside
		// each other, stack the height of one above the other, and high the taller of label and
		// image.
		int lw = label.labelWidth;
		int lh = label.labelHeight;
		int side = lw + 10 + ImageLabel.HORIZONTAL_GAP;
		int stack = lh + 10 + ImageLabel.VERTICAL_GAP;
		int high = lh > 10 ? lh : 10;
		// Each row is an alignment, a label location, and the expected top-left of the red image
		// inside the 100-by-40 label. For example, west with the label on the right puts the image
		// at x 0, with the pair centred vertically in 40. The north and south rows assume the
		// label is wider than the image.
		int[][] cases = {
			{ ImageLabel.ALIGN_WEST, ImageLabel.LABEL_RIGHT, 0, (40 - high) / 2 + (high - 10) / 2 },
			{ ImageLabel.ALIGN_WEST, ImageLabel.LABEL_LEFT, lw + ImageLabel.HORIZONTAL_GAP, (40 - high) / 2 + (high - 10) / 2 },
			{ ImageLabel.ALIGN_EAST, ImageLabel.LABEL_RIGHT, 100 - side, (40 - high) / 2 + (high - 10) / 2 },
			{ ImageLabel.ALIGN_NORTH, ImageLabel.LABEL_BELOW, (100 - lw) / 2 + lw / 2 - 5, 0 },
			{ ImageLabel.ALIGN_SOUTH, ImageLabel.LABEL_ABOVE, (100 - lw) / 2 + lw / 2 - 5, 40 - stack + lh + ImageLabel.VERTICAL_GAP },
			{ ImageLabel.ALIGN_CENTER, ImageLabel.LABEL_CENTER, (100 - lw) / 2 + lw / 2 - 5, (40 - high) / 2 + high / 2 - 5 },
		};
		for (int i = 0; i < cases.length; i++) {
			label.setAlignment(cases[i][0]);
			label.setLabelLocation(cases[i][1]);
			int[] corner = find(HeadlessDevice.paint(screen), 0xFF0000);
			assertEquals("case " + i + " x", cases[i][2], corner[0]);
			assertEquals("case " + i + " y", cases[i][3], corner[1]);
		}
	}

	@Test
	public void movingTheLabelBesideTheImageLaysTheScreenOutAgain() {
		ImageLabel label = new ImageLabel(Image.createImage(10, 10), null, "Label");
		screen.add(label);
		HeadlessDevice.paint(screen);
		label.setLabelLocation(ImageLabel.LABEL_RIGHT);
		// Moving the label beside the image changes the content's size, so the screen is marked
		// for layout again.
		assertTrue(screen.invalid);
	}

	@Test
	public void theFocusRectangleFramesAnImageLabelWiderThanItsContent() {
		// With no images, a focused 100-by-40 label draws its focus rectangle as a black column
		// down all 40 rows of its left edge.
		ImageLabel label = new ImageLabel(null, null, null, "Label");
		label.setRightEdge(Component.WIDTH, 100);
		label.setBottomEdge(Component.HEIGHT, 40);
		screen.add(label);
		label.requestFocus();
		assertEquals(40, HeadlessDevice.count(HeadlessDevice.paint(screen), 0x000000, 0, 0, 1, 40));
	}

	@Test
	public void imageLabelRejectsColoursAlignmentsAndLocationsOutOfRange() {
		ImageLabel label = new ImageLabel(null, null, "x");
		label.setBackgroundColor(ImageLabel.TRANSPARENT);
		// Pairs of setter and value. Colours must lie from 0 to 0xFFFFFF, but the background also
		// takes TRANSPARENT, set above; alignment 3 and location 0x30 are rejected.
		int[][] bad = { { 0, -1 }, { 0, 0x1000000 }, { 1, -2 }, { 1, 0x1000000 }, { 2, 3 }, { 3, 0x30 } };
		for (int i = 0; i < bad.length; i++) {
			try {
				switch (bad[i][0]) {
					case 0: label.setForegroundColor(bad[i][1]); break;
					case 1: label.setBackgroundColor(bad[i][1]); break;
					case 2: label.setAlignment(bad[i][1]); break;
					default: label.setLabelLocation(bad[i][1]); break;
				}
				fail("case " + i + " accepted");
			}
			catch (IllegalArgumentException expected) {
			}
		}
		// The rejected calls leave the background colour as it was.
		assertEquals(ImageLabel.TRANSPARENT, label.getBackgroundColor());
	}

	@Test
	public void onlyAnImageLabelBuiltWithAPressedImageIsActuated() {
		// plain, built with three arguments, takes no focus, so DOWN lands on pressable. Fire on
		// it and a tap on it send one event each; the tap on plain sends none.
		ImageLabel plain = new ImageLabel(null, null, "plain");
		ImageLabel pressable = new ImageLabel(null, null, null, "pressable");
		plain.setComponentListener(events);
		pressable.setComponentListener(events);
		screen.add(plain);
		screen.add(pressable);
		HeadlessDevice.paint(screen);
		HeadlessDevice.press(screen, Canvas.DOWN);
		assertSame(pressable, screen.getFocusOwner());
		HeadlessDevice.press(screen, Canvas.FIRE);
		HeadlessDevice.tap(screen, 1, plain.getY() + 1);
		HeadlessDevice.tap(screen, 1, pressable.getY() + 1);
		assertEquals("" + ImageLabel.IMAGE_LABEL_ACTION_EVENT + ImageLabel.IMAGE_LABEL_ACTION_EVENT, events());
	}

	@Test
	public void sliderStepsWithLeftAndRightAndSetsOnRelease() {
		Slider slider = new Slider(true, 10, 5);
		slider.setComponentListener(events);
		screen.add(slider);
		slider.requestFocus();
		// Each step sends dragged then set, three steps in all, ending at 5 + 1 - 2 = 4.
		HeadlessDevice.press(screen, Canvas.RIGHT);
		assertEquals(6, slider.getValue());
		HeadlessDevice.press(screen, Canvas.LEFT);
		HeadlessDevice.press(screen, Canvas.LEFT);
		assertEquals(4, slider.getValue());
		String step = "" + Slider.SLIDER_DRAGGED + Slider.SLIDER_SET;
		assertEquals(step + step + step, events());
	}

	@Test
	public void sliderValueIsClampedToZeroAndItsMaximum() {
		// The start value 50 is clamped to the maximum 10.
		Slider slider = new Slider(true, 10, 50);
		assertEquals(10, slider.getValue());
		slider.setValue(-3);
		assertEquals(0, slider.getValue());
		slider.setValue(7);
		// Lowering the maximum below the value pulls the value down to it, and a negative maximum
		// becomes 0.
		slider.setMaxValue(4);
		assertEquals(4, slider.getValue());
		slider.setMaxValue(-5);
		assertEquals(0, slider.getMaxValue());
		assertEquals(0, slider.getValue());
	}

	@Test
	public void pointerSetsTheSliderValue() {
		Slider slider = new Slider(true, 10, 0);
		// With the slider 104 wide, x 50 gives value 5 and x 100 gives the maximum 10. The press
		// and the drag each send dragged, and the release sends set.
		slider.setRightEdge(Component.WIDTH, 104);
		slider.setComponentListener(events);
		screen.add(slider);
		HeadlessDevice.paint(screen);
		screen.pointerPressed(50, 5);
		assertEquals(5, slider.getValue());
		assertSame(slider, screen.getFocusOwner());
		screen.pointerDragged(100, 5);
		screen.pointerReleased(100, 5);
		assertEquals(10, slider.getValue());
		assertEquals("" + Slider.SLIDER_DRAGGED + Slider.SLIDER_DRAGGED + Slider.SLIDER_SET, events());
	}
}
