package com.motorola.lwt;

/**
 * A component listener receives notification of events originating on the component to
 * which it is attached.
 */
public interface ComponentListener {    
    
    /**
     * This method is called if an event occurs on a registered component
     *
     * @param aObject object on which the event occurs
     * @param aEvent event that is occurring. The insterpretation of the event code is specific to a paricular component.
     */
    public void processComponentEvent(Object aObject, int aEvent);
}
