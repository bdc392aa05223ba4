package com.valrolix.media.control.usercontrol;

import com.valrolix.media.AbstractControl;
import com.valrolix.media.core.MediaControl;

import javax.microedition.media.Control;
import javax.microedition.media.Player;

/**
 * Base class for a user-defined Control.
 */

public abstract class UserControl extends AbstractControl
        implements Control {
    /**
     * Binds this control to the given MediaControl core.
     *
     * @param mediaControl
     *            A MediaControl core which wraps a user-defined Control
     *            object.
     */
    protected final void doCreate(final MediaControl mediaControl) {
    }

    /**
     * Hook for a sub-class of UserControl to create its resources.
     */
    protected void init() {
    }

    /**
     * Sets the name of this control.
     *
     * @param controlName
     *            The new name for this control.
     */
    public void setName(final String controlName) {
    }

    /**
     * Final, so sub-classes cannot override it. As written it returns null, so a sub-class must
     * not assume a Player is bound.
     */
    protected final Player getPlayer() {
        return null;
    }

    /**
     * Sets an int array parameter.
     *
     * @param id
     *            An id of the parameter which wants for setting.
     * @param param
     *            A Param specifed by the user as a setting value
     */
    protected final void setParam(int id, int[] param) {
    }

    /**
     * Gets an int array parameter.
     *
     * @param id
     *            The parameter for the needed information.
     * @param param
     *            An additional argument for the request.
     * @return param
     *            The value of the requested parameter.
     */
    protected final int[] getParam(final int id, final int param) {
        // Returns null as written for every id and param, so callers must check before reading the
        // array.
        return null;
    }

    /**
     * Set a String type value to ValroLix.
     *
     * @param id
     *            An id of the parameter which wants for setting.
     * @param param
     *            A Param specifed by the user as a setting value
     */
    protected final void setString(final int id, final String param) {
    }

    /**
     * Get a String value from ValroLix.
     *
     * @param id
     *            An id of the parameter which wants for getting.
     * @return  A String which is returned by 
     * ValroLix with some specific information.
     */
    protected final String getString(final int id) {
        // Returns null as written for every id, so callers must handle a null String.
        return null;
    }
}
