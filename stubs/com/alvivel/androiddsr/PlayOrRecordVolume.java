package com.alvivel.androiddsr;

/**
 * Reports the volume while recording or playing.
 */
public interface PlayOrRecordVolume {
    void onVolume(int volume, int extra1, int extra2);
}
