package com.alvivel.axt.lib.image;

import com.alvivel.axt.event.common.AbstractEvent;

import java.util.List;

/**
 * Event with the local paths of images that were chosen or taken for the named target.
 */
public class Create_image_response extends AbstractEvent<List<String>> {
    public String target;
}
