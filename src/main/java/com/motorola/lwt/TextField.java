package com.motorola.lwt;

public class TextField extends TextComponent
{
    public TextField(String txt, int columns)
    {
        super(txt, false);
        this.columns = columns;
    }

    /**
     * A single row always spans the whole text whatever range is passed.
     */
    void reformatText(int begin, int end)
    {
    	// one row in a single line field!
	   	rowBoundaries[0] = 0;
	    rowBoundaries[1] = this.textLength;
	    rowCount = 1;
		repaint();
    }
}
