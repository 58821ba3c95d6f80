/*
 * Passes a picked image list to one conversation through static fields: setNeedResult names the
 * waiting conversation and setImageResult stores the list.
 */
package com.alvivel.axt.im;

import com.alvivel.axt.lib.image.CustomGallery;

import java.util.List;

public class ImageResultProvider {

    private static String conversationId;

    private static List<CustomGallery> list;

    public static void setNeedResult(String id) {
        conversationId = id;
    }

    public static void setImageResult(List<CustomGallery> imageList) {
        list = imageList;
    }

    /**
     * Returns the list only for a matching id, then clears both fields, so a second call yields
     * null.
     */
    public static List<CustomGallery> getImageResult(String id) {
        List<CustomGallery> result = null;
        if (id != null && id.equals(conversationId)) {
            result = list;
            list = null;
            conversationId = null;
        }
        return result;
    }

}
