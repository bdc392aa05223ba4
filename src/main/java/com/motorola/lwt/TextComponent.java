package com.motorola.lwt;

import com.sun.midp.lcdui.Text;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base for single- and multi-line text editors: keeps the raw chars plus a parallel per-char width
 * cache, and subclasses split them into rows via reformatText.
 */
public abstract class TextComponent extends Component
{
	public static final int JUSTIFY_LEFT = 0;
	public static final int JUSTIFY_CENTER = 1;
	public static final int JUSTIFY_RIGHT = 2;
    public static final int NO_LIMIT = 0;

    /** inner margin between the border and the text */
    static final int MARGIN = 2;

    /** actual JUSTIFY_LEFT, JUSTIFY_CENTER, or JUSTIFY_RIGHT */ 
    int justification = JUSTIFY_LEFT;

    /** X location of the TextComponent's viewport */
    int viewPortOriginX = 0;
    
    /** Y location of the TextComponent's viewport */
    int viewPortOriginY = 0;
    
    /** the preferred number of rows */
    int rows = 1;
    
    /** the preferred number of columns */
    int columns = 1;
    
    /** boundaries between each row in our text array */
    int[] rowBoundaries = new int[5];
    
    /** actual number of rows in rowBoundaries */
    int rowCount = 1;
    
    /** raw unformatted text in this TextComponent */
    char[] text;

    /** rendered width of each character in <code>text</code> */
    short[] textWidth;

    /** number of characters currently stored in <code>text</code> */
    int textLength = 0;

    /** position of the caret */
    int caretPosition = 0;

    /** maximum length of the text */
    int lengthLimit = 0;

    /** is the text editable */
    boolean editable = true;
    
    /** X location on screen of the next character to render */
    int screenPositionX = 0;
    
    /** Y location on screen of the next character to render */
    int screenPositionY = 0;

	/** the font to use for text rendering in this TextComponent */
    Font itsFont = Font.getDefaultFont();
    /**
     * Initialised from the default font; setFont must refresh it, since every row and caret y
     * position is a multiple of it.
     */
    int lineHeight = itsFont.getHeight();

    /** the echo character */
    char echoChar = 0;

    /** this TextComponent can have more than one line of text */
    boolean multiLine = false;
    
    /** user input constraints */
    int constraint = 0;
    
    /** Has some text been marked via PointerPressed event? */
    boolean isMarked = false;

    /** Beginning index of marked text. */
    int markBeginIndex;

    /** End index of marked text. */
    int markEndIndex;

	/**
	 * Static, so one input session is shared by every text component; InputWidgetReader polls it
	 * until it turns false.
	 */
	static boolean enteringText = false;

    int lastWidth = 0;
    int lastHeight = 0;

	/**
	 * Both arrays start 10 slots larger than the initial text so a few insertions need no
	 * reallocation.
	 */
	TextComponent(String text, boolean multiple)
    {
    	this.multiLine = multiple;
		if(text == null)
        {
			this.text = new char[10];
			this.textWidth = new short[10];
        }
        else
        {
			this.text = new char[text.length() + 10];
			this.textWidth = new short[text.length() + 10];
			// Widths must be measured after the arrays exist, so setText comes last.
			setText(text);
        }
        acceptsKeyFocus = true;
    }

    public void setConstraint(int constraint)
        throws IllegalArgumentException
    {
        // Only NUMERIC and PHONENUMBER change validation; any other value in range is stored and
        // accepts every char.
        if((constraint >= 0) && (constraint <= 0x10000))
		{
			this.constraint = constraint;
			// If the current text breaks the new constraint it is cleared rather than filtered.
			if(!validText(text, 0, textLength))
				setText("");
		}
        else
            throw new IllegalArgumentException();
    }
    
    public int getConstraint()
	{
		return constraint;
	}

    public int getPreferredWidth()
    {
		// Width of 'W' is used as a worst-case column width.
		return itsFont.charWidth('W') * columns;
    }
   
    public int getPreferredHeight()
    {
		// Five margins of vertical padding are added around the rows.
		return lineHeight * rows + MARGIN * 5;
    }

    public Font getFont()
    {
        return itsFont;
    }

    public void setFont(Font itsFont)
    {
		if (itsFont == null) itsFont = Font.getDefaultFont();
        this.itsFont = itsFont;
        lineHeight = itsFont.getHeight();

        // Cached widths depend on the font, so every stored char, or the echo char in its place,
        // is remeasured before reformatting.
        for (int i = textLength - 1; i >= 0; i--) {
            textWidth[i] = (short)itsFont.charWidth(echoChar == 0 ? text[i] : echoChar);
        }
		preferredWidthChanged();
		preferredHeightChanged();
        reformatText(0, textLength - 1);
    }

    public void setJustification(int justification)
        throws IllegalArgumentException
    {
        // An unchanged value returns early without validation or repaint.
        if (this.justification != justification) {

            if (justification < JUSTIFY_LEFT || justification > JUSTIFY_RIGHT) {
                throw new IllegalArgumentException();
            }
            this.justification = justification;
            repaint();
        }
    }

    public char getEchoChar()
    {
        return echoChar;
    }

    public void setEchoChar(char echoChar)
    {
        if (echoChar == this.echoChar)
            return;
        this.echoChar = echoChar;
        // Rewriting the whole text recomputes textWidth with the echo char's width, which layout
        // and caret placement rely on.
        replaceTextRange(getText().toCharArray(), 0, textLength, false);
    }

    public int getLengthLimit()
    {
        return lengthLimit;
    }

    public void setLengthLimit(int newLimit)
    {
        if (newLimit == lengthLimit)
            return;

        // Zero or negative limits all mean NO_LIMIT.
        if (newLimit <= 0) {
            newLimit = NO_LIMIT;
        }
        lengthLimit = newLimit;

        if (lengthLimit != NO_LIMIT && textLength > lengthLimit) {
            // Truncation only shortens textLength; the dropped chars stay in the array.
            textLength = lengthLimit;
            caretPosition = clipIndex(caretPosition);
            reformatText(0, textLength - 1);
            textChanged(0, textLength, false);
        }
    }

    public synchronized String getText()
    {
        return new String(text, 0, textLength);
    }

    public synchronized void setText(String text)
        throws IllegalArgumentException
    {
        replaceTextRange(text == null ? null : text.toCharArray(),
                         0, textLength, false);
    }

    public synchronized void appendText(String text)
        throws IllegalArgumentException
    {
        // A null string throws before reaching replaceTextRange, unlike setText which treats null
        // as deletion.
        replaceTextRange(text.toCharArray(), textLength, textLength, false);
    }

    public synchronized void appendChar(char ch)
        throws IllegalArgumentException
    {
        replaceTextRange(ch, textLength, textLength, false);
    }

    public synchronized void insertText(String src, int position)
        throws IllegalArgumentException
    {
        replaceTextRange(src.toCharArray(), position, position, false);
    }

    public synchronized void insertChar(char ch, int position)
        throws IllegalArgumentException
    {
        replaceTextRange(ch, position, position, false);
    }

    /** report pointer activity
     */
    public void pointerPressed(int x, int y)
    {
		requestFocus();
		// One line height is added because row y values mark the baseline bottom; charIndex
		// subtracts it again.
		setCaretPosition(charIndex(x, y + lineHeight));
    }

    /** report pointer activity
     * @param x offset from left
     * @param y offset from top
     */
    public void pointerReleased(int x, int y)
    {
        // Only a release inside the component's bounds opens the input widget.
        if (x >= 0 && y >= 0 && x < width && y < height) {
            invokeInputWidget();
        }
    }

    /** invoke the appropriate input widget for this Item
     */
    private void invokeInputWidget()
    {
        if (editable) {
			enteringText = true;
            // The flag is set before the native call so the reader thread cannot see it as already
            // false.
            invokeInputWidget0(getText(), getConstraint(), getLengthLimit());
            (new InputWidgetReader(this)).start();

		}
    }

	/** invoke an input widget
     */
    private static native void invokeInputWidget0(String text,
                                                  int constraint,
                                                  int limit);

	/** read the text entered in the input widget
     */
    static native String getInputWidgetText0();

    public boolean keyRepeated(int keyCode)
    {
        return keyPressed(keyCode);
    }

    public boolean keyPressed(int keyCode)
    {
		if(keyCode == parent.getKeyCode(Canvas.LEFT))
		{
	    	setCaretPosition(caretPosition - 1);
			return true;
		}
		if(keyCode == parent.getKeyCode(Canvas.UP))
		{
			// Returns false on the top row so the caller can move focus elsewhere.
			if(getRowNumber(caretPosition) > 0)
			{
				screenPosition(caretPosition);
				int y = screenPositionY - lineHeight;
				// When not editable the target y is the top of the text, which charIndex puts on
				// the first row, as DOWN goes to the last.
				if(!editable)
					y = -viewPortOriginY;
				setCaretPosition(charIndex(screenPositionX, y));
				return true;
			}
			return false;
		}
		if(keyCode == parent.getKeyCode(Canvas.RIGHT))
		{
			setCaretPosition(caretPosition + 1);
			return true;
		}
		if(keyCode == parent.getKeyCode(Canvas.DOWN))
		{
			if(getRowNumber(caretPosition) < rowCount - 1)
			{
				screenPosition(caretPosition);
				int y = screenPositionY + lineHeight;
				if(!editable)
					y = getHeight() * 2;
				setCaretPosition(charIndex(screenPositionX, y));
				return true;
			}
			return false;
		}
		if(keyCode == parent.getKeyCode(Canvas.FIRE))
		{
			if (editable) {
	            invokeInputWidget();
				return true;
      	  	}
		}
		return false;
    }

    /** 
	 * gained key focus 
	 */
    public void gainedFocus()
    {
		repaint();
    }
    
    /**
	 * lost key focus 
	 */
    public void lostFocus()
    {
		repaint();
    }
    
    /**
	 * signal that the text has been changed
	 * @param start
	 * @param end
	 * @param newLine
	 */
    protected void textChanged(int start, int end, boolean newLine)
    {
    }

    /** 
     * Figure out which line_number we are on.
     * @param int position - the raw text index we want to find
     * @return int - line_number that the position is on.     
     */
    int getRowNumber(int position)
    {
	// Returns the last row whose start is not after position; positions past the end map to
	// rowCount - 1.
	int line;

	for (line = 0; line < (rowCount - 1); line++) {
	    if (position < rowBoundaries[line + 1]) {
		break;
	    }
	}
	return line;
    }

    /**
     * Render a char[] segment.
     * @param Graphics g - graphics renderer
     * @param char[] s - source string
     * @param int offset - position within the string to start from
     * @param int len - length of the segment to draw
     * @param int x - horizontal position of this segment
     * @param int y - vertical position of this segment
     */
    void drawChars(Graphics g, char[] s, int offset,
			   int len, int x, int y)
    {
		if(len > 0)
		{
			// in multi-line text, ignore any trailing line breaks of the row
			if (multiLine) {
				// Walks back over trailing CR/LF so line breaks are never drawn as glyphs.
				int endBlankLine = offset + len - 1; 
				while (endBlankLine >= 0) {
					if (s[endBlankLine] != '\n' && s[endBlankLine] != '\r') {
						break;
					}
					endBlankLine--;
				}
				len = endBlankLine + 1 - offset;
			}

			if (len > 0)
			{
				if (echoChar != 0)
				{
					// Masked text draws the echo char in place of each char, keeping the same
					// count.
					char[] ec = new char[len];
			
					for (int i = 0; i < len; i++) 
					{
						ec[i] = echoChar;
					}
					s = ec;
					offset = 0;
				}
			
				if (!enabled)
					g.setColor(Text.D_COLOR);
				else
					g.setColor(Text.FG_COLOR);
				
				g.drawChars(s, offset, len, x, y, Graphics.BOTTOM | Graphics.LEFT);				    
			}
		}
    }

    /** Render the insertion point if we have key focus.
     * @param Graphics g 
     */
    void paintInsertionPoint(Graphics g)
    {

		// if we are editable and have key focus, show the insertion point
		if (editable && (hasFocus() && enabled)) 
		{
			screenPosition(caretPosition);
			// Caret is 2 px wide, centred on the boundary and spanning the row above the baseline.
			g.fillRect(screenPositionX - 1, screenPositionY - lineHeight, 2, lineHeight);
		}
    }

    void paintBorder(Graphics g) {
           g.setColor(ComponentScreen.BORDER_COLOR);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        g.drawRect(MARGIN, MARGIN, getWidth() - 5,
                   getHeight() - 5);
    }

	/**
	 * calculate the x/y screen position of the given textIndex 
	 * taking into account any viewport adjustments
	 * 
	 * @param textIndex
	 */
    void screenPosition(int textIndex)
    {
    	int line = getRowNumber(textIndex);
    	int x;
    	int y;
    	
	// Needs rowBoundaries[rowCount] to be set, so rowBoundaries always holds rowCount + 1 entries.
	int linePosition = rowBoundaries[line];
	int lineEnd = rowBoundaries[line + 1];

        // determine the x position
	if ((justification & JUSTIFY_RIGHT) > 0) {

		// Right justification measures back from the right edge over the chars from textIndex to
		// row end.
		x = getWidth() - MARGIN - 1;
            	for (int i = lineEnd - 1; i >= textIndex; i--) {
                	x -= textWidth[i];
            	}
        } else if ((justification & JUSTIFY_CENTER) > 0) {
	    	// Centring: e.g. width 100 and row width 40 start the row at x = 30.
	    	x = ((getWidth() - getWidth(linePosition, lineEnd)) >> 1);
            for (int i = linePosition; i < textIndex; i++) { 
                x += textWidth[i];
            }

        } else {
	       	// JUSTIFY_LEFT or unrecognized constraint.
			x = MARGIN + 1;
            for (int i = linePosition; i < textIndex; i++) {
                x += textWidth[i];
            }
        }

		// Subtracting the viewport origin turns text coordinates into screen coordinates.
		x -= viewPortOriginX;
	
		// given the x position, get the y position
		y = getYLocationForRow(line);
    	        
		screenPositionX = x;
		screenPositionY = y;
    }
    
    int getWidth(int start, int end)
    {
        int width = 0;
        for (int i = start; i < end; i++) {
            width += textWidth[i];
        }
        return width;
    }

	int getYLocationForRow(int line)
	{
		// Returns the bottom (baseline) of the row: row 0 ends at MARGIN + lineHeight.
		return MARGIN + lineHeight + lineHeight * line - viewPortOriginY;
	}
    
    boolean validChar(char ch)
    {
        if(constraint == javax.microedition.lcdui.TextField.NUMERIC)
            return (ch >= '0') && (ch <= '9');
        if(constraint == javax.microedition.lcdui.TextField.PHONENUMBER)
            return ((ch >= '0') && (ch <= '9')) || (ch == '+');
        return true;
    }
    
    boolean validText(char[] text, int off, int len)
    {
        if((constraint == javax.microedition.lcdui.TextField.NUMERIC)
                || (constraint == javax.microedition.lcdui.TextField.PHONENUMBER))
        {
            // Only the digit constraints are scanned; other constraints accept any text.
            for(int i = off; i < (off + len); i++)
            {
                if(!validChar(text[i]))
                    return false;
            }
        }
        
        return true;
    }

    /**
     * overridden to do the actual work of text formatting 
     * @param start index of first character to format
     * @param end index of last character to format
     */
    abstract void reformatText(int start, int end);

    /**
	 * find the row object given a y position
     * @param y coord relative to the top of the utility
     * @return the row the coord is on
     */
    int getRowForYLocation(int y)
    {
		// modify Y to control the top of the first row
		y = (y + viewPortOriginY - MARGIN - lineHeight) / lineHeight;

		// clip to available bounds
		if(y > rowCount - 1)
	    	return rowCount - 1;
       	
		if (y < 0)
	    	return 0;

		// return the desired row
		return y;
    }

    /**
     * find the correct text segment given the specified point.
     * @param x offset from left
     * @param y offset from top
     */
    int charIndex(int x, int y)
    {
        int row = getRowForYLocation(y);

	    // Row end comes from the next boundary, so row + 1 must be valid.
	    int segmentEnd, segmentStart = rowBoundaries[row];
		int widthSum, charWidth;
		
		segmentEnd = rowBoundaries[row + 1];

		screenPosition(segmentStart);

		widthSum = screenPositionX;
		
		int index = segmentStart;
		while(index < segmentEnd)
		{
			// Stops before a line break so the caret never lands past a row's newline.
			if(text[index] == '\n')
				break;
			
			charWidth = textWidth[index];

			/* compare the x pt to the middle of the char */
			if(x < widthSum + (charWidth >> 1))
				break;
			
			widthSum += charWidth;
			index++;
		}
		
		return index;
    }

	int getCaretPosition() {
		return caretPosition;
	}

    void setCaretPosition(int pos)
    {
        // Position is clipped to 0..textLength before scrolling.
        caretPosition = clipIndex(pos);
		scrollTo(caretPosition, true);
		repaint();
    }
    
	/**
	 * is this editable?
	 * @return true if editable
	 */
    public boolean isEditable()
    {
        return editable;
    }

	/** 
	 * set the editable attribute of this text component
	 * @param whether this is editable or not 
	 */
    public synchronized void setEditable(boolean b)
    {
        if (editable == b)
            return;

        editable = b;
		repaint();
    }

    private void scrollToCursor()
    {
		scrollTo(caretPosition, true);
		repaint();
    }

    synchronized void scrollTo(int pos, boolean forced)
    {
		screenPosition(pos);

        if (multiLine) {
            // Vertical scroll keeps the caret baseline between one line height and the component
            // height; the origin never goes negative.
            if (screenPositionY < lineHeight) {
                viewPortOriginY += (screenPositionY - lineHeight);
                if (viewPortOriginY < 0) viewPortOriginY = 0;
            } else if (screenPositionY > height) {
                viewPortOriginY += (screenPositionY - height);
            }
        }
        else { // !multiLine
            int hysteresis = MARGIN;
            if (forced) {
                // scroll by half the width so the caret ends up near the middle
                hysteresis = getWidth() >> 1;
            }
            if (screenPositionX < MARGIN) {
                viewPortOriginX += (screenPositionX - hysteresis);

                // For left justification the view never scrolls left of the text start.
                if (((justification & 3) == JUSTIFY_LEFT) && (viewPortOriginX < 0)) {
                    viewPortOriginX = 0;
                }
            } else if (screenPositionX > (getWidth() - MARGIN)) {
                viewPortOriginX += (screenPositionX + hysteresis - getWidth());
                // For right justification the view never scrolls right of the text end.
                if (((justification & 3) == JUSTIFY_RIGHT) && (viewPortOriginX > 0)) {
                	viewPortOriginX = 0;
                }
            }
        }
    }

    int clipIndex(int position) {
        if(position < 0)
            return 0;
        if(position > textLength)
            return textLength;
        return position;
    }

    public synchronized void paint(Graphics g)
    {
		//if the available width has changed, reformat the text
		//to be as wide as the new width
		if((lastWidth != width) || (lastHeight != height))
		{
			// Reformat is triggered by any size change, since row breaks depend on width.
			reformatText(0, textLength);
			lastWidth = width;
			lastHeight = height;
		}

        g.setColor(ComponentScreen.TF_BG_COLOR);
        g.fillRect(0, 0, getWidth(), getHeight());

        g.setFont(itsFont);

		int oldClipWidth = g.getClipWidth();
        // Clip is narrowed by 5 px so text stays inside the inner border; the old width is
        // restored before painting it.
        g.setClip(g.getClipX(), g.getClipY(), getWidth() - 5, g.getClipHeight());

        if(multiLine)
		{
            // Only rows intersecting the clip rectangle are drawn.
            int firstRow = getRowForYLocation(g.getClipY());
            int lastRow = getRowForYLocation(g.getClipY() + g.getClipHeight() + lineHeight);

            for (int i = firstRow; i <= lastRow; i++) {
                screenPosition(rowBoundaries[i]);
                drawChars(g, text,
			      rowBoundaries[i],
			      rowBoundaries[i + 1] - rowBoundaries[i],
			      screenPositionX, 
				  screenPositionY);
            }
        }
        else
		{
		    	screenPosition(0);
		    	
				drawChars(g, text, 0, textLength, screenPositionX, screenPositionY);
        }

        paintInsertionPoint(g);
        
        g.setClip(g.getClipX(), g.getClipY(), oldClipWidth, g.getClipHeight());
        paintBorder(g);
		g.setColor(ComponentScreen.ERASE_COLOR);
    }

    /**
     * Insert/remove a range of text.
     * @param chars Array containing new text. May be null.
     * @param begin Index of start of removed text.
     * @param end Index of end of removed text.
     * @param newLine Passed on to textChanged.
     */
    private void replaceTextRange(char[] chars, int begin, int end, boolean newLine) throws IllegalArgumentException
    {
        begin = clipIndex(begin);
        end = clipIndex(end);

        if (chars == null || chars.length <= 0) {
            // Deletion only.
            if (end > begin) {
                // Deletion shifts the tail left in both arrays so text and textWidth stay aligned.
                System.arraycopy(text, end, text, begin, textLength - end);
                System.arraycopy(textWidth, end, textWidth, begin, textLength - end);
                textLength -= (end - begin);
            }
        } else {
            // Check new text for illegal characters

            if (!validText(chars, 0, chars.length)) {
                // Invalid input throws before any change, leaving text untouched.
                throw new IllegalArgumentException();
            }

            // Insertion only or insertion followed by deletion.

            int newLength = textLength + chars.length - end + begin;

            // Grows with 50 spare slots; the +1 keeps at least one free slot after the text.
            if (newLength + 1> text.length) {
                // Expand capacity.

                char[] newText = new char[newLength + 50];
                short[] newTextWidth = new short[newLength + 50];

                if (begin > 0) {
                    System.arraycopy(text, 0, newText, 0, begin);
                    System.arraycopy(textWidth, 0, newTextWidth, 0, begin);
                }

                if (end < textLength) {
                    // Tail is copied to its final place in the new array, leaving a gap of
                    // chars.length at begin.
                    System.arraycopy(text, end, newText, begin + chars.length, textLength - end);
                    System.arraycopy(textWidth, end, newTextWidth, begin + chars.length, textLength - end);
                }
                text = newText;
                textWidth = newTextWidth;
            } else {
                // Insert amidst existing text.
                if (end < textLength) {
                    // Overlapping arraycopy within one array is handled as if via a temporary
                    // copy, so shifting the tail right is correct.
                    System.arraycopy(text, end, text, begin + chars.length, textLength - end);
                    System.arraycopy(textWidth, end, textWidth, begin + chars.length, textLength - end);
                }
            }

            // Insert new chars
            System.arraycopy(chars, 0, text, begin, chars.length);
            if (multiLine) {
                // With an echo char every new char gets the echo width so masked layout matches
                // what is drawn.
                short echoWidth = (echoChar == 0) ? 0 : (short)itsFont.charWidth(echoChar);

                for (int i = 0; i < chars.length; i++) {
                    textWidth[begin + i] = (echoWidth == 0) ? ((short)itsFont.charWidth(chars[i])) : echoWidth;
                }
            } else {
                short echoWidth = (echoChar == 0) ? 0 : (short)itsFont.charWidth(echoChar);

                for (int i = 0; i < chars.length; i++) {
					if(chars[i] == '\n' || chars[i] == '\r') {
                    	// Single-line fields store line breaks as spaces, and the width is measured
                    	// from the stored space.
                    	text[begin + i] = ' ';
					}
                    textWidth[begin + i] = (echoWidth == 0) ? ((short)itsFont.charWidth(text[begin + i])) : echoWidth;
                }
            }

            textLength = newLength;
        }

        if (lengthLimit > 0) {
            if (textLength > lengthLimit) {
                // Over-limit text is cut from the end, after insertion.
                textLength = lengthLimit;
            }
        }

        // Adjust caret position.
        caretPosition = clipIndex(caretPosition);

        // Reformat runs from the first changed index to the end, since later rows may shift.
        reformatText(begin, textLength - 1);

        textChanged(begin, end, newLine);
    }

    private void replaceTextRange(char ch, int begin, int end, boolean newLine) {
        // Shared one-element buffer; its contents are copied into text, so reuse is fine.
        oneChar[0] = ch;
        replaceTextRange(oneChar, begin, end, newLine);
    }

    char[] oneChar = new char[1];
}
