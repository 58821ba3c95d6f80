/*
 * Upload event whose result is a Resource; it carries makethumb values, meta, content and the
 * local file.
 */
package com.alvivel.axt.event.upload;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Resource;

import java.io.File;

public class Upload_icon_request extends AbstractEvent<Resource>{
	public String[] makethumb;
	public String meta;
	public String content;
	public File file;
	
}
