/*
 * StorageException subtype for local storage failures, built from a message, a cause, or both.
 */
package com.alvivel.axt.ext.lib.exception;

public class LocalStorageException extends StorageException {
  public LocalStorageException(String message) {
    super(message);
  }

  public LocalStorageException(String message, Throwable e) {
    super(message, e);
  }

  public LocalStorageException(Throwable e) {
    super(e);
  }
}
