package com.alvivel.axt.lib.image;

import java.io.Serializable;
import java.util.List;

/**
 * What ImageControllerActivity hands back: the paths of the chosen (or taken) images, the target
 * the caller named, and statusCode 1 on success.
 */
public class ImageResult implements Serializable {
    public String target;
    public List<String> data;
    public int statusCode;
}
