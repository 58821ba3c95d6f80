/*
 * Response event typed by Resource that can hold the matching Upload_mp3_request in requestEvent.
 */
package com.alvivel.axt.event.upload;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Resource;

public class Upload_mp3_response extends AbstractEvent<Resource> {
    public Upload_mp3_request requestEvent;
}
