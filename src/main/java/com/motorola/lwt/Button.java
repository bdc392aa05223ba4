package com.motorola.lwt;

import com.sun.midp.lcdui.Text;

import javax.microedition.lcdui.Graphics;

/**
 * Button implies command (verb) semantic.
 */
public class Button extends InteractableComponent
{
    
    
    /**
     * Creates a button with <code>null</code> label.
     */
    public Button() {
        super(null);
    }
    
    /**
     * Creates a button with the specified label.
     */
    public Button(String aLabel) {
        super(aLabel);
    }
    
    public int getPreferredWidth() {
        // Adds 10 pixels of horizontal padding, so a 40-pixel label prefers a width of 50.
        return labelWidth + 10;
    }
    
    public int getPreferredHeight() {
        // Adds 6 pixels, enough for the 2-pixel top and bottom borders plus a small gap. A
        // 14-pixel label prefers 20.
        return labelHeight + 6;
    }
    
    /**
     * When a button is actuated, we dispatch an action event to its listener
     */
    public void componentActuated() {
        dispatchComponentEvent(BUTTON_ACTION_EVENT);
    }
    
    public void paint(Graphics g) {
        g.setFont(itsFont); 
        drawButtonBorder(g);
        
        if (enabled)
            g.setColor(Text.FG_COLOR);
        else
            g.setColor(Text.D_COLOR);

	if (label != null) {
            // width >> 1 is the anchor for HCENTER. Vertically, the font is centred in the height
            // less 4 border pixels, then shifted down by the top border. With height 20 and font
            // 12: (20-4-12)/2+2 = 4.
            g.drawString(label, width >> 1, (height - 4 - itsFont.getHeight()) / 2 + BUTTON_BORDER, Graphics.HCENTER | Graphics.TOP );
        }
        
    }
    
    /**
     * Light and dark greys swap when the button is pressed, which gives it a sunken look.
     */
    void drawButtonBorder(Graphics g) {
        // draw top and left borders
        if( pressed )
            g.setColor(ComponentScreen.BB_P_COLOR);
        else
            g.setColor(ComponentScreen.BB_COLOR);
        
        // Starts at y=1, so the top pixel row is left unpainted.
        g.fillRect(0,1,width,BUTTON_BORDER); // top
        g.fillRect(0,1,BUTTON_BORDER,height-BUTTON_BORDER); // left
        
        // draw bottom and right borders
        if( pressed )
            g.setColor(ComponentScreen.BB_COLOR);
        else
            g.setColor(ComponentScreen.BB_P_COLOR);
        
        // The small triangles bevel the corners where the light and dark borders meet.
        g.fillTriangle(0,height-BUTTON_BORDER,  1,height-BUTTON_BORDER-1,  1,height-BUTTON_BORDER); // bottom-left
        g.fillRect(BUTTON_BORDER,height-BUTTON_BORDER-1, width-BUTTON_BORDER,BUTTON_BORDER); // bottom
        
        g.fillTriangle(width,1,  width-2,3,  width,3); // top-right
        g.fillRect(width-BUTTON_BORDER,3,BUTTON_BORDER,height-BUTTON_BORDER-BUTTON_BORDER); // right
    }
    
    /**
     * Code passed to the listener's processComponentEvent when the button is actuated.
     */
    public static int BUTTON_ACTION_EVENT = 1;
    static final int BUTTON_BORDER = 2;
}
