package com.valrolix.media.protocol;

/**
 * Creates DataSink instances for given URIs.
 */

public interface DataSinkCreator {

    /**
     * To create a DataSink from the given uri. If you find that your uri isn't
     * supported, return null
     *
     * @param uri
     *            URI for the input of media
     *
     * @return DataSink created by uri, null if not supported
     *
     */
    DataSink createDataSink(String uri);
}
