package com.alvivel.android.recording.track;

/**
 * A piece of 16-bit PCM audio that RecordingUtil.appendTracks joins into one file.
 */
public interface SoundTrack {
    int TYPE_PCM = 4097;
    int TYPE_PCM_SILENCE = 4098;

    int getTrackType();
}
