package com.valrolix.vendor;

/**
 * Receives vendor-defined events; set through VendorEventReceiver.
 */
public interface VendorEventListener {
}
