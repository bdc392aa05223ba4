package com.motorola.graphics.j3d;

import java.io.IOException;

/**
 * Animation data for a Figure. The action and frame indices passed to Figure.setPosture select
 * entries in this table.
 */
public class ActionTable
{
    /**
     To create an actiontable object.
     @param aBinaryData is the input binary data in byte[] format.
     */
    public ActionTable(byte[] aBinaryData)
    {
            
    }

    /**
     To create an actiontable object
     @param aName is the input name of a binary data for ActionTable.
     @exception java.io.IOException is thrown if there is a file related runtime exception.
     */
    
    public ActionTable(String aName)
            throws IOException
    {
        
    }

    /**
     To get number of actions registered in the asset file.
     @return int is the number of actions.
     */
    public final native int getNumAction();

    /**
     To get number of frames for a specific action.
     @param aActionIndex is the action index.
     @return int is the actual number of frames.
     */
    public final int getNumFrame(int aActionIndex)
    {
    	// Unlike getNumAction, this is not native. It returns 0 for every index as written.
    	return 0;
    }

}
