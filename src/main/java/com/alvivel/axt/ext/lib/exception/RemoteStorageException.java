/*
 * StorageException subtype for remote storage failures, built from a message, a cause, or both.
 */
package com.alvivel.axt.ext.lib.exception;

public class RemoteStorageException extends StorageException {
  public RemoteStorageException(String message) {
    super(message);
  }

  public RemoteStorageException(String message, Throwable e) {
    super(message, e);
  }

  public RemoteStorageException(Throwable e) {
    super(e);
  }
}
