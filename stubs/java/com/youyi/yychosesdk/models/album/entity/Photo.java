// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.youyi.yychosesdk.models.album.entity;

/**
 * A picked picture.
 */
public class Photo {
    /**
     * Absolute path of the picture file.
     */
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
