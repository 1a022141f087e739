/*
 * Returns MainViewModel's fully qualified class name as a fixed string for building its key.
 */
package com.pridatro.drarotro.launcher;

public final class MainViewModelClassName {
    public static String getClassName() {
        return "com.pridatro.drarotro.launcher.MainViewModel";
    }
}
