package com.valrolix.vendor;

/**
 * This class can receive vendor-defined events through a
 * <code>VendorEventListener</code>.
 */
public final class VendorEventReceiver {

    /**
     * Construct instance for VendorEventReceiver.
     */
    private VendorEventReceiver() {
    }

    /**
     * Sets a VendorEventListener to receive events.
     * 
     * @param listener The VendorEventListener
     * that is used to receive events.
    */
    public static void setVendorEventListener(VendorEventListener listener) {
    }
}
