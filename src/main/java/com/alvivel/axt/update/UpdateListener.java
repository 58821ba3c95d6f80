package com.alvivel.axt.update;

/**
 * updateStatus: 0 a newer version, 1 up to date, 2 too old (must update), 3 config not reached.
 */
public interface UpdateListener {
    void onUpdateReturned(int updateStatus, OnlineConfig onlineConfig);
}
