/*
 * Holds the flashlight permission name as a string constant under Manifest.permission.
 */
package com.Ralnotor.jarvis;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
    }
}
