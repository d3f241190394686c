// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.chu.mylibrary.tools;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file at the path.
     *
     * @return true when the file was there and is gone now
     */
    public static boolean delete_File(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
