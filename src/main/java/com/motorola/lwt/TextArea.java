package com.motorola.lwt;

/**
 * This class implements a multi-line TextArea.
 */
public class TextArea extends TextComponent {
    /*
     * Creates a TextArea with the given background text, number of
     * rows, and number of columns
     */
    public TextArea(String backText, int numRows, int numColumns) {
	super(backText, true);

	rows = numRows;
	columns = numColumns;
    }

    /**
     * Adjusts the view port so that the given text position is visible.
     */
    synchronized void scrollTo(int pos, boolean forced) {
	screenPosition(pos);
	// The margins keep the cursor row clear of the edges; the view moves only by the
	// amount needed to bring that row inside the view.
	if (screenPositionY - MARGIN < lineHeight)
	    viewPortOriginY += screenPositionY - MARGIN - lineHeight;
	else if (screenPositionY + MARGIN > getHeight())
	    viewPortOriginY += screenPositionY + MARGIN - getHeight();
    }

    /*
     * Takes as input a range of text (in text or textWidth arrays) and recalculates
     * the row boundaries.
     */
    synchronized void reformatText(int beginRange, int endRange) {

	// With fewer than two characters there is a single row covering the whole text.
	if (textLength < 2) {
	    // special case for very short text
	    rowCount = 1;
	    rowBoundaries[0] = 0;
	    rowBoundaries[1] = textLength;
	} else {
	    int spaceBreak,pixelPos,span;
	    int maxSpan = getWidth() - 8;
	    int i = 0;
    
	    spaceBreak = -999;
	    pixelPos = 0;
	    span = 4; /* include margin */
    
	    // An edit inside the first row reformats from the start; otherwise reflow resumes at the
	    // start of the row before the edited one, because the earlier break may shift.
	    if (beginRange <= rowBoundaries[1]) {
		rowCount = 0;
		addBreak(0);
	    } else {
		rowCount = getRowNumber(beginRange);
		i = rowBoundaries[rowCount - 1];
	    }
    
	    for(; i < textLength; i++) {
		if (text[i] == '\r') {
	// A CR LF pair counts as one line break, so the new row starts after the LF.
	if (i + 1 < textLength && text[i + 1] == '\n') i++;
		    addBreak(i + 1);
		    span = 4;
		    pixelPos = 0;
		} else if (text[i] == '\n') {
		    addBreak(i + 1);
		    span = 4;
		    pixelPos = 0;
		} else {
		    span += textWidth[i];
		    if (text[i] == ' ') {
			spaceBreak = i; pixelPos = span;
		    } else if (span > maxSpan) {
			// Wrapping at the last space happens only if that space is past three fifths of the
			// width; otherwise the word is broken at the current character to avoid very short
			// rows.
			if (pixelPos > getWidth() * 3 / 5) {
			    span = 4 + span - pixelPos;
	    // With JUSTIFY_RIGHT set, the break goes before the space and its width is removed
	    // from the new row; otherwise the space stays on the previous row.
	    if ((justification & JUSTIFY_RIGHT) > 0) {
			    addBreak(spaceBreak);
			    span -= textWidth[spaceBreak];
	    } else {
			    addBreak(spaceBreak + 1);
	    }
			} else {
		addBreak(i);
		span = 4 + textWidth[i];
	    }
			pixelPos = 0;
    }
		}
	    }
    
	    addBreak(i);
	    // The closing break is the end boundary, not a new row, so it is removed from the row
	    // count.
	    rowCount--;
	}
	repaint();
    }
    
    void addBreak(int position) {
	rowBoundaries[rowCount++] = position;
	// The array grows when it becomes full, so the next addBreak always has a free slot.
	if (rowCount == rowBoundaries.length) {
	    int[] newBoundaries = new int[rowCount + 10];
	    System.arraycopy(rowBoundaries, 0, newBoundaries, 0, rowCount);
	    rowBoundaries = newBoundaries;
	}
    }
}
