package com.umeng.socialize;

/**
 * Stand-in for Umeng's platform key registry. Nothing is kept or sent: the stand-in
 * sign-in never contacts a platform.
 */
public class PlatformConfig {

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setSinaWeibo(String appId, String appSecret) {
    }

    public static void setWeixin(String appId, String appSecret) {
    }
}
