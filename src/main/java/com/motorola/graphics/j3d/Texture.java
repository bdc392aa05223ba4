package com.motorola.graphics.j3d;

import java.io.IOException;

/**
 * Image for Figure.setTexture, built from bytes or from an uncompressed resource in the JAR.
 * Transparency is fixed when the object is constructed.
 */
public class Texture 
{
    /**
       To create a Texture object from the given binary data. 
       @param aBinaryData is the input binary texture data.
       @param aIsTransparent is false if no transparency, is true if transparency is used.
    */
    public Texture(byte[] aBinaryData, boolean aIsTransparent)
    {
        
    }
 
    /**
       To create a texture 
       @param aTextureName name of the file containing uncompressed texture binary data within JAR.
       @param aIsTransparent is false if no transparency, is true if transparency is used.
       @exception java.io.IOException is thrown if there is a file related error.
     */
    public Texture(String aTextureName, boolean aIsTransparent)
    	throws IOException
    {
        
    }
  
}
