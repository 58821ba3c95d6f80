/*
 * Builds upload requests. They use the same route URL as RequestObject, but with the API host part
 * swapped for the upload host read from app metadata, and a has_root_key query parameter added
 * when created.
 */
package com.alvivel.axt.ext.app.data;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.lib.route.Routeable;

import org.apache.commons.lang3.StringUtils;

public class UploadRequestObject extends RequestObject {

  private static final String UPLOAD_HOST = AxtApplication.getMetaData("current_upload_url");
  private static final String DEFAULT_API_HOST_REGEXP = "http[s]?:.*/api/v\\d+";
  private static final String HAS_ROOT_KEY = "has_root_key";

  private UploadRequestObject(Class<Routeable> persistableClass, String name) {
    super(persistableClass, name);
    // queryParam stores true as the string "true".
    queryParam(HAS_ROOT_KEY, true);
  }

  public static UploadRequestObject makeRo(Class persistableClass) {
    return new UploadRequestObject(persistableClass, null);
  }
  
  public static UploadRequestObject makeRo(Class persistableClass, String name) {
    return new UploadRequestObject(persistableClass, name);
  }

  @Override
  public String getUrl() {
    String originUrl = super.getUrl();

    if (!StringUtils.isBlank(originUrl)) {
      // Only the first match is replaced; a blank URL is returned unchanged.
      originUrl = originUrl.replaceFirst(DEFAULT_API_HOST_REGEXP, UPLOAD_HOST);
    }

    return originUrl;
  }

}
