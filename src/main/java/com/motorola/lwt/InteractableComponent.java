package com.motorola.lwt;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An abstract Component that can get focus.  Subclasses are responsible
 * for implementing the componentActuated() event.  In addition, they
 * will need to implement paint(), getPreferredWidth(), and getPreferredHeight().
 */
public abstract class InteractableComponent extends Component {
    /**
     * indicates whether the component is currently drawn as pressed
     */
    boolean pressed = false; 
    
    /**
     * A label string, or null
     */
    String label=null;

    /**
     * Font to use when drawing the label string
     */
    Font itsFont=Font.getDefaultFont();
    
    /**
     * Width/Height of label string
     */
    int labelWidth=0,labelHeight=0;

    /*
     * True when component can be clicked, default
     */
    boolean interactable = true;

    /**
     * The component listener, which is notified whenever this
     * component becomes "activated"
     */
    ComponentListener listener = null;
    
    /**
     * Construct a InteractableComponent with a text label on it
     */
    public InteractableComponent(String text) {
	setLabel(text);
	acceptsKeyFocus = true;
    }

    /**
     * Indicate whether this component is being drawn as "pressed"
     */
    public boolean isPressed() { return pressed; }

    /**
     * Indicate whether or not this component is being drawn as "pressed"
     * @param pressed if true component is drawn pressed
     */
    public void setPressed(boolean pressed) {
	if (pressed != this.pressed) {
	    this.pressed = pressed;
	    repaint();
	}
    }

    /**
     * Called whenever this component is "activated".  Usually,
     * this component will either inform its ComponentListener
     * via dispatchComponentEvent or update its state.
     * 
     * This method is called when the FIRE key is released or the pointer
     * is released while this component is pressed.
     */
    public abstract void componentActuated();

    protected void pointerDragged(int x, int y) {
	if (interactable) {
	    // Drag coordinates are local, so they are shifted by the component origin before the
	    // bounds test; dragging off the component un-presses it and dragging back re-presses it.
	    setPressed(contains(x + getX(), y + getY()));
        }
    }

    protected void pointerPressed(int x, int y) {
	if (interactable) {
	    requestFocus();
	    setPressed(true);
        }
    }

    protected void pointerReleased(int x, int y) {
	// Only a release that ends while still pressed actuates, so a press dragged off the component
	// and released outside does nothing.
	if (interactable && pressed) {
	    // The component is still drawn as pressed while the handler runs; the pressed state is
	    // cleared afterwards.
	    componentActuated();
	    setPressed(false);
	}
    }


    public void setComponentListener(ComponentListener cl) {
        listener = cl;
    }

    final protected void dispatchComponentEvent(int actionType) {
	if (listener != null) listener.processComponentEvent(this,actionType);
    }

    /**
     * Draw this component
     */
    public abstract void paint(Graphics g);


    /**
     * Set the text to be drawn on this component, or null to eliminate text
     */
    public void setLabel(String newLabel) { setTextAndFont(newLabel,itsFont); }

    /* Private implementation of setLabel and setFont */
    private void setTextAndFont(String str, Font f) {
	label = str;
	itsFont = f;
        // A null label measures as zero width and height, so a component with no text asks for no
        // label space.
        int i = (str != null) ? f.stringWidth(str) : 0;
	// Layout is told of a size change only when the measured value differs, so setting the same
	// text again does not trigger relayout.
	if (i != labelWidth) {
	    labelWidth = i;
	    preferredWidthChanged();
	}
        i = (str != null) ? f.getHeight() : 0;
	if (i != labelHeight) {
	    labelHeight = i;
	    preferredHeightChanged();
	}
        repaint();
    }

    /**
     * Get the String that is currently drawn for this component
     */
    public String getLabel() { return label; }

    /**
     * Set the Font used to draw the text on this component 
     */
    synchronized public void setFont(Font f) {
	// A null font falls back to the default font, so label measurement never runs against a null
	// font.
	setTextAndFont(label,f!=null ? f : Font.getDefaultFont());
    }

    /**
     * Get the Font currently used to draw the text on this component
     */
    synchronized public Font getFont() { return itsFont; }

    protected boolean keyPressed(int keyCode) {
	// The parent screen maps the key to a game action; this throws if the component has no parent.
	if (interactable && getParent().getGameAction(keyCode) == Canvas.FIRE) {
	    setPressed(true);
	    return true; 
	}else{
	    return false;
	}
    }

    protected boolean keyReleased(int keyCode) {
	// Actuation happens on FIRE release rather than on press, which matches the pointer behaviour.
	if (interactable && getParent().getGameAction(keyCode) == Canvas.FIRE) {
	    componentActuated();
	    setPressed(false);
	    return true;
	}else{
	    return false;
	}
    }
}
