/*
 * Request event typed by Resource that bundles a File with makethumb strings, a content string and
 * a meta string.
 */
package com.alvivel.axt.event.upload;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Resource;

import java.io.File;

public class Upload_img_request extends AbstractEvent<Resource> {
	public File file;
	
	public String[] makethumb;
	public String content;
	
	public String meta;

}
