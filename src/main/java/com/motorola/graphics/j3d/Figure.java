package com.motorola.graphics.j3d;

import java.io.IOException;

/**
 * A 3D model built from raw bytes or from a named resource inside the JAR. It is posed through an
 * ActionTable, skinned with a Texture and drawn by Graphics3D.drawFigure.
 */
public class Figure
{
  /**
     To create a Figure object from the given binary data 
     @param aBinaryData is the input binary figure data in byte[] format.
  */
  public Figure(byte aBinaryData[]) 
  {
    
  }
 
 
  /**
     To create a figure instance 
     @param aFigureName name of the file containing figure binary data within JAR.
     @exception java.io.IOException is thrown if there is a file related error.
  */
  public Figure(String aFigureName) 
    throws IOException
  {
    
  }

  
  /**
     To set the pose of the figure
     @param aActionTable is the action data within the asset data.
     @param aActionIndex is the animation index.
     @param aFrameIndex is the frame index.
  */
  public void setPosture(ActionTable aActionTable, int aActionIndex, int aFrameIndex) 
  {
   
  }

  /**
     To set the texture used in rendering. 
     @param aTexture is the texture to be used in rendering
  */
  public void setTexture(Texture aTexture)
  {
   
  }

}
