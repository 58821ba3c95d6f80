/*
 * Names three storage modes: local then remote, remote only, local only.
 */
package com.alvivel.axt.ext.app.data;

public enum StorageType {
  LOCAL_THEN_REMOTE, REMOTE_ONLY, LOCAL_ONLY
}
