package com.valrolix.security;

/**
 * The constructor is private, so getFactory() is the only way in. It returns null as written, so
 * callers must check before calling getPermission.
 */
public class PermissionFactory {
    /**Default constructor*/
    private PermissionFactory() { 
    }
    /**
     * Gets the factory interface for creating a Permission object.
     * @return a PermissionFactory instance which contains methods for creating Permissions.
     */
    public static final PermissionFactory getFactory() {
        return null;
    }
    /**
     * Gets an instance of Permission that represents a permission.
     * @return a Permission object which describes a particular permission.  Returns null if the specified permission does not exist.
     */
    public final Permission getPermission(String name) {
        return null;
    }
}
