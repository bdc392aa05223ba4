package com.motorola.lwt;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Similar to the <code>java.awt.Panel</code>.
 *
 */
public class ComponentScreen extends Canvas {
    int edcompCount = 0;
	
	/** Background color. */
    static final int ERASE_COLOR = 0xf3f0e6;
    
    /** Foreground color. */
     static final int FG_COLOR = 0x514d49;
    
    /** Selected Background color. */
     static final int BG_H_COLOR = 0x000080;
    
    /** Selected Foreground color. */
     static final int FG_H_COLOR = 0xFFFFFF;
	   
	/** Border color. */
    static final int BORDER_COLOR = 0x1c6f7a;
    
    /** Selected border color. */
    static final int BORDER_H_COLOR = 0x000000;
 
    /** TITLEBAR color. */
    static final int TITLEBAR_COLOR = 0x1c6f7a;
    
    /** TEXTFIELDBG color. */
    static final int TF_BG_COLOR = 0xFFFFFF;
    
    
	static final int BB_COLOR = 0xafafaf;
	static final int BB_P_COLOR = 0x606060;
	
	/** Used internally to figure out where focus came from when onscreen buttons are used instead of keypad. */
	static boolean isPointer = false;
	
    /**
     * Index into components of the focused component, or -1 when nothing has focus; insert and
     * remove keep it pointing at the same component.
     */
    int focusOwnerIndex = -1;
    Component[] components = new Component[10];
    int componentCount = 0;
    int maxY = 0;
    Component pointerTarget = null;
    int scrollOffset = 0;
    boolean invalid = false;
    int currentScreenWidth = 0;
    
    /**
     * Device key codes for the UP and DOWN game actions, looked up once when the screen is built.
     */
    int upKey = getKeyCode(UP);
    int downKey = getKeyCode(DOWN);
    
    /**
     * Loads an image from an array of longs, eight bytes per long,
     * lowest byte first.
     */
    static Image loadImage(long[] buf,int size) {
    	
        // Each long holds eight bytes, lowest byte first, so 0x0807060504030201L unpacks to 01,
        // 02, … 08; buf needs at least ceil(size / 8) entries.
        byte[] data = new byte[size];

        long bits = 0;
        int numBits = 0;
        int inPtr = 0;
        int outPtr = 0;
        while (outPtr < size) {
            if (numBits == 0) {
                bits = buf[ inPtr++ ];
                numBits = 8;
            }
            // A partly used last long is fine, because only size bytes are written and the rest
            // are dropped.
            data[ outPtr++ ] = (byte)(bits & 0xFF);
            bits >>= 8;
            --numBits;
        }
        try {
            return Image.createImage(data,0,size);
        }
        catch (Throwable t) {
            // Any decode failure, including an Error, yields null, so callers must handle a
            // missing image.
            return null;
        }    	
    }

    
    public ComponentScreen() {
    	super();
    }
    
    /**
     * Sets the composite in focus owner to the next focusable component. This
     * changes the keyboard focus owner to the next focusable component in the
     * container hierarchy.
     */
    public void setFocusNext() {
        setFocusNext(focusOwnerIndex + 1);
    }
    
    /**
     * Sets the composite in focus owner to the previous focusable
     * component. This changes the keyboard focus owner to the previous
     * focusable component in the container hierarchy.
     */
    public void setFocusPrevious() {
        // With no focus owner, moving back starts from the first component instead.
        if (focusOwnerIndex >= 0) {
            setFocusPrevious(focusOwnerIndex - 1);
        }
        else {
            setFocusNext(0);
        }
    }
    
    /**
     * Sets the composite in focus owner to the first focusable
     * component. This changes the keyboard focus owner to the first focusable
     * component in the container hierarchy.
     */
    public void setFocusFirst() {
        setFocusNext(0);
    }
    
    /**
     * Sets the composite in focus owner to the last focusable
     * component. This changes the keyboard focus owner to the last focusable
     * component in the container hierarchy.
     */
    public void setFocusLast() {
        setFocusPrevious(componentCount - 1);
    }
    
    private void setFocusNext(int start) {
        if (componentCount == 0) {
            return;
        }
        // The search wraps, so moving next from the last component tries index 0.
        int index = start % componentCount;
        do {
            if (components[index].acceptsFocus()) {
                setFocusOwner(index);
                return;
            }
            index = (index + 1) % componentCount;
        }
        while (index != start % componentCount);
    }
    
    private void setFocusPrevious(int start) {
        if (componentCount == 0) {
            return;
        }
        // Adding componentCount first lets -1 wrap to the last index, e.g. start -1 with 4
        // components gives 3.
        int index = (start + componentCount) % componentCount;
        do {
            if (components[index].acceptsFocus()) {
                setFocusOwner(index);
                return;
            }
            index = (index + componentCount - 1) % componentCount;
        }
        while (index != (start + componentCount) % componentCount);
    }

    synchronized void setFocusOwner(Component c) {
        for(int i = componentCount-1; i >= 0; i--) {
			if (c == components[i]) {
				setFocusOwner(i);
				return;
			}
        }
    }
    
    synchronized void setFocusOwner(int index)
        throws IndexOutOfBoundsException
    {
        // Only a valid index is accepted, so focus can never point past componentCount.
        if (index < 0 || index >= componentCount) {
            throw new IndexOutOfBoundsException();
        }
        if (index != focusOwnerIndex) {
            if (focusOwnerIndex >= 0) {
                // The old owner loses focus before the new one gains it, so two components never
                // both think they have focus.
                components[focusOwnerIndex].lostFocus();
            }
            focusOwnerIndex = index;
            components[index].gainedFocus();
            
			// Focus set by a pointer press skips scrolling, so the tapped component stays where
			// the user touched it, and the flag is used up here.
			if (!isPointer) {
				scrollTo(components[index]);
			}
			else {
				isPointer = false;
			}            	
            
        }
    }
    
    public synchronized Component getFocusOwner() {
        if (focusOwnerIndex >= 0) {
            return components[focusOwnerIndex];
        }
        else {
            return null;
        }
    }

    public void scrollTo(Component c) {
    	// Only direct children are scrolled to, since their y is in this screen's content
    	// coordinates.
    	if (c.parent == this) {
    		int h = c.getHeight();
    		int sh = this.getHeight();
			int cy = c.getY();
    		// A component taller than the screen is not forced fully into view; the offset only
    		// moves enough to fill the screen with it.
    		if (h >= sh) {
    			if (cy + h < scrollOffset + sh) {
    				setScrollOffset(cy + h - sh);
    			}
    			else if (cy > scrollOffset) {
    				setScrollOffset(cy);
    			}
    		}
    		else if (cy  < scrollOffset) {
    			setScrollOffset(cy);
    		}
    		else if (cy + h > scrollOffset + sh) {
    			setScrollOffset(cy + h - sh);
    		}
    	}
    }
    
    public synchronized void setScrollOffset(int offset) {
        // The range is 0 to maxY minus the screen height; the lower bound is applied last so short
        // content always gives 0.
        int max = maxY - this.getHeight();
        if (offset > max) {
            offset = max;
        }
        if (offset < 0) {
            offset = 0;
        }
        if (scrollOffset != offset) {
            scrollOffset = offset;
            repaint();
        }
    }

    public synchronized int getScrollOffset() {
        return scrollOffset;
    }
    
    public void paint(Graphics g) {
    	// Layout runs on every paint, so the positions and maxY used below are current.
    	doLayout();
    	g.setColor(ERASE_COLOR);
    	g.fillRect(0,0,this.getWidth(), this.getHeight());
        this.paintComponents(g);        
    }

    protected void paintComponents(Graphics g) {
        if (componentCount <= 0) {
            return;
        }
        validate();
		int x1,y1,clipWidth,clipHeight,x2,y2,tx,ty;
		Component c;

		x1 = g.getClipX();
		// The clip is turned into content coordinates so it can be compared with component y
		// values, which ignore scrolling.
		y1 = g.getClipY() + scrollOffset;
		clipWidth = g.getClipWidth();
		x2 = x1 + clipWidth;
		clipHeight = g.getClipHeight();
		y2 = y1 + clipHeight;
		tx = g.getTranslateX();
		ty = g.getTranslateY();

		// For each Component in ourself
		for (int i = 0; i < componentCount; i++) {
			// Get the Component.
			c = components[i];

			// Determine whether the Component's bounding box intersects the
			// clip region.
			// If not, don't paint it.
			if (c.isVisible() && c.getX() < x2
					&& c.getX() + c.getWidth() > x1
					&& c.getY() < y2
					&& c.getY() + c.getHeight() > y1) {

				// Set Clip rectangle
				g.clipRect(c.getX(), c.getY() - scrollOffset, c
						.getWidth(),c.getHeight());
				// The component paints in its own coordinates, with 0,0 at its top left corner on
				// screen.
				g.translate(c.getX(), c.getY()
						- scrollOffset);
				// Paint the Component.
				g.setColor(0x000000);
				g.setStrokeStyle(Graphics.SOLID);
				g.setFont(Font.getDefaultFont());
				try {
					c.paint(g);
				} catch (java.lang.Throwable tt) {
					tt.printStackTrace();
				}

				// This undoes whatever translation the component left behind, restoring the
				// original origin.
				g.translate(tx - g.getTranslateX(), ty
						- g.getTranslateY());
				// Reset clip
				g.setClip(x1, y1 - scrollOffset, clipWidth, clipHeight);

			}
		}
    }
    
    /**
     * Indicates that this <code>Component</code> is no longer valid
     * and needs to be validated.
     */
    public void invalidate() {
        // Only the first call repaints; validate clears the flag.
        if (!invalid) {
            invalid = true;
            repaint(0, 0, super.getWidth(), this.getHeight());
        }
    }
    
    /**
     * Validates this  <code>Component</code>.
     */
    public void validate() {
        if (invalid) {
            doLayout();
            invalid = false;
        }
    }

    /**
     * Returns the width of this screen.
     */
    public int getWidth() {
    	return super.getWidth();
    }
    
    /**
     * Invoked when this screen becomes visible; lays out the components.
     */
    protected void showNotify() {
        invalidate();
        validate();
    }

    /**
     * Does the layout.  If you are doing your own layout scheme
     * or you are implementing the screen (or an entire custom
     * look-and-feel of your own and don't want to be usting LWT's
     * components and layout) then you definitely want to override
     * this to do what ever your layout scheme is.
     * <P>This is called from <code>validate()</code>.
     *
     * @see #getWidth
     * @see #getHeight
     * @see #validate
     */
    protected void doLayout() {
        
        Component prev = null;
        maxY = 0;
        
        // Edge schemes: SCREEN_HCENTER and SCREEN_RIGHT are relative to half or all of the screen
        // width, the PREVIOUS_COMPONENT ones to the previous visible component's left, center or
        // right edge; e.g. width 240, SCREEN_HCENTER, value -20 gives x 100.
        currentScreenWidth = super.getWidth();

        for (int i = 0; i < componentCount; i++) {
            Component c = components[i];
            // Hidden components get no new bounds and never become prev, so the next component
            // lines up with the last visible one.
            if (!c.visible) {
                continue;
            }
            
            // Calculate X and parameters.
            int tmpLeft  = c.leftEdgeValue;
            switch (c.leftEdgeScheme) {
                case Component.SCREEN_HCENTER:
                    tmpLeft += (currentScreenWidth >> 1);
                    break;
                case Component.SCREEN_RIGHT:
                    tmpLeft += (currentScreenWidth);
                    break;
                case Component.PREVIOUS_COMPONENT_LEFT:
                    if (prev != null) {
                        tmpLeft += prev.x;
                    }
                    break;
                case Component.PREVIOUS_COMPONENT_HCENTER:
                    if (prev != null) {
                        tmpLeft += prev.x + (prev.width >> 1);
                    }
                    break;
                case Component.PREVIOUS_COMPONENT_RIGHT:
                    if (prev != null) {
                        tmpLeft += prev.x + prev.width;
                    }
                    break;
                default:
                    break;
            }
            int tmpRight = c.rightEdgeValue;
            switch (c.rightEdgeScheme) {
                case Component.SCREEN_HCENTER:
                    tmpRight += (currentScreenWidth >> 1);
                    break;
                case Component.SCREEN_RIGHT:
                    tmpRight += (currentScreenWidth);
                    break;
                case Component.PREVIOUS_COMPONENT_LEFT:
                    if (prev != null) {
                        tmpRight += prev.x;
                    }
                    else {
                        // With no previous component the right edge falls back to left plus
                        // preferred width.
                        tmpRight = tmpLeft + components[i].getPreferredWidth();
                    }
                    break;
                case Component.PREVIOUS_COMPONENT_HCENTER:
                    if (prev != null) {
                        tmpRight += prev.x + (prev.width >> 1);
                    }
                    else {
                        tmpRight = tmpLeft + components[i].getPreferredWidth();
                    }
                    break;
                case Component.PREVIOUS_COMPONENT_RIGHT:
                    if (prev != null) {
                        tmpRight += prev.x + prev.width;
                    }
                    else {
                        tmpRight = tmpLeft + components[i].getPreferredWidth();
                    }
                    break;
                case Component.WIDTH:
                    // WIDTH treats the value as a width; PREFERRED_WIDTH adds it to the preferred
                    // width.
                    tmpRight += tmpLeft;
                    break;
                case Component.PREFERRED_WIDTH:
                    tmpRight += tmpLeft + c.getPreferredWidth();
                    break;
                default:
                    break;
            }
            c.x = tmpLeft;
            c.width = tmpRight - tmpLeft;

            // Calculate Y and parameters.
            int tmpTop    = c.topEdgeValue;
            switch (c.topEdgeScheme) {
                // The vertical PREVIOUS_COMPONENT schemes use the previous component's top,
                // middle or bottom; HEIGHT and PREFERRED_HEIGHT mirror WIDTH and PREFERRED_WIDTH.
                case Component.PREVIOUS_COMPONENT_TOP:
                    if (prev != null) {
                        tmpTop += prev.y;
                    }
                    break;
                case Component.PREVIOUS_COMPONENT_VCENTER:
                    if (prev != null) {
                        tmpTop += prev.y + (prev.height >> 1);
                    }
                    break;
                case Component.PREVIOUS_COMPONENT_BOTTOM:
                    if (prev != null) {
                        tmpTop += prev.y + prev.height;
                    }
                    break;
                default:
                    break;
            }
            int tmpBottom = c.bottomEdgeValue;
            switch (c.bottomEdgeScheme) {
                case Component.PREVIOUS_COMPONENT_TOP:
                    if (prev != null) {
                        tmpBottom += prev.y;
                    }
                    else {
                        tmpBottom = tmpTop + components[i].getPreferredHeight();
                    }
                    break;
                case Component.PREVIOUS_COMPONENT_VCENTER:
                    if (prev != null) {
                        tmpBottom += prev.y + (prev.height >> 1);
                    }
                    else {
                        tmpBottom = tmpTop + components[i].getPreferredHeight();
                    }
                    break;
                case Component.PREVIOUS_COMPONENT_BOTTOM:
                    if (prev != null) {
                        tmpBottom += prev.y + prev.height;
                    }
                    else {
                        tmpBottom = tmpTop + components[i].getPreferredHeight();
                    }
                    break;
                case Component.HEIGHT:
                    tmpBottom += tmpTop;
                    break;
                case Component.PREFERRED_HEIGHT:
                    tmpBottom += tmpTop + components[i].getPreferredHeight();
                    break;
                default:
                    break;
            }
            c.y = tmpTop;
            c.height = tmpBottom - tmpTop;
            // maxY is the lowest bottom edge, the full content height used to limit scrolling.
            if (tmpBottom > maxY) {
                maxY = tmpBottom;
            }
            prev = c;
        }

        // Do scrolling in the y-axis
        int diff = maxY - this.getHeight();
        // Content shorter than the screen can't scroll, and a shrink pulls the offset back within
        // range.
        if (diff <= 0) {
            scrollOffset = 0;
        }
        else if (diff < scrollOffset) {
            scrollOffset = diff;
        }
    }
    
    
    /**
     * Main key press method; the focus owner gets the key first,
     * otherwise up/down move the focus.
     * @param keyCode key that was pressed
     */
    protected void keyPressed(int keyCode) {
		// A key press means focus changes from here should scroll again.
		isPointer = false;
        if (focusOwnerIndex >= 0) {
        	// The focused component gets the key first; when it returns true, up and down don't
        	// move focus.
        	if (components[focusOwnerIndex].keyPressed( keyCode )) {
        		return;
        	}
        }

		if (keyCode == upKey) {
			setFocusPrevious();
		}
		else if (keyCode == downKey) {
			setFocusNext();
		}
    }    

    
    protected void keyReleased(int keyCode) {
        if (focusOwnerIndex >= 0) {
        	components[focusOwnerIndex].keyReleased( keyCode );
        }
    }    
    
    protected void keyRepeated(int keyCode) {
		isPointer = false;
        if (focusOwnerIndex >= 0) {
        	if (components[focusOwnerIndex].keyRepeated(keyCode)) {
            	return;
            }
        }

		if (keyCode == upKey) {
			setFocusPrevious();
		}
		else if (keyCode == downKey) {
			setFocusNext();
		}
    }    
    
    protected void pointerDragged(int x, int y) {
        if (pointerTarget != null) {
            // Drag and release go to the component that took the press, even outside its bounds,
            // in its local coordinates.
            y += scrollOffset;
            pointerTarget.pointerDragged(x - pointerTarget.x, y - pointerTarget.y);
        }
    }

    protected void pointerPressed(int x, int y) {
    
        // Screen y is turned into content y before the hit test.
        y += scrollOffset;
        pointerTarget = null;
        // Searching from the end finds the component painted last, which is the one on top.
        for (int i = componentCount - 1; i >= 0; i--) {
            Component c = components[i];
            if (!c.contains(x, y) || !c.enabled || !c.visible) {
                continue;
            }
            pointerTarget = c;
            // Set before the component sees the press, so any focus change it starts will not
            // scroll.
            isPointer = true;
            c.pointerPressed(x - c.x, y - c.y);
            return;
        }
    }

    protected void pointerReleased(int x, int y) {
        Component target   = null;
        y += scrollOffset;
        
        // Pass the release to the component that received the press.
        if (pointerTarget != null) {
            target = pointerTarget;
            target.pointerReleased(x - target.x, y - target.y);
        }       
        pointerTarget = null;
    }
    
      
    public synchronized void insert(Component c, int index) {
        if (c.parent != null) {
            // A component has only one parent, so it is first taken out of any screen it is in.
            c.parent.remove(c);
        }
        if (index > componentCount) {
            index = componentCount;
        }
        if (index < 0) {
            index = 0;
        }
        Component[] oldComponents = components;
        Component[] newComponents = components;
        if (componentCount == components.length) {
            // Capacity grows by 10; only the part before index is copied here, and the tail is
            // shifted below.
            components = new Component[componentCount + 10];
            newComponents = components;
            if (index > 0) {
                System.arraycopy(oldComponents, 0, newComponents, 0, index);
            }
        }
        if (index < componentCount) {
            // Elements at index and after move up one; arraycopy handles the overlap when the
            // array is reused.
            System.arraycopy(oldComponents, index, newComponents, index + 1, componentCount - index);
            // Keeps focus on the same component after it moves up one slot.
            if (focusOwnerIndex >= 0 && focusOwnerIndex >= index) {
                ++focusOwnerIndex;
            }
        }
        components[index] = c;
        c.parent = this;
        ++componentCount;
        invalidate();
        repaint();
    }
    
    public synchronized void add(Component c) {
        insert(c, componentCount);
    }
    
    public synchronized int getComponentCount() {
        return componentCount;
    }
    
    public synchronized Component getComponent(int index)
        throws IndexOutOfBoundsException
    {
        if (index < 0 || index >= componentCount) {
            throw new IndexOutOfBoundsException();
        }
        return components[index];
    }
    
    public synchronized void remove(Component c) {
        if (c.parent != this) {
            return;
        }
        for (int i = componentCount - 1; i >= 0; --i) {
            if (components[i] == c) {
                remove(i);
                return;
            }
        }
    }
    
    public synchronized void remove(int index)
        throws IndexOutOfBoundsException
    {
        if (index < 0 || index >= componentCount) {
            throw new IndexOutOfBoundsException();
        }
        if (focusOwnerIndex == index) {
            components[index].lostFocus();
            focusOwnerIndex = -1;
        }
        else if (focusOwnerIndex > index) {
            // The focus owner moved down one slot, so its index follows.
            --focusOwnerIndex;
        }
        components[index].parent = null;
        if (index < componentCount - 1) {
            System.arraycopy(components, index + 1, components, index, componentCount - index - 1);
            invalidate();
        }
        --componentCount;
        // Clears the now unused last slot so the array holds no reference to the removed
        // component.
        components[componentCount] = null;
        repaint();
    }
     
    public synchronized void removeAll() {
        if (focusOwnerIndex >= 0) {
            components[focusOwnerIndex].lostFocus();
        }
        for (int i = componentCount - 1; i >= 0; --i) {
            components[i].parent = null;
            components[i] = null;
        }
        componentCount = 0;
        focusOwnerIndex = -1;
        scrollOffset = 0;
        repaint();
    }
    
    static Image newIcon(String name) {
    	try {
    		// Icons are loaded as resources under /icons/; a missing or bad file yields null.
    		return Image.createImage("/icons/"+name);
    	}
    	catch (Exception e) {
    		return null;
    	}
    }

}
