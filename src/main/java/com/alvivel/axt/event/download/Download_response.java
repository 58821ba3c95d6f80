/*
 * Answer to a Download_request; requestEvent links back to the request whose data names the target
 * file.
 */
package com.alvivel.axt.event.download;

import com.alvivel.axt.event.common.AbstractEvent;

import java.io.File;

/**
 * statusCode 1: downloaded into requestEvent.data, 2: failed.
 */
public class Download_response extends AbstractEvent<File> {
    public Download_request requestEvent;
}
