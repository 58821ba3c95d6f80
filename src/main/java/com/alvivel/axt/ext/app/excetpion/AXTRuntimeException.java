/*
 * Unchecked exception carrying a message and, optionally, the cause that triggered it.
 */
package com.alvivel.axt.ext.app.excetpion;

public class AXTRuntimeException extends RuntimeException {
  public AXTRuntimeException(String message) {
    super(message);
  }

  public AXTRuntimeException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }
}
