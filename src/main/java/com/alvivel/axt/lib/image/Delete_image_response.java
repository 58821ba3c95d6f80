package com.alvivel.axt.lib.image;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Resource;

import java.util.List;

/**
 * A return event that contains a list of resource items marked for deletion
 */
public class Delete_image_response extends AbstractEvent<List<Resource>> {
}
