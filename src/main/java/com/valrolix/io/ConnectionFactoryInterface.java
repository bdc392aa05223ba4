package com.valrolix.io;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * ConnectionFactory is the service provider interface (SPI) for 
 * implementation of the <code>javax.microedition.io.Connector</code> 
 * API.
 */
public interface ConnectionFactoryInterface {

    /**
     * Vendors that implement ConnectionFactoryInterface must implement this
     * function to implement the &quot;open&quot; functionality of the 
     * <code>javax.microedition.io.Connector</code> API.
     * 
     * @param name The URL for the <code>Connection</code> to open.
     * @param mode One of the access modes as specified for
     * <code>javax.microedition.io.Connector.open()</code>.
     * @param timeouts A flag to indicate to the caller that it wishes to be
     * notified of time-out exceptions as per
     * <code>javax.microedition.io.Connector.open()</code>.
     * @return the Connection object representing the requested URL.
     * @throws java.io.IOException If the connection cannot be opened.
     */

	public Connection open(String name, int mode, boolean timeouts) 
            throws IOException;

}
