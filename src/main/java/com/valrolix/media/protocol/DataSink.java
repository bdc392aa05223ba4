package com.valrolix.media.protocol;

/**
 * A sink for media data, created by a DataSinkCreator for a URI.
 */
public interface DataSink {
}
