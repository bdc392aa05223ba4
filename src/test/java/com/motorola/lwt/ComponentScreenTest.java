/*
 * Checks how ComponentScreen lays out components by their edge constraints, clamps its scroll
 * offset, paints, moves focus with keys and routes pointer events. Every test builds its own
 * screen through HeadlessDevice, adds components and reads their bounds only after
 * HeadlessDevice.paint, which is when these tests expect layout to have run. Keys go through
 * HeadlessDevice.press, a press followed by a release, and pointer events go straight to the
 * screen's pointer methods. The device is started once, in the static initializer, before any test
 * makes a Canvas.
 */
package com.motorola.lwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ComponentScreenTest {

	static {
		// Must run before any screen or button is built, because Canvas, Font and Image need the
		// started device.
		HeadlessDevice.start();
	}

	private static Button sized(int aHeight) {
		Button button = new Button("b");
		// Fixes only the height, 'aHeight' pixels, and leaves the other three edges at their
		// defaults.
		button.setBottomEdge(Component.HEIGHT, aHeight);
		return button;
	}

	@Test
	public void layoutFollowsEdgeConstraintsThroughAddInsertAndRemove() {
		ComponentScreen screen = HeadlessDevice.screen();
		Button a = new Button("a");
		Button b = new Button("b");
		// b goes 4 pixels right of a, on a's top, 30 wide and 10 high.
		b.setLeftEdge(Component.PREVIOUS_COMPONENT_RIGHT, 4);
		b.setRightEdge(Component.WIDTH, 30);
		b.setTopEdge(Component.PREVIOUS_COMPONENT_TOP, 0);
		b.setBottomEdge(Component.HEIGHT, 10);
		screen.add(a);
		screen.add(b);
		HeadlessDevice.paint(screen);
		assertEquals(0, a.getY());
		assertEquals(a.getPreferredWidth(), a.getWidth());
		assertEquals(a.getPreferredHeight(), a.getHeight());
		assertEquals(a.getWidth() + 4, b.getX());
		assertEquals(30, b.getWidth());
		assertEquals(10, b.getHeight());

		Button c = new Button("c");
		// Inserting c at index 0 makes it the previous component of a, so a drops by c's height,
		// and b follows a because its top is tied to a's top.
		screen.insert(c, 0);
		HeadlessDevice.paint(screen);
		assertSame(c, screen.getComponent(0));
		assertEquals(c.getHeight(), a.getY());
		assertEquals(a.getY(), b.getY());

		screen.remove(c);
		HeadlessDevice.paint(screen);
		assertEquals(2, screen.getComponentCount());
		// With c gone, a is first again at y 0, and b, sharing a's top, returns to 0 as well.
		assertEquals(0, b.getY());
	}

	/** Lays out a 40x30 component at 10,20, then one with the given edges; returns its bounds. */
	private static int[] place(int[] aEdges) {
		// prev spans 10 to 50 across and 20 to 50 down; the cases below measure from those edges.
		ComponentScreen screen = HeadlessDevice.screen();
		Button prev = new Button("p");
		prev.setLeftEdge(Component.SCREEN_LEFT, 10);
		prev.setRightEdge(Component.WIDTH, 40);
		prev.setTopEdge(Component.SCREEN_TOP, 20);
		prev.setBottomEdge(Component.HEIGHT, 30);
		Button c = new Button("c");
		c.setLeftEdge(aEdges[0], aEdges[1]);
		c.setRightEdge(aEdges[2], aEdges[3]);
		c.setTopEdge(aEdges[4], aEdges[5]);
		c.setBottomEdge(aEdges[6], aEdges[7]);
		screen.add(prev);
		screen.add(c);
		HeadlessDevice.paint(screen);
		// Returns left, top, right and bottom, not width and height, to match the expected rows of
		// the cases.
		return new int[] { c.getX(), c.getY(), c.getX() + c.getWidth(), c.getY() + c.getHeight() };
	}

	@Test
	public void everyEdgeSchemeMeasuresFromTheScreenOrThePreviousComponent() {
		// w covers the screen-centre and screen-right cases; pw and ph are the preferred size of a
		// button labelled "c", the same label place uses.
		int w = HeadlessDevice.screen().getWidth();
		int pw = new Button("c").getPreferredWidth();
		int ph = new Button("c").getPreferredHeight();
		// left scheme, value, right scheme, value, top scheme, value, bottom scheme, value;
		// then the expected left, top, right and bottom
		int[][] cases = {
			{ 0, 5, 0, 60, 8, 3, 8, 40 }, { 5, 3, 60, 40 },
			{ 1, -20, 1, 20, 9, 2, 9, 25 }, { w / 2 - 20, 22, w / 2 + 20, 45 },
			{ 2, -30, 2, -5, 10, 0, 10, 5 }, { w - 30, 35, w - 5, 40 },
			{ 3, 1, 3, 50, 11, 1, 11, 9 }, { 11, 51, 60, 59 },
			{ 4, 0, 4, 7, 8, 0, 12, 16 }, { 30, 0, 37, 16 },
			{ 5, 2, 5, 9, 8, 4, 13, 1 }, { 52, 4, 59, 5 + ph },
			{ 0, 8, 6, 20, 8, 0, 13, 0 }, { 8, 0, 28, ph },
			{ 0, 8, 7, 2, 8, 0, 13, 0 }, { 8, 0, 10 + pw, ph },
		};
		// Cases come in pairs, edges then expected bounds. For example, case 3 is left scheme 3
		// value 1, which gives 11, prev's left 10 plus 1, and top scheme 11 value 1, which gives
		// 51, prev's bottom 50 plus 1. Case 5's bottom scheme 13 value 1 with top 4 gives 5 + ph,
		// the preferred height plus the value. Case 6's right scheme 6 value 20 with left 8 gives
		// 28, a width.
		for (int i = 0; i < cases.length; i += 2) {
			int[] bounds = place(cases[i]);
			for (int j = 0; j < 4; j++) {
				// i / 2 turns the pair index back into the case number used in the failure
				// message.
				assertEquals("case " + (i / 2) + " edge " + j, cases[i + 1][j], bounds[j]);
			}
		}
	}

	@Test
	public void withNoPreviousComponentRelativeEdgesFallBackToThePreferredSize() {
		ComponentScreen screen = HeadlessDevice.screen();
		Button c = new Button("c");
		c.setLeftEdge(Component.PREVIOUS_COMPONENT_RIGHT, 7);
		c.setRightEdge(Component.PREVIOUS_COMPONENT_HCENTER, 99);
		c.setTopEdge(Component.PREVIOUS_COMPONENT_BOTTOM, 3);
		c.setBottomEdge(Component.PREVIOUS_COMPONENT_TOP, 99);
		screen.add(c);
		// With nothing before c, the previous-component schemes use their values as plain offsets
		// (x 7, y 3), and the 99s are ignored in favour of the preferred size.
		HeadlessDevice.paint(screen);
		assertEquals(7, c.getX());
		assertEquals(3, c.getY());
		assertEquals(c.getPreferredWidth(), c.getWidth());
		assertEquals(c.getPreferredHeight(), c.getHeight());
	}

	@Test
	public void edgeSettersRejectSchemesOutsideTheirRange() {
		Button b = new Button("b");
		// Each pair is a setter and a scheme. The bad schemes sit just outside the ranges the
		// previous test accepts: left 0–5, right 0–7, top 8–11, bottom 8–13.
		int[][] bad = { { 0, -1 }, { 0, 6 }, { 1, 8 }, { 2, 7 }, { 2, 12 }, { 3, 14 } };
		for (int i = 0; i < bad.length; i++) {
			try {
				switch (bad[i][0]) {
					case 0: b.setLeftEdge(bad[i][1], 0); break;
					case 1: b.setRightEdge(bad[i][1], 0); break;
					case 2: b.setTopEdge(bad[i][1], 0); break;
					default: b.setBottomEdge(bad[i][1], 0); break;
				}
				// fail throws AssertionError, not IllegalArgumentException, so an accepted scheme
				// is not swallowed by the catch.
				fail("scheme " + bad[i][1] + " accepted");
			}
			catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void scrollOffsetIsClampedToTheContent() {
		ComponentScreen screen = HeadlessDevice.screen();
		Button tall = sized(300);
		screen.add(tall);
		HeadlessDevice.paint(screen);
		// The offset is kept between 0 and the content height minus the screen height. This
		// assumes the screen is shorter than the 300-pixel button.
		screen.setScrollOffset(-5);
		assertEquals(0, screen.getScrollOffset());
		screen.setScrollOffset(1000);
		assertEquals(300 - screen.getHeight(), screen.getScrollOffset());
		// Shrinking the content to 100 pixels makes the old offset too large, and the next paint
		// clamps it back to 0.
		tall.setBottomEdge(Component.HEIGHT, 100);
		HeadlessDevice.paint(screen);
		assertEquals(0, screen.getScrollOffset());
	}

	@Test
	public void paintErasesThenDrawsVisibleComponentsClippedAndTranslated() {
		ComponentScreen screen = HeadlessDevice.screen();
		Button top = new Button("top");
		// A label far wider than the 40-pixel width it is given, to show that painting is clipped
		// to the component.
		Checkbox box = new Checkbox("WWWWWWWWWWWWWWWWWWWW");
		box.setRightEdge(Component.WIDTH, 40);
		Button hidden = new Button("hidden");
		screen.add(top);
		screen.add(box);
		screen.add(hidden);
		// The first paint lays out the screen; hiding a component afterwards must keep it out of
		// the second paint.
		HeadlessDevice.paint(screen);
		hidden.setVisible(false);
		Image image = HeadlessDevice.paint(screen);
		int y = box.getY();
		int w = screen.getWidth();
		// 400 is a 20-by-20 square of white, the box of the checkbox icon, 6 pixels in and 5 down
		// from its top.
		assertEquals(400, HeadlessDevice.count(image, 0xFFFFFF, 6, y + 5, 20, 20));
		// 31 is the checkbox's height. The area right of its 40 pixels holds only erase colour, so
		// the long label did not spill past its width.
		assertEquals((w - 40) * 31, HeadlessDevice.count(image, ComponentScreen.ERASE_COLOR, 40, y, w - 40, 31));
		int below = screen.getHeight() - y - 31;
		// Everything below the checkbox is erased, including where the hidden button would be.
		assertEquals(w * below, HeadlessDevice.count(image, ComponentScreen.ERASE_COLOR, 0, y + 31, w, below));
	}

	@Test
	public void upAndDownMoveFocusOverFocusableComponentsAndWrap() {
		ComponentScreen screen = HeadlessDevice.screen();
		Button a = new Button("a");
		Checkbox c = new Checkbox("c");
		Button disabled = new Button("d");
		disabled.setEnabled(false);
		screen.add(a);
		screen.add(new Slider(false, 10, 5));
		screen.add(c);
		screen.add(disabled);
		// With no owner yet, DOWN focuses the first component that takes focus. The Slider built
		// with false is passed over, and so is the disabled button.
		HeadlessDevice.press(screen, Canvas.DOWN);
		assertSame(a, screen.getFocusOwner());
		HeadlessDevice.press(screen, Canvas.DOWN);
		assertSame(c, screen.getFocusOwner());
		// A repeated key moves focus the same way, wrapping from c, the last focusable component,
		// back to a.
		screen.keyRepeated(screen.getKeyCode(Canvas.DOWN));
		assertSame(a, screen.getFocusOwner());
		// UP wraps the other way, from a back to c.
		HeadlessDevice.press(screen, Canvas.UP);
		assertSame(c, screen.getFocusOwner());
	}

	@Test
	public void theFocusOwnerGetsEachKeyFirst() {
		ComponentScreen screen = HeadlessDevice.screen();
		Slider slider = new Slider(true, 10, 5);
		Button b = new Button("b");
		screen.add(slider);
		screen.add(b);
		// The focused slider handles RIGHT itself (5 becomes 6) and keeps focus, but lets DOWN
		// move focus on to b.
		slider.requestFocus();
		HeadlessDevice.press(screen, Canvas.RIGHT);
		assertEquals(6, slider.getValue());
		assertSame(slider, screen.getFocusOwner());
		HeadlessDevice.press(screen, Canvas.DOWN);
		assertSame(b, screen.getFocusOwner());
	}

	@Test
	public void aFocusedComponentIsScrolledIntoView() {
		ComponentScreen screen = HeadlessDevice.screen();
		// Ten 40-pixel buttons make 400 pixels of content.
		for (int i = 0; i < 10; i++) {
			screen.add(sized(40));
		}
		HeadlessDevice.paint(screen);
		for (int i = 0; i < 10; i++) {
			HeadlessDevice.press(screen, Canvas.DOWN);
		}
		// Focusing the last button scrolls until its bottom meets the screen's bottom.
		int offset = 400 - screen.getHeight();
		assertEquals(offset, screen.getScrollOffset());
		Image image = HeadlessDevice.paint(screen);
		// The last button starts at 360 in content, so row 360 - offset + 1 on screen must show
		// five pixels of the unpressed button colour.
		assertEquals(5, HeadlessDevice.count(image, 0xAFAFAF, 0, 360 - offset + 1, 5, 1));
		// DOWN wraps focus to the first button, and scrolling follows it back to 0.
		HeadlessDevice.press(screen, Canvas.DOWN);
		assertEquals(0, screen.getScrollOffset());
	}

	@Test
	public void pressDragAndReleaseGoToTheVisibleEnabledComponentUnderThePress() {
		ComponentScreen screen = HeadlessDevice.screen();
		// a covers 0–150 and b covers 150–300.
		Button a = sized(150);
		Button b = sized(150);
		HeadlessDevice.Recorder events = new HeadlessDevice.Recorder();
		a.setComponentListener(events);
		screen.add(a);
		screen.add(b);
		HeadlessDevice.paint(screen);
		screen.pointerPressed(5, 5);
		assertTrue(a.isPressed());
		assertSame(a, screen.getFocusOwner());
		// Dragging off a releases its pressed look, and b is not pressed because the press began
		// in a.
		screen.pointerDragged(5, 170);
		assertFalse(a.isPressed());
		assertFalse(b.isPressed());
		// Dragging back into a and releasing there sends a's single action event, recorded as "1".
		screen.pointerDragged(5, 50);
		screen.pointerReleased(5, 50);
		assertEquals("1", events.events.toString());

		// Releasing outside a sends nothing, so the record is still "1".
		screen.pointerPressed(5, 5);
		screen.pointerDragged(5, 170);
		screen.pointerReleased(5, 170);
		assertEquals("1", events.events.toString());

		// With offset 100, screen y 60 is content y 160, inside b.
		screen.setScrollOffset(100);
		screen.pointerPressed(5, 60);
		assertTrue(b.isPressed());
		screen.pointerReleased(5, 60);
		b.setEnabled(false);
		screen.pointerPressed(5, 60);
		assertFalse(b.isPressed());
		// A disabled component under the press gets no pointer target at all.
		assertNull(screen.pointerTarget);
		b.setEnabled(true);
		// A hidden component is not hit either, even though it is still on the screen.
		b.setVisible(false);
		HeadlessDevice.paint(screen);
		screen.pointerPressed(5, 170);
		assertNull(screen.pointerTarget);
	}

	/**
	 * The timeout turns an endless focus search into a test failure.
	 */
	@Test(timeout = 5000)
	public void focusSearchEndsWhenNoComponentAcceptsFocus() {
		ComponentScreen screen = HeadlessDevice.screen();
		Button first = new Button("first");
		Button last = new Button("last");
		screen.add(first);
		screen.add(last);
		// When no component takes focus, DOWN keeps the current owner, even though it is now
		// disabled.
		last.requestFocus();
		first.setEnabled(false);
		last.setEnabled(false);
		HeadlessDevice.press(screen, Canvas.DOWN);
		assertSame(last, screen.getFocusOwner());
		// first is enabled only long enough to take focus, so the upward search also finds nothing
		// and keeps first.
		first.setEnabled(true);
		first.requestFocus();
		first.setEnabled(false);
		HeadlessDevice.press(screen, Canvas.UP);
		assertSame(first, screen.getFocusOwner());
	}

	@Test
	public void removingTheFocusedComponentTellsItAndNotItsNeighbourThatItLostFocus() {
		ComponentScreen screen = HeadlessDevice.screen();
		// The boxes go into a list-item group and come out again, so they belong to no group when
		// added to the screen.
		CheckboxGroup list = new CheckboxGroup(Checkbox.STYLE_LIST_ITEM);
		Checkbox focused = new Checkbox("focused");
		Checkbox neighbour = new Checkbox("neighbour");
		list.add(focused);
		list.add(neighbour);
		list.remove(focused);
		list.remove(neighbour);
		screen.add(focused);
		screen.add(neighbour);
		focused.requestFocus();
		neighbour.setValue(true);
		// Removal clears the focus owner and the removed box's value, and leaves the neighbour's
		// value alone.
		screen.remove(focused);
		assertNull(screen.getFocusOwner());
		assertFalse(focused.getValue());
		assertTrue(neighbour.getValue());
		neighbour.requestFocus();
		// removeAll also tells the focused box that it lost focus, clearing its value.
		screen.removeAll();
		assertFalse(neighbour.getValue());
	}
}
