package com.lorrevel.one.utils;

import java.io.File;

/**
 * Removes the folder that the app leaves its pictures in.
 */
public class FileUtils {
    /**
     * The app's picture folder under DCIM, with its leading separator.
     */
    public static final String dirName = File.separator + "lorrevel";

    /**
     * Deletes dir with everything in it; a missing dir is left alone.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
