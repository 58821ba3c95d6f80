/*
 * Wraps the path of a raw PCM file and reports its type as TYPE_PCM. The path is stored as given,
 * without checking that the file exists.
 */
package com.alvivel.android.recording.track.impl;

import com.alvivel.android.recording.track.SoundTrack;

/**
 * A raw PCM file.
 */
public class PCMTrackImpl implements SoundTrack {
    private final String path;

    public PCMTrackImpl(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getTrackType() {
        return TYPE_PCM;
    }
}
