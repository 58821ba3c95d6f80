package com.umeng.socialize;

import android.app.Dialog;

/**
 * Stand-in for Umeng's share settings: the progress dialog shown while sharing and whether the
 * SDK toasts results. The stand-in keeps them; it shows no dialog or toast itself.
 */
public class Config {
    public static boolean IsToastTip = true;
    public static Dialog dialog;
}
