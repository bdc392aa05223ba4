package com.motorola.lwt;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Class Slider implements a slider component (a value-bargraph
 * that can be modified by the user)
 */
public class Slider extends Component {
    /** event id for value is being dragged */
    public static final int SLIDER_DRAGGED = 1; 

    /** event id for value is set */
    public static final int SLIDER_SET = 2; 

    /**
     * True if slider can be interacted with, false is display-only
    */
    boolean interactive; 
    
    /** current and maximum values of this slider */
    int value, maxValue=0;
    
    
    /** our event listener */
    ComponentListener listener = null;
    
    /**
     * Construct a Slider component initially set to value and
     * having maxValue; if interactive is true, then the component can
     * be interacted with.
     */
    public Slider(boolean interactive, int maxValue, int value) {
        this.interactive = interactive; 
        acceptsKeyFocus = interactive; 
        setValues(value, maxValue, 0);
    }


    /**
     * Set the ComponentListener (the class that will be notified when
     * this component is interacted with).  Use this method to change the
     * ComponentListener after object construction.  If included, the
     * ComponentListener must implement processComponentEvent(), which
     * will be called if the component is interacted with.
     */
    public void setComponentListener(ComponentListener l) { listener = l; }

    
    /**
     * Change the current value and max value of this Slider in one atomic
     * operation.  If A: value > newMaxValue, or B: value < 0, then value will be
     * adjusted to A: newMaxValue or B: zero, as necessary.
     */
    synchronized private void setValues(int newValue, int newMaxValue, int eventID) {
        int oldV = value;
        // A negative maximum is clamped to zero, so the value range is always 0 to maxValue.
        if (newMaxValue <= 0) newMaxValue = 0;
        if (newValue > newMaxValue) newValue = newMaxValue;
        if (newValue < 0) newValue = 0;
        maxValue = newMaxValue; value = newValue;
        // A listener is notified only for a real change and a nonzero event id; the constructor
        // passes 0, so construction never fires an event.
        if (eventID != 0 && listener != null && oldV != newValue)
            listener.processComponentEvent(this, eventID);
        repaint();
    }
    
    
    public int getPreferredWidth() {
        // One pixel per value step plus margins; for example, a maxValue of 100 prefers a width of
        // 106.
        return maxValue + 6;
    }
    
    
    public int getPreferredHeight() {
        return 16;
    }
    
    
    /**
     * Get the current value of this Slider.
     * Has no effect on the Slider's appearance.
     */
    synchronized public int getValue() { return value; }
    
    
    /**
     * Get the maximum value that this Slider can have.
     * Has no effect on the Slider's appearance.
     */
    synchronized public int getMaxValue() { return maxValue; }
    
    
    /**
     * Change the 'value' of this Slider, and change the
     * Slider's appearance accordingly.  If the new value is larger
     * than the Slider's max value, or lower than zero, then the value
     * will be set to the max value or zero, respectively.
     */
    public void setValue(int newValue) {
        setValues(newValue, maxValue, SLIDER_SET);
    }
    
    
    /**
     * Change the 'max value' of this Slider, and change
     * the Slider's appearance accordingly.  Increasing the max value
     * without increasing the component's size will result in
     * clipping/unususual visuals.
     */
    public void setMaxValue(int newMaxValue) {
        setValues(value, newMaxValue, SLIDER_SET);
	// The preferred width follows maxValue, so layout must be told it changed.
	preferredWidthChanged();
    }
    
    
    /** handle component key events; LEFT decrements and RIGHT increments */
    protected boolean keyPressed(int keyCode) {
	// A press and a repeat step the value the same way, so holding LEFT or RIGHT keeps stepping.
	return keyRepeated(keyCode);
    }
    
    protected boolean keyRepeated(int keyCode)
    {
        if (interactive) {
            if ( parent.getGameAction(keyCode) == Canvas.LEFT ) {
                setValues(value - 1, maxValue, SLIDER_DRAGGED); return true;
            } else if ( parent.getGameAction(keyCode) == Canvas.RIGHT ) {
                setValues(value + 1, maxValue, SLIDER_DRAGGED); return true;
            } else {
                return false;
	    }
        } else {
	    return false;
	}
    }
    
    protected boolean keyReleased(int keyCode) {
	if (interactive && listener != null && 
	     (parent.getGameAction(keyCode) == Canvas.RIGHT ||
	     parent.getGameAction(keyCode) == Canvas.LEFT)) {
	    // SLIDER_SET is sent on release even if the value did not move, so a listener gets one
	    // final event per key gesture.
	    listener.processComponentEvent(this,SLIDER_SET); return true;
	}else{
	    return false;
	}
    }
    
    
    /** handle touch motion events */
    protected void pointerPressed(int touchX, int touchY) {
	requestFocus(); pointerDragged(touchX,touchY);
    }
    
    protected void pointerDragged(int touchX, int touchY) {
	if (interactive)
	    setValues(touchX * maxValue / (getWidth()-4), maxValue, SLIDER_DRAGGED);
    }
    
    protected void pointerReleased(int touchX, int touchY) {
	if (interactive && listener != null) {
	    listener.processComponentEvent(this,SLIDER_SET);
	}
    }
    
    /** render this component */
    public void paint(Graphics g) {
        g.setColor(enabled ? 0 : 0x808080);
        if (hasFocus()) g.drawRect(0,0,getWidth()-1,getHeight()-1);
        // The fill is proportional to value/maxValue; a zero maximum draws an empty bar, which
        // avoids dividing by zero.
        int barWidth = maxValue > 0 ? (getWidth()-6) * value / maxValue : 0;
	g.drawRect(2,2,(getWidth()-5),getHeight()-5);
	g.setColor(0x808080);
        g.fillRect(3,3,barWidth,getHeight()-6);
        g.setColor(enabled ? 0 : 0x808080);
        // The thumb is a 4-pixel bar drawn at the end of the fill, and only for interactive
        // sliders.
        if (interactive) g.fillRect(barWidth,1,4,getHeight()-2);
    }
}
