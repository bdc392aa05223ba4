package com.motorola.lwt;

import com.sun.midp.lcdui.Text;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Checkbox extends InteractableComponent
{
    
    /**
     * Icons are loaded once, when the class is initialised, and all instances share them.
     */
    private static final Image CKBX_OFF_IMG = ComponentScreen.newIcon("General_Selecte_Box_Unselected.png"); 
    private static final Image CKBX_OFF_P_IMG = ComponentScreen.newIcon("General_Selecte_Box_Unselected_Acti.png");
    private static final Image CKBX_ON_IMG = ComponentScreen.newIcon("General_Selecte_Box_Selected.png");
    private static final Image CKBX_ON_P_IMG = ComponentScreen.newIcon("General_Selecte_Box_Selected_Acti.png");
    private static final Image RD_OFF_IMG = ComponentScreen.newIcon("General_Radio_Button_Unselected.png");
    private static final Image RD_OFF_P_IMG = ComponentScreen.newIcon("General_Radio_Button_Unselected_Acti.png");    
    private static final Image RD_ON_IMG = ComponentScreen.newIcon("General_Radio_Button_Selected.png");    
    private static final Image RD_ON_P_IMG = ComponentScreen.newIcon("General_Radio_Button_Selected_Acti.png");
    
    /**
     * Minimum height. getPreferredHeight returns the larger of this and the label height.
     */
    private int MINIMUM_HEIGHT=31;

    static final int ICON_WIDTH = 20;   // dimensions for the actual icon
    static final int ICON_HEIGHT = 20;

    static final int LPAD_WIDTH = 9;    // padding surrounding the icon
    static final int LPAD_I_WIDTH = 6;
    static final int UP_HEIGHT = 6;
    static final int UP_I_HEIGHT = 5;    

    public static final int CHECKBOX_CHECKED_EVENT = 1;
    public static final int CHECKBOX_UNCHECKED_EVENT = 2;

    CheckboxGroup itsGroup = null;
    
    // true if the checkbox is currently selected
    boolean value = false;


    /**
     * Creates an unchecked checkbox with a <code>null</code> label.
     */
    public Checkbox() {
        super(null);
    }

    /**
     * Creates an unchecked checkbox with the specified label.
     * @param aLabel the label identifying the checkbox
     */
    public Checkbox(String aLabel) {
        super(aLabel);
    }


    /**
     * Sets the state of this checkbox.
     */
    public void setValue(boolean aState) {
        // Inside a group, the group makes the change. For radio and list styles this keeps one
        // member selected, and a false state is ignored.
        if( itsGroup == null )
            setValueImpl(aState);
        else {
            int idx = itsGroup.getIndex(this);
            itsGroup.setSelectedIndex(idx, aState);
        }
    }

    /**
     * Sets the state of this checkbox.
     */
    boolean setValueImpl(boolean aState) {
        // Repaints and fires only on a real change. The return value tells the group whether to
        // fire its own selection event.
        if( aState != value ) {
            value = aState;
            repaint();
            dispatchComponentEvent(aState ? CHECKBOX_CHECKED_EVENT : CHECKBOX_UNCHECKED_EVENT);
            return true;
        }
        return false;
    }

    /**
     * Gets the state of this checkbox.
     * @return     <code>true</code> if the checkbox is currently checked;
     *			   <code>false</code> otherwise.
     */
    public boolean getValue() {
        return value;
    }

    public void componentActuated() {
        // In a single-selection group, actuating the selected box has no effect, because
        // setValue(false) is ignored there.
        setValue(!value);
    }

    public int getPreferredWidth() {
        // List items draw no icon, so only an 11-pixel pad is added. Other styles reserve 37
        // pixels for the icon and its padding.
        if( style == STYLE_LIST_ITEM )
            return 11 + labelWidth;
        else
            return 37 + labelWidth;
    }

    public int getPreferredHeight() {
        return labelHeight > MINIMUM_HEIGHT ? labelHeight : MINIMUM_HEIGHT;
    }


    public void gainedFocus() {
        // In list style, focus is selection. Focusing an item selects it and, through its group,
        // deselects the previous one.
        if(style==STYLE_LIST_ITEM){
	    setValue(true);
        }

         repaint();
    }
     
    public void lostFocus() {
 	// For a grouped list item, setValue(false) is ignored, so the last focused item stays selected
 	// after focus leaves.
 	if(style==STYLE_LIST_ITEM){
 	    setValue(false);
 	}
 
        repaint();
    }

    public void paint(Graphics g) {
	
	g.setFont(itsFont);

	int textX;
	// List style draws no icon. The text starts at the left pad, and the focus highlight covers
	// the area to its right.
	if(style==STYLE_LIST_ITEM){
	    textX=LPAD_WIDTH;
	
		//re-draw the background of current list item.		
	   if(hasFocus()){
	       g.setColor(ComponentScreen.BG_H_COLOR);
		
	       g.fillRect(textX,0,width-textX,height);	  	
	   }
		 //now draw the text	
	    if(label!=null){
	    	if(isEnabled()==false) {
		   	g.setColor(Text.D_COLOR);
		 	}
		else if(hasFocus()!=true) {
			g.setColor(Text.FG_COLOR);
		}
		else{
	    	 	g.setColor(Text.FG_H_COLOR);
		}
		
			
		// (height - labelHeight) >> 1 centres the label vertically. Height 31 with a 15-pixel
		// label gives y = 8.
		g.drawString(label, 
			     textX, 
			     (height-labelHeight) >> 1, 
			     Graphics.LEFT | Graphics.TOP );
	    }

	 }       
	 else{
	 	// text starts to the right of the icon
	 	textX=35;
	 	// The icon sits 6 pixels from the left. ICON_Y centres the 20-pixel icon, so height 31
	 	// gives y = 5.
	 	int ICON_X=LPAD_I_WIDTH;
	 	int ICON_Y=(height-(ICON_HEIGHT))>>1;
		if(hasFocus()){
	       		g.setColor(ComponentScreen.BG_H_COLOR);
		        g.fillRect(textX,0,width-textX,height);
	 	}
		   if(label!=null){
		    	if(isEnabled()==false) {
			   	 g.setColor(Text.D_COLOR);
			 	}
			else if(hasFocus()!=true) {
				g.setColor(Text.FG_COLOR);
			}
			else{
		    	 	g.setColor(Text.FG_H_COLOR);
			}
		    g.drawString(label, 
			         textX, 
			         (height-labelHeight) >> 1, 
			         Graphics.LEFT | Graphics.TOP );
		    }
        
	//draw icon stuff
        switch ( (style == STYLE_RADIO_BUTTON ? 6 : 0) + (value ? 1 : 0) + (pressed ? 2 : 0) + (!enabled ? 4 : 0) ) { // style, checked, pressed and disabled state combined
            // Case index = 6 for radio, +1 if checked, +2 if pressed, +4 if disabled. A pressed,
            // checked radio is 6+1+2 = 9. Disabled cases reuse the unpressed images.
            case 0: // style checkbox | unchecked | unpressed | enabled
            case 4: // style checkbox | unchecked | unpressed | disabled
                g.drawImage(CKBX_OFF_IMG,
                                 ICON_X,
                                 ICON_Y,
                                 Graphics.LEFT | Graphics.TOP);
                break;
            case 1: // style checkbox | checked   | unpressed | enabled
            case 5: // style checkbox | checked   | unpressed | disabled
                g.drawImage(CKBX_ON_IMG,
                                 ICON_X,
                                 ICON_Y,
                                 Graphics.LEFT | Graphics.TOP  );
                break;
            case 2: // style checkbox | unchecked | pressed   | enabled
                g.drawImage(CKBX_OFF_P_IMG,
                                 ICON_X,
                                 ICON_Y,
                                 Graphics.LEFT | Graphics.TOP  );
                break;
            case 3: // style checkbox | checked   | pressed   | enabled
                g.drawImage(CKBX_ON_P_IMG,
                                 ICON_X,
                                 ICON_Y,
                                 Graphics.LEFT | Graphics.TOP  );
                break;
            case 6: // style radio    | unchecked | unpressed | enabled
            case 10: // style radio    | unchecked | unpressed | disabled 
                g.drawImage(RD_OFF_IMG,
                                 ICON_X,
                                 ICON_Y,
                                 Graphics.LEFT | Graphics.TOP  );
                break;
            case 7: // style radio    | checked   | unpressed | enabled
	    case 11: // style radio    | checked   | unpressed | disabled
                g.drawImage(RD_ON_IMG,
                                 ICON_X,
                                 ICON_Y,
                                 Graphics.LEFT | Graphics.TOP  );
                break;
            case 8: // style radio    | unchecked | pressed   | enabled
                g.drawImage(RD_OFF_P_IMG,
                                 ICON_X,
                                 ICON_Y,
                                 Graphics.LEFT | Graphics.TOP  );
                break;
            case 9: // style radio    | checked   | pressed   | enabled
                g.drawImage(RD_ON_P_IMG,
                                 ICON_X,
                                 ICON_Y,
                                 Graphics.LEFT | Graphics.TOP  );
                break;
           
        } //end switch
        }
    }
    
    /**
     * CheckboxGroup accepts only these three values, 1 to 3.
     */
    public static final int STYLE_CHECKBOX = 1;
    public static final int STYLE_RADIO_BUTTON = 2;
    public static final int STYLE_LIST_ITEM = 3;
    int style = STYLE_CHECKBOX;
}
