package com.umeng.update;

/**
 * Stand-in for Umeng's update-check callback. updateStatus: 0 update available, 1 no update,
 * 2 no Wi-Fi, 3 time out (the check could not reach an update service).
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
