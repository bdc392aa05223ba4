package com.motorola.graphics.j3d;

/**
 * Lighting and camera information for Graphics3D.drawFigure.
 */
public class Effect3D
{
}
