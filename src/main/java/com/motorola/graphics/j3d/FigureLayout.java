package com.motorola.graphics.j3d;

/**
 * Placement data for Graphics3D.drawFigure: an affine matrix, horizontal and vertical scale
 * factors, and the centre point the transform turns about.
 */
public class FigureLayout
{
    private AffineTrans itsAffineTrans;
    private int itsScaleX;
    private int itsScaleY;
    private int itsCenterX;
    private int itsCenterY;

    /**
     To create a default FigureLayout. 
     */

    public FigureLayout()
    {
            
    }
    
    /** 
     * Constructor of the figure layout class.
     * @param aMatrix is an affine transformation matrix which will be used for the transformation.
     * @param aScaleX is the horizontal zooming number and is a scaling factor for (x * 100%).
     * @param aScaleY is the vertical zooming number and is a scaling factor for (y * 100%).
     * @param aCenterX is the horizontal center of the bitmap and is the center of the affine transformation.
     * @param aCenterY is the vertical center point of the bitmap and is the center of the affine transformation.
     */
    public FigureLayout(AffineTrans aMatrix, int aScaleX, int aScaleY,
                            int aCenterX, int aCenterY)
    {    
        itsAffineTrans = aMatrix;
        itsScaleX = aScaleX;
        itsScaleY = aScaleY;
        itsCenterX = aCenterX;
        itsCenterY = aCenterY;
    }
       

    /**
     * Matrix given to the constructor or to setAffineTrans.
     */
    public AffineTrans getAffineTrans()
    {
        return itsAffineTrans;
    }
       
    public void setAffineTrans(AffineTrans aAffineTrans) 
    {  
        itsAffineTrans = aAffineTrans;
    }

    /**
     * Horizontal scale factor as set by setScale or the constructor; see setScale for its units.
     */
    public int getScaleX()
    {
        return itsScaleX;
    }
        
    public int getScaleY() 
    {
        return itsScaleY;
    }

    /**
       To set the scaling factor for horizontal and vertical. 
       @param aScaleX is the horizontal zooming number (x * 100%).
       @param aScaleY is the vertical zooming number (y * 100%).
     */
    public void setScale(int aScaleX, int aScaleY)
    {
        itsScaleX = aScaleX;
        itsScaleY = aScaleY;
    }

    /**
     * Horizontal centre of the affine transformation, in bitmap coordinates, as set by setCenter
     * or the constructor.
     */
    public int getCenterX()
    {
        return itsCenterX;
    }
        
    public int getCenterY()
    {
        return itsCenterY;
    }

    /**
       To set horizontal and vertical center for layout.
       @param aCenterX is the horizontal center of the bitmap and is the center of the affine transformation.
       @param aCenterY is the vertical center point of the bitmap and is the center of the affine transformation.
     */
    public void setCenter(int aCenterX, int aCenterY)
    {
        itsCenterX = aCenterX;
        itsCenterY = aCenterY;
    }


}
