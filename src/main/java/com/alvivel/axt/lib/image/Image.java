/*
 * Holds one media item's id, album, path, video flag and take time. The take time is kept as text
 * and parsed by getTakeTime, with -1 as the fallback. Equality is decided by id alone.
 */
package com.alvivel.axt.lib.image;

import org.apache.commons.lang3.StringUtils;

/**
 * Image
 *
 *
 */
public class Image {
    private static final long NO_TAKE_TIME = -1;
    private String id;
    private String albumID;
    private String albumName;
    /**
     * Kept as text and read only through getTakeTime.
     */
    private String takeTime;
    private String path;

    private boolean isVideo;

    public Image(String id, String albumID, String albumName, String takeTime, String path, boolean video) {
        this.id = id;
        this.albumID = albumID;
        this.albumName = albumName;
        this.takeTime = takeTime;
        this.path = path;
        isVideo = video;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public String getAlbumID() {
        return albumID;
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Blank or non-numeric text gives NO_TAKE_TIME: "1500" gives 1500, while "" and "abc" give -1.
     * A parse failure is printed.
     */
    public Long getTakeTime() {
        if (StringUtils.isBlank(takeTime)) {
            return NO_TAKE_TIME;
        }
        try {
            return Long.valueOf(takeTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return NO_TAKE_TIME;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Image other = (Image) obj;
        // Two images with null ids count as equal. Path, album and other fields are ignored.
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }

    /**
     * The Long from getTakeTime is unboxed for the comparison, so this is false whenever
     * getTakeTime yields -1.
     */
    public boolean haveTakeTime() {
        return NO_TAKE_TIME != getTakeTime();
    }
}
