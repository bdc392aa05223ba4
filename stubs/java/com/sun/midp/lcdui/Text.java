/*
 * Stand-in for the MIDP platform's own com.sun.midp.lcdui.Text, which MicroEmulator does not
 * have: only the three text colours that the LWT components draw with, from the project's palette.
 */
package com.sun.midp.lcdui;

public class Text {
    /** Foreground text colour (ComponentScreen.FG_COLOR). */
    public static final int FG_COLOR = 0x514d49;

    /** Disabled text colour, the grey of disabled ImageLabel and Slider parts. */
    public static final int D_COLOR = 0x808080;

    /** Highlighted (focused) text colour (ComponentScreen.FG_H_COLOR). */
    public static final int FG_H_COLOR = 0xFFFFFF;
}
