/*
 * Stand-in for the handset's 3D drawing surface, which implements Graphics3D in its lcdui
 * Graphics. It is not a renderer: it decodes no figure data, and drawFigure only marks where the
 * figure is placed, with a small cross in the current colour.
 */
package standin.j3d;

import javax.microedition.lcdui.Graphics;

import com.motorola.graphics.j3d.Effect3D;
import com.motorola.graphics.j3d.Figure;
import com.motorola.graphics.j3d.FigureLayout;
import com.motorola.graphics.j3d.Graphics3D;

public class Graphics3DSurface implements Graphics3D
{
    /** Half the length of each arm of the cross. */
    static final int ARM = 3;

    private final Graphics itsGraphics;

    public Graphics3DSurface(Graphics aGraphics)
    {
        itsGraphics = aGraphics;
    }

    /**
     * Draws a cross centred on (aX + the layout's centre x, aY + the layout's centre y).
     */
    public void drawFigure(Figure aFigure, int aX, int aY, FigureLayout aFigureLayout, Effect3D aEffect3D)
    {
        // aEffect3D is ignored here, so lighting and shading settings change nothing.
        int x = aX + aFigureLayout.getCenterX();
        int y = aY + aFigureLayout.getCenterY();
        itsGraphics.drawLine(x - ARM, y, x + ARM, y);
        itsGraphics.drawLine(x, y - ARM, x, y + ARM);
    }
}
