/*
 * Request event typed by Resource that bundles a File, a content string and a string-to-string
 * meta map.
 */
package com.alvivel.axt.event.upload;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Resource;

import java.io.File;
import java.util.Map;

public class Upload_mp3_request extends AbstractEvent<Resource> {
    public File file;
    public String content;
    public Map<String, String> meta;
}
