package com.motorola.lwt;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Sets up MicroEmulator's default device with no display, as its Headless starter does, so that
 * Canvas, Font and Image work in tests, with a running MIDlet whose class loader finds the
 * library's resources; and drives a ComponentScreen as the device would.
 */
final class HeadlessDevice {
	/**
	 * The device is set up once for the whole JVM and shared by every test class.
	 */
	private static boolean started = false;

	static synchronized void start() {
		if (started) {
			return;
		}
		// Must be set before any AWT class is loaded to take effect.
		System.setProperty("java.awt.headless", "true");
		EmulatorContext context = new EmulatorContext() {
			private final DisplayComponent displayComponent = new NoUiDisplayComponent();
			private final InputMethod inputMethod = new J2SEInputMethod();
			private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private final FontManager fontManager = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() {
				return displayComponent;
			}

			public InputMethod getDeviceInputMethod() {
				return inputMethod;
			}

			public DeviceDisplay getDeviceDisplay() {
				return deviceDisplay;
			}

			public FontManager getDeviceFontManager() {
				return fontManager;
			}

			// Resources come from the test class loader, so the library's files on the class path
			// are found.
			public InputStream getResourceAsStream(String name) {
				return HeadlessDevice.class.getResourceAsStream(name);
			}

			// The headless device opens nothing, so every request is refused.
			public boolean platformRequest(String url) {
				return false;
			}
		};
		List params = new ArrayList();
		// Keeps record stores in memory, so tests leave nothing on disk.
		params.add("--rms");
		params.add("memory");
		new Common(context).initParams(params,
				new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
				J2SEDevice.class);
		// Display and resource lookups need a current MIDlet; this empty one only fills that
		// place.
		MIDletBridge.setCurrentMIDlet(new MIDlet() {
			protected void startApp() {
			}

			protected void pauseApp() {
			}

			protected void destroyApp(boolean aUnconditional) {
			}
		});
		// Set only after every step succeeds, so a failed start is tried again on the next call.
		started = true;
	}

	/** A new screen on the started device. */
	static ComponentScreen screen() {
		start();
		return new ComponentScreen();
	}

	/** Presses and releases the key of the given game action. */
	static void press(ComponentScreen aScreen, int aGameAction) {
		int key = aScreen.getKeyCode(aGameAction);
		aScreen.keyPressed(key);
		aScreen.keyReleased(key);
	}

	/** Paints the screen into a mutable image of its size and returns the image. */
	static Image paint(ComponentScreen aScreen) {
		// The image is mutable, so getGraphics works, and painting also lays the screen out.
		Image image = Image.createImage(aScreen.getWidth(), aScreen.getHeight());
		aScreen.paint(image.getGraphics());
		return image;
	}

	/** Counts the pixels of the given colour inside a rectangle of the image. */
	static int count(Image aImage, int aColor, int aX, int aY, int aWidth, int aHeight) {
		// The rectangle must lie inside the image, or getRGB throws. Alpha is masked off, so
		// colours are given as 0xRRGGBB.
		int[] rgb = new int[aWidth * aHeight];
		aImage.getRGB(rgb, 0, aWidth, aX, aY, aWidth, aHeight);
		int n = 0;
		for (int i = 0; i < rgb.length; i++) {
			if ((rgb[i] & 0xFFFFFF) == aColor) {
				n++;
			}
		}
		return n;
	}

	/** Waits until every InputWidgetReader has copied its text back. */
	static void awaitInputWidgetReader() throws InterruptedException {
		// The spare slots cover threads started between activeCount and enumerate, which would
		// otherwise drop the extras silently. Each join waits at most 5 seconds.
		Thread[] threads = new Thread[Thread.activeCount() + 10];
		int n = Thread.enumerate(threads);
		for (int i = 0; i < n; i++) {
			if (threads[i] instanceof InputWidgetReader) {
				threads[i].join(5000);
			}
		}
	}

	/** Records each event a component sends as its code, one after another. */
	static final class Recorder implements ComponentListener {
		/**
		 * Event codes are appended with no separator, and tests compare the whole string.
		 */
		final StringBuffer events = new StringBuffer();

		public void processComponentEvent(Object aObject, int aEvent) {
			events.append(aEvent);
		}
	}

	/** Presses and releases the pointer at a screen point. */
	static void tap(ComponentScreen aScreen, int aX, int aY) {
		aScreen.pointerPressed(aX, aY);
		aScreen.pointerReleased(aX, aY);
	}
}
