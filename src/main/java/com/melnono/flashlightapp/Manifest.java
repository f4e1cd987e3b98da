/*
 * Holds two permission name strings as constants, one scoped under this app's own package.
 */
package com.melnono.flashlightapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.melnono.flashlightapp.permission.C2D_MESSAGE";
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
    }
}
