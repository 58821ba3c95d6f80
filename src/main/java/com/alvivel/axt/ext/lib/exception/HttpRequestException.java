/*
 * Checked exception describing a failed HTTP request by status code, optional error key, response
 * body and response headers.
 */
package com.alvivel.axt.ext.lib.exception;

import java.util.List;
import java.util.Map;

public class HttpRequestException extends Exception {

  public final int errorCode;
  public final String errorKey;
  public final String errorContent;
  public final Map<String, List<String>> headers;

  /**
   * Leaves the error key null; headers maps each header name to its values.
   */
  public HttpRequestException(int errorCode, String errorContent, Map<String, List<String>> headers) {
    this(errorCode, null, errorContent, headers);
  }

  /**
   * Only the code is kept; key, content and headers all stay null.
   */
  public HttpRequestException(int errorCode) {
    this(errorCode, null, null, null);
  }

  public HttpRequestException(int errorCode, String errorKey, String errorContent,
                              Map<String, List<String>> headers) {
    this.errorCode = errorCode;
    this.errorKey = errorKey;
    this.errorContent = errorContent;
    this.headers = headers;
  }
}
