package com.valrolix.media;

/**
 * Base of the platform's media controls.
 */
public abstract class AbstractControl {
}
