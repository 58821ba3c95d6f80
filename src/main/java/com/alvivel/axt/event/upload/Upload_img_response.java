/*
 * Response event typed by Resource, with no added members.
 */
package com.alvivel.axt.event.upload;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Resource;

public class Upload_img_response extends AbstractEvent<Resource> {
}
