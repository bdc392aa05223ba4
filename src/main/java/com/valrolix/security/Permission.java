package com.valrolix.security;

/**
 * An abstract class which permits accessing an information in a connection.
 */
public abstract class Permission {

    /**
     * Deny an access to a connection.
     */
    public static final int DENIED       = -4;

    /**
     * Allow an access to a connection.
     */
    public static final int ALLOWED      =  0;

    /**
     * Using this value causes a permission to be granted by default(allows 
     * channels to set the default permissions where the end-user can never 
     * change the permission).
     */
    public static final int BLANKET = -1;
    
    /**
     * Using this value causes a permission to be granted for this instance of 
     * the application, once the user grants permission the first time the user 
     * will not be asked again for permission to use this function by this application
     */
    public static final int SESSION = -2;
    
    /**
     * Using this value causes a permission to be granted every time it is requested
     */
    public static final int ONESHOT = -3;
    
    /**
     * A global identifer for the net.phone group.
     */
    public static final int GROUP_PHONE_CALL    = 6;

    /**
     * A global identifer for the net.network group.
     */
    public static final int GROUP_NET_ACCESS    = 7;

    /**
     * A global identifer for the messaging group.
     */
    public static final int GROUP_MESSAGING     = 8;
    
    /**
     * A global identifer for the share.database group.
     */
    public static final int GROUP_SHARE_RECORDSTORE = 14;

    /**
     * A local identifier for the auto-invocation group.
     *
     */
    public static final int GROUP_AUTO_INVOCATION = 9;

    /**
     * A local identifier for the local-connectivity group.
     *
     */
    public static final int GROUP_LOCAL_CONNECTIVITY = 10;

    /**
     * A local identifier for the local-recording group.
     *
     */
    public static final int GROUP_RECORDING = 11;

    /**
     * A local identifier for the read-user-data group.
     *
     */
    public static final int GROUP_READ_USER_DATA = 12;

    /**
     * A local identifier for the write-user-data group.
     *
     */
    public static final int GROUP_WRITE_USER_DATA = 13;

    /**
     * Gets the reason which indicates why the current permission 
     * is set or unset.
     *
     * @return The reason.
     */
    public abstract String getException();

    /**
     * Gets the highest state which is allowed to access for the permission.
     * @return The highest state which is allowed to access for the permission.
     * @see com.valrolix.security.Permission
     */
    public abstract int getHighestState();

    /**
     * Gets the state which is set on the permission.
     * @return The state which is allowed to access for the permission.
     * @see com.valrolix.security.Permission
     */
    public abstract int getState();

    /**
     * Gets a group name which relates to the permission.
     *
     * @return The group name.
     */
    public abstract String getName();

    /**
     * For indicating whether or not the permission is public or private.
     * @return true if the permission is public and false when it is private.
     */
    public abstract boolean isPublic();

    /**
     * Gets a category which relates to the permission.
     *
     * @return The category identifier.
     */
    public abstract int getCategory();
    
    /**
     * Gets a group which relates to the permission.
     * The group identifiers are defined in <code>
     * com.valrolix.security.Permission</code>.
     *
     * @return The group identifier.
     */
    public abstract int getGroup();
        
}
