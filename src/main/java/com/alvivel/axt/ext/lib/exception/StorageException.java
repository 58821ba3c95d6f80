package com.alvivel.axt.ext.lib.exception;

/**
 * Base of the local and remote storage failures.
 */
public class StorageException extends Exception {
  public StorageException(String message) {
    super(message);
  }

  public StorageException(String message, Throwable e) {
    super(message, e);
  }

  public StorageException(Throwable e) {
    super(e);
  }
}
