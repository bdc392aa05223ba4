package com.motorola.lwt;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image label component that will display an icon and/or a label.
 * Can have seperate icons for normal, pressed and disabled.
 * Alignment can be CENTER, NORTH, SOUTH, WEST, EAST.
 * Label alignment can be in relation to the icon as well.
 *
 * <P>Dispatches component events:
 * <P><ul>
 * <li>IMAGE_LABEL_ACTION_EVENT - The command was actuated.
 * <p></ul>
 *
 */
public class ImageLabel extends InteractableComponent {


    /**
     * The label constants are ordered: BELOW, ABOVE and CENTER (up to 0x80) stack label and image,
     * while LEFT and RIGHT put them side by side, and the size methods depend on this.
     */
    public static final int LABEL_BELOW               = 0x0020;
    public static final int LABEL_ABOVE               = 0x0040;
    public static final int LABEL_LEFT                = 0x0100;
    public static final int LABEL_RIGHT               = 0x0200;
    public static final int LABEL_CENTER              = 0x0080;

    public static final int ALIGN_CENTER              = 0x0001;
    public static final int ALIGN_NORTH               = 0x0002;
    public static final int ALIGN_SOUTH               = 0x0004;
    public static final int ALIGN_EAST                = 0x0008;
    public static final int ALIGN_WEST                = 0x0010;

    /** Color value meaning transparent. */
    public static final int TRANSPARENT               = -1;

    /** Event dispatched when the label is actuated. */
	public static int IMAGE_LABEL_ACTION_EVENT        = 1;

    /** Icon used normally. */
    Image normalImage                                 = null;

    /** Icon to use when pressed. */
    Image pressedImage                                = null;

    /** Icon for when it is disabled. */
    Image disabledImage                               = null;

    /** Label location. */
    int labelLocation                                 = LABEL_CENTER;
    
    /** Alignment. */
    int alignment                                     = ALIGN_CENTER;

    /** Foreground color. */
    int foreground                                    = 0x000000;
    
    /** Background color. */
    int background                                    = TRANSPARENT;

    /** Image width. */
    int imageWidth                                    = 0;

    /** Image height. */
	int imageHeight                                   = 0;

	/** Horizontal gap between image and label. */
    public static final int HORIZONTAL_GAP            = 3;

	/** Vertical gap between image and label. */
    public static final int VERTICAL_GAP              = 2;

    /**
     * Creates the ImageLabel.
     */
    public ImageLabel(Image normal, Image disabled, Image pressed, String lab) {
        super(lab);
        setNormalImage(normal);
        disabledImage = disabled;
        pressedImage = pressed;
        // Built with a pressed image, the label can take key focus.
        acceptsKeyFocus = true;
    }

    public ImageLabel(Image normal, Image disabled, String lab) {
        this(normal, disabled, null, lab);
        // Without a pressed image the label is display only, and these fields override what the
        // other constructor set.
        acceptsKeyFocus = false;
        interactable = false;
    }

    public int getPreferredWidth() {
        int img = imageWidth;
        int lab = labelWidth;
        // When stacked, the width is the wider of image and label; side by side it is their sum
        // plus a gap when both exist.
        if (labelLocation <= LABEL_CENTER) {
        	return img > lab ? img : lab;
        }
        return img + lab + ((img == 0 || lab == 0) ? 0 : HORIZONTAL_GAP);
    }

    public int getPreferredHeight() {
        int img = imageHeight;
        int lab = labelHeight;
        if (labelLocation >= LABEL_CENTER) {
        	return img > lab ? img : lab;
        }
        // The gap is decided by the widths, as in paint().
        return img + lab + ((imageWidth == 0 || labelWidth == 0) ? 0 : VERTICAL_GAP);
    }

    /**
     * Fires the action event.
     */
    public void componentActuated() {
        dispatchComponentEvent(IMAGE_LABEL_ACTION_EVENT);
    }

	/**
	 * Sets the normal image.
	 */
    public synchronized void setNormalImage(Image image) {
        normalImage = image;
        // A null image counts as 0 by 0, and size listeners fire only when a dimension really
        // changes.
        int iw = (image == null) ? 0 : image.getWidth();
        int ih = (image == null) ? 0 : image.getHeight();
        if (iw != imageWidth) {
            imageWidth = iw;
            preferredWidthChanged();
        }
        if (ih != imageHeight) {
            imageHeight = ih;
            preferredHeightChanged();
        }
        repaint();
   }

	/**
	 * Sets the pressed image.
	 */
    public synchronized void setPressedImage(Image image) {
        pressedImage = image;
        // Repaint only when the pressed image is the one shown.
        if (pressed) {
            repaint();
        }
    }

	/**
	 * Sets the disabled image.
	 */
    public synchronized void setDisabledImage(Image image) {
        disabledImage = image;
        if (!enabled) {
            repaint();
        }
    }

    /**
     * Sets the alignment: ALIGN_CENTER, ALIGN_NORTH, ALIGN_SOUTH, ALIGN_EAST, ALIGN_WEST.
     */
    public void setAlignment(int alignment) 
    	throws IllegalArgumentException {
        if (
        	alignment != ALIGN_CENTER &&
        	alignment != ALIGN_NORTH &&
        	alignment != ALIGN_SOUTH &&
        	alignment != ALIGN_EAST &&
        	alignment != ALIGN_WEST      	
        ) {
        	throw new IllegalArgumentException();
        }
        if (this.alignment != alignment) {
            this.alignment = alignment;
            repaint();
        }
    }

    /**
     * Sets where to put the label: LABEL_BELOW, LABEL_ABOVE, LABEL_LEFT, LABEL_RIGHT, LABEL_CENTER.
     */
    public void setLabelLocation(int loc)
        throws IllegalArgumentException
    {
        if (
        	loc != LABEL_CENTER &&
        	loc != LABEL_LEFT &&
        	loc != LABEL_RIGHT &&
         	loc != LABEL_ABOVE &&
        	loc != LABEL_BELOW
        ) {
        	throw new IllegalArgumentException();
        }
        int diff = labelLocation - loc;
        if (diff != 0) {
            labelLocation = loc;
            if (labelWidth > 0) {
                // The old location is loc + diff; the sizes change when the two fall on different
                // sides of LABEL_CENTER, as the size methods compare them.
                if ((loc <= LABEL_CENTER) != (loc + diff <= LABEL_CENTER)
                        || (loc >= LABEL_CENTER) != (loc + diff >= LABEL_CENTER)) {
                    preferredWidthChanged();
                    preferredHeightChanged();
                }
            }
            repaint();
        }
    }

    /**
     * Gets the background color.
     */
    public synchronized int getBackgroundColor() {
        return background;
    }

    /**
     * Sets the background color.
     */
    public synchronized void setBackgroundColor(int color)
        throws IllegalArgumentException
    {
        // TRANSPARENT (-1) is allowed for the background but not for the foreground.
        if (color < TRANSPARENT || color > 0xffffff) {
            throw new IllegalArgumentException();
        }
        background = color;
        repaint();
    }

    /**
     * Gets the foreground color.
     */
    public synchronized int getForegroundColor() {
        return foreground;
    }

    /**
     * Sets the foreground color.
     */
    public synchronized void setForegroundColor(int color)
        throws IllegalArgumentException
    {
        if (color < 0 || color > 0xffffff) {
            throw new IllegalArgumentException();
        }
        foreground = color;
        repaint();
    }

	public synchronized void paint(Graphics g) {
		int w = width;
		int h = height;
		int lw = labelWidth;
		int lh = labelHeight;
		Image i = null;
		//-- Pick color and image, if any
		if (enabled && pressed) {
			i = pressedImage;
            g.setColor(foreground);
            // The fill only happens when there is a label to show.
            if (lw > 0) {
            	g.fillRect(0, 0, w, h);
            }
		}
		else if (enabled) {
			g.setColor(background);
		}
		else {
			i = disabledImage;
			g.setColor(TRANSPARENT);
		}
		// With no pressed or disabled image set, the normal image is drawn.
		if (i == null) {
			i = normalImage;
		}
		int pw = getPreferredWidth();
		int ph = getPreferredHeight();
		int iw = imageWidth;
		int ih = imageHeight;
		g.setFont(itsFont);
		// Setup horizontal offset
		int anchor, ax = 0, ay = 0;
		if (alignment == ALIGN_NORTH) {
			// Content is centered in the free space; e.g. width 100 and preferred width 60 give ax
			// 20.
			ax = (w - pw) >> 1;
		}
		else if (alignment == ALIGN_SOUTH) {
			ax = (w - pw) >> 1;
			ay = h - ph;
		}		
		else if (alignment == ALIGN_EAST) {
			ax = w - pw;
			ay = (h - ph) >> 1;
		}
		else if (alignment == ALIGN_WEST) {
			ay = (h - ph) >> 1;
		}		
		else if (alignment == ALIGN_CENTER) {
			ax = (w - pw) >> 1;
			ay = (h - ph) >> 1;
		}
		int px = 0, py = 0, cx = 0, cy = 0;

		g.translate(ax, ay);

		boolean centerImage = false;
		anchor = Graphics.TOP | Graphics.LEFT;
		// The gap is used only when both a label and an image are present; side by side it is the
		// horizontal one.
		int gap = (labelWidth > 0 && iw > 0 ? (labelLocation > LABEL_CENTER ? HORIZONTAL_GAP : VERTICAL_GAP) : 0);
		switch (labelLocation) {
			case LABEL_BELOW:
				px = cx = pw >> 1;
				cy = ih + gap;
				anchor = Graphics.HCENTER | Graphics.TOP;
				break;
			case LABEL_ABOVE:
				cx = px = pw >> 1;
				py = lh + gap;
				anchor = Graphics.HCENTER | Graphics.TOP;
				break;
			case LABEL_CENTER:
				cx = px = pw >> 1;
				// In LABEL_CENTER the image is centered on the middle of the preferred box and the
				// label's top sits at its vertical middle.
				py = ph >> 1;
				cy = (ph - lh) >> 1;
				anchor = Graphics.HCENTER | Graphics.TOP;
				centerImage = true;
				break;
			case LABEL_LEFT:
				px = lw + gap;
				py = (ph - ih) >> 1;
				cy = (ph - lh) >> 1;
				break;
			case LABEL_RIGHT:
				py = (ph - ih) >> 1;
				cx = iw + gap;
				cy = (ph - lh) >> 1;
				break;
		}
		if (i != null) {
			//-- Draw the icon
			g.drawImage(i, px, py, centerImage ? Graphics.HCENTER | Graphics.VCENTER : anchor);
		}
		String lab = label;
		if (lab != null) {
			if (enabled && pressed) {
				g.setColor(background);
			}
			else if (enabled) {
				g.setColor(foreground);
			}
			else {
				// Disabled text is drawn in gray, whatever colors are set.
				g.setColor(0x808080);
			}
			//-- Draw the name
			g.drawString(
				lab,
				cx,
				cy,
				anchor
			);
		}
		g.translate(-ax, -ay);
		if (hasFocus()) {
            g.drawRect(0, 0, width-1, height-1);
		}
	}
}
