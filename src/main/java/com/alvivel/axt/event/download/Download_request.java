package com.alvivel.axt.event.download;

import com.alvivel.axt.event.common.AbstractEvent;

import java.io.File;

/**
 * Download url into the file given as data.
 */
public class Download_request extends AbstractEvent<File> {
    public String url;
}
