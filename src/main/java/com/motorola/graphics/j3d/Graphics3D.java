package com.motorola.graphics.j3d;

/**
 * Implemented by the drawing surface. aX and aY place the figure in the view; the layout and
 * effect supply transform, scale, lighting and camera.
 */
public interface Graphics3D
{
    /**
        Used to draw the figure set to the graphics 
        @param aFigure is the figure to really be drawn.
        @param aX is the x coordinator in the Graphics view.
        @param aY is the y coordinator in the Graphics view.
        @param aFigureLayout contains the transformation matrix and the scaling factor information.
        @param aEffect3D contains the lighting and camera information.
     */
    public void drawFigure(Figure aFigure, int aX, int aY, FigureLayout aFigureLayout, Effect3D aEffect3D);
}
