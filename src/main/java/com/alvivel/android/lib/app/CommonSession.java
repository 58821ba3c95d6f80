/*
 * Keeps key-value entries in the database by handing each call to KeyValueCache's static methods,
 * together with the held DatabaseHelper. setDatabaseHelper must be called before any other method,
 * because every operation uses dh. The field is transient, so it is not serialized with the
 * session.
 */
package com.alvivel.android.lib.app;

import com.alvivel.android.lib.model.KeyValueCache;
import com.alvivel.android.lib.util.DatabaseHelper;

public class CommonSession {

  protected transient DatabaseHelper dh;

  public void setKeyValue(String key, String value, long end_time) {
    KeyValueCache kv = new KeyValueCache();
    kv.key = key;
    kv.value = value;
    kv.end_time = end_time;
    setKeyValue(kv);
  }

  /**
   * end_time is left at whatever KeyValueCache sets by default.
   */
  public void setKeyValue(String key, String value) {
    KeyValueCache kv = new KeyValueCache();
    kv.key = key;
    kv.value = value;
    setKeyValue(kv);
  }

  public void setKeyValue(KeyValueCache kv) {
    KeyValueCache.save(dh, kv);
  }

  public KeyValueCache getKeyValue(String key) {
    return KeyValueCache.load(dh, key);
  }

  public void removeKeyValue(String key) {
    KeyValueCache.remove(dh, key);
  }

  public DatabaseHelper getDatabaseHelper() {
    return this.dh;
  }
  protected void setDatabaseHelper(DatabaseHelper dh) {
    this.dh=dh;
  }

}
