/*
 * Permission-name constants: the APN-settings permission and the push service's custom permission.
 */
package com.alvivel.axt;

public final class Manifest {
  public static final class permission {
    public static final String WRITE_APN_SETTINGS="android.permission.WRITE_APN_SETTINGS";
    public static final String parent="getui.permission.GetuiService.com.alo7.axt.parent";
  }
}
