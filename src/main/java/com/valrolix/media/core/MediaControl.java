package com.valrolix.media.core;

/**
 * The platform's core for a media control, which wraps a user-defined Control.
 */
public class MediaControl {
}
