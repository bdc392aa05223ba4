package com.motorola.lwt;

import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ComponentScreenTest {

	@Test(timeout = 5000)
	public void focusSearchEndsWhenNoComponentAcceptsFocus() {
		ComponentScreen screen = HeadlessDevice.screen();
		Button first = new Button("first");
		Button last = new Button("last");
		screen.add(first);
		screen.add(last);
		last.requestFocus();
		first.setEnabled(false);
		last.setEnabled(false);
		HeadlessDevice.press(screen, Canvas.DOWN);
		assertSame(last, screen.getFocusOwner());
		first.setEnabled(true);
		first.requestFocus();
		first.setEnabled(false);
		HeadlessDevice.press(screen, Canvas.UP);
		assertSame(first, screen.getFocusOwner());
	}
}
