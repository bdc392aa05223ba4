package com.motorola.lwt;

import javax.microedition.lcdui.Graphics;

/**
 * Abstract superclass for all LWT components.
 */
public abstract class Component {
    
    
    /**
     * Sets the constraint from the left side of the screen to the left edge of this component.
     * The value is specified in pixels.
     */
    public static final int SCREEN_LEFT=0;
    
    /**
     * Sets the constraint from the horizontal center of the screen to the horizontal center of this component.
     * The value is specified in pixels.
     */
    public static final int SCREEN_HCENTER=1;
    
    /**
     * Sets the constraint from the right side of the screen to the right edge of this component.
     * The value is specified in pixels.
     */
    public static final int SCREEN_RIGHT=2;
    
    /**
     * Sets the constraint from the right side of the previous component to the left edge of this component.
     * The value is specified in pixels.
     */
    public static final int PREVIOUS_COMPONENT_LEFT=3;
    
    /**
     * Sets the constraint from the horizontal center of the previous component to the horizontal center of this component.
     * The value is specified in pixels.
     */
    public static final int PREVIOUS_COMPONENT_HCENTER=4;
    
    /**
     * Sets the constraint from the left side of the previous component to the right side of this component.
     * The value is specified in pixels.
     */
    public static final int PREVIOUS_COMPONENT_RIGHT=5;
    
    /**
     * Constraint is the width of this component (must have either a Left Edge or Right Edge defined).
     * Value should be >= 1 and is specified in pixels.
     */
    public static final int WIDTH=6;
    
    /**
     * Constraint is this component's preferred width.
     * This constraint cannot be used with the Left Edge and no value is needed or used.
     */
    public static final int PREFERRED_WIDTH=7;
    
    /**
     * Sets the constraint from the top side of the screen to the top edge of this component.
     * The value is specified in pixels.
     */
    public static final int SCREEN_TOP=8;    
    
    /**
     * Sets the constraint from the top side of the previous component to the top edge of this component.
     * The value is specified in pixels.
     */
    public static final int PREVIOUS_COMPONENT_TOP=9;
    
    /**
     * Sets the constraint from the vertical center of the previous component to the vertical center of this component.
     * The value is specified in pixels.
     */
    public static final int PREVIOUS_COMPONENT_VCENTER=10;
    
    /**
     * Sets the constraint from the top side of the previous component to the bottom edge of this component.
     * The value is specified in pixels.
     */
    public static final int PREVIOUS_COMPONENT_BOTTOM=11;
    
    /**
     * Sets the height of this component.
     * The value is specified in pixels.
     */
    public static final int HEIGHT=12;
    
    /**
     * Sets the preferred height of this component.
     * Cannot be used with the Top Edge.
     * No value is needed or used.
     */
    public static final int PREFERRED_HEIGHT=13;
    
    /**
     * Default constraints: left edge at the screen's left, width from the preferred width, top
     * just below the previous component, height from the preferred height.
     */
    int leftEdgeValue = 0;
    int leftEdgeScheme = SCREEN_LEFT;
    
    int rightEdgeValue = 0;
    int rightEdgeScheme = PREFERRED_WIDTH;
    
    int topEdgeValue = 0;
    int topEdgeScheme = PREVIOUS_COMPONENT_BOTTOM;
    
    int bottomEdgeValue = 0;
    int bottomEdgeScheme = PREFERRED_HEIGHT;
    
    /**
     * Bounds in screen coordinates. paint, contains and repaint regions are measured relative to x
     * and y.
     */
    int x = 0;
    int y = 0;
    int width = 0;
    int height = 0;
    boolean visible = true;
    boolean enabled = true;
    
    ComponentScreen parent = null;

    /**
     * Components not yet added to a screen have no parent, so there is nothing to lay out again.
     */
    protected void invalidateParent() {
        if( parent != null )
            parent.invalidate();
    }
    
    /**
     * Sets the constraint which defines the left edge of this component.
     */
    public void setLeftEdge(int aScheme, int aValue) throws IllegalArgumentException {
        // Left edges take only schemes 0 to 5, the screen and previous-component positions.
        if( aScheme < SCREEN_LEFT || aScheme > PREVIOUS_COMPONENT_RIGHT )
           throw new IllegalArgumentException();
        leftEdgeScheme = aScheme;
        leftEdgeValue = aValue;
        invalidateParent();
    }
    
    /**
     * Sets the constraint which defines the right edge of this component.
     */
    public void setRightEdge(int aScheme, int aValue) throws IllegalArgumentException {
        // Right edges also take WIDTH and PREFERRED_WIDTH, schemes 0 to 7.
        if( aScheme < SCREEN_LEFT || aScheme > PREFERRED_WIDTH )
           throw new IllegalArgumentException();
        rightEdgeScheme = aScheme;
        rightEdgeValue = aValue;
        invalidateParent();
    }
    
    /**
     * Sets the constraint which defines the top edge of this component.
     */
    public void setTopEdge(int aScheme, int aValue) throws IllegalArgumentException {
        // Top edges take only schemes 8 to 11.
        if( aScheme < SCREEN_TOP || aScheme > PREVIOUS_COMPONENT_BOTTOM )
           throw new IllegalArgumentException();
        topEdgeScheme = aScheme;
        topEdgeValue = aValue;
        invalidateParent();
    }
    
    /**
     * Sets the constraint which defines the bottom edge of this component.
     */
    public void setBottomEdge(int aScheme, int aValue) throws IllegalArgumentException {
        // Bottom edges also take HEIGHT and PREFERRED_HEIGHT, schemes 8 to 13.
        if( aScheme < SCREEN_TOP || aScheme > PREFERRED_HEIGHT )
           throw new IllegalArgumentException();
        bottomEdgeScheme = aScheme;
        bottomEdgeValue = aValue;
        invalidateParent();
    }
    
    /**
     * The parameters shadow the fields and are converted to local coordinates. The right and
     * bottom edges are exclusive, so x=10 with width 20 covers 10 to 29.
     */
    boolean contains(int x, int y) {
    	    x -= this.x;
    	    y -= this.y;
    	    return(x >= 0 && y >= 0 && x < width && y < height);
    }
    
    public boolean isVisible() {
        return visible;
    }
    
    /**
     * Makes a component visible/invisible.
     */
    public void setVisible(boolean aVal) {
        if( visible != aVal ) {
            repaint();  // draw either with the old or the new visiblity -- a parent invalidate &
                        // repaint is usually done a couple instructions after this anyway.
            visible = aVal;
            if( parent != null ) {
                parent.invalidate();
                parent.repaint();
            }
        }
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * Enables or disables the component.
     */
    public void setEnabled(boolean aVal) {
        if( enabled != aVal ) {
	    enabled = aVal;
	    // Only a repaint is needed, since enabled does not change the layout.
	    repaint();
	}
    }
    
    // flag used to indicate that this component can accept focus and key actions
    protected boolean acceptsKeyFocus = false;
    
    /**
     * Returns <code>true</code> if this component currently has the focus.
     */
    public boolean hasFocus() {
        return(parent != null && parent.getFocusOwner() == this );
    }
    
    /**
     * Requests the focus for this component if it has a parent screen.
     * If this component cannot accept focus, the request is ignored.
     */
    public void requestFocus() {
        if ( parent != null && acceptsFocus() ) 
            parent.setFocusOwner(this);
    }
    
    /**
     * Returns <code>true</code> if this component can request the focus.
     * Note that "can" means not disabled or not invisible, and does not
     * imply that the component is currently focused.
     */
    public boolean acceptsFocus() {
        // Uses & on booleans, so all three flags are evaluated, and all must be true.
        return( acceptsKeyFocus & visible & enabled );
    }
    
    /**
     * Returns the horizontal offset of this component.
     */
    public int getX() {
        return x;
    }
    
    /**
     * Returns the vertical offset of this component.
     */
    public int getY() {
        return y;
    }
    
    /**
     * Returns the current width of this component.
     */
    public int getWidth() {
        return width;
    }
    
    /**
     * Returns the current height of this component.
     */
    public int getHeight() {
        return height;
    }
    
    /**
     * Returns the preferred width needed to render this component.
     */
    public abstract int getPreferredWidth();
    
    /**
     * Returns the preferred height needed to render this component.
     */
    public abstract int getPreferredHeight();
    
    /**
     * Only a right edge set to PREFERRED_WIDTH depends on the preferred width, so only then is a
     * new layout needed.
     */
    protected void preferredWidthChanged() {
	if( rightEdgeScheme == PREFERRED_WIDTH )
	    invalidateParent();
    }
    
    protected void preferredHeightChanged() {
	if( bottomEdgeScheme == PREFERRED_HEIGHT )
	    invalidateParent();
    }
    
    /**
     * Draws this component.
     */
    public abstract void paint(Graphics g);
    
    /**
     * Repaints the whole area of this component.
     */
    public void repaint() {
        // The parent's scroll offset is subtracted to get the on-screen y. Hidden or detached
        // components request nothing.
        if( parent != null  && visible)
            parent.repaint(x, y - parent.scrollOffset, width, height);
    }
    
    /**
     * Repaints a portion of the component.
     */
    public void repaint(int aX, int aY, int aWidth, int aHeight) {
	// intersect the given region with our actual drawing area
	if( parent != null && visible ) {
	    // Clips the region to the component. aX=-5 with aWidth=20 becomes aX=0, aWidth=15, then 10
	    // if the component is 10 wide.
	    if( aX < 0 ) { aWidth += aX; aX = 0; }
	    if( aY < 0 ) { aHeight += aY; aY = 0; }
	    if( aWidth + aX > width ) aWidth = width - aX;
	    if( aHeight + aY > height ) aHeight = height - aY;
            parent.repaint(x + aX, y + aY - parent.scrollOffset, aWidth, aHeight);
	}
    }
    
    /**
     * Returns this component's parent screen, if any; otherwise, <code>null</code> is returned. 
     */
    public ComponentScreen getParent() {
    	return parent;
    }
    
    /**
     * Called by the parent when the component gains the focus.
     */
    public void gainedFocus() {
        repaint();
    }
    
    /**
     * Called by the parent when the component loses focus
     */
    public void lostFocus() {
        repaint();
    }
    
    /**
     * Called when a key is pressed.
     *
     * @return true if the key event has been handled by this component.
     */
    protected boolean keyPressed(int keyCode) {
        // Returning false lets the caller handle a key this component ignores.
        return(false);
    }
    
    /**
     * Called when a key is released.
     *
     * @return true if the key event has been handled by this component.
     */
    protected boolean keyReleased(int keyCode) {
        return(false);
    }
    
    /**
     * Called when a key is held down and repeats.
     *
     * @return true if the key event has been handled by this component.
     */
    protected boolean keyRepeated(int keyCode) {
        return(false);
    }
    
    /**
     * Pointer hooks do nothing by default. The coordinates shadow the x and y fields.
     */
    protected void pointerDragged(int x, int y) {
    }
    
    protected void pointerPressed(int x, int y) {
    }
    
    protected void pointerReleased(int x, int y) {
    }
}
