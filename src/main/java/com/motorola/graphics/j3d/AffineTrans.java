package com.motorola.graphics.j3d;

/**
 * An affine transformation matrix, held by a FigureLayout.
 */
public class AffineTrans
{
}
