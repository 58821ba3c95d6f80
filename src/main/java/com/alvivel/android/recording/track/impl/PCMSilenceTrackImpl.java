/*
 * Holds the duration, sample rate, channel count and sample size of a stretch of silent PCM audio
 * as immutable values, and reports its type as TYPE_PCM_SILENCE.
 */
package com.alvivel.android.recording.track.impl;

import com.alvivel.android.recording.track.SoundTrack;

/**
 * Silence of the given duration (milliseconds) in the given PCM format.
 */
public class PCMSilenceTrackImpl implements SoundTrack {
    private final int duration;
    private final int sampleRate;
    private final int channelCount;
    private final int sampleSize;

    /**
     * Values are stored unchecked, so a zero or negative duration or rate is kept as given.
     */
    public PCMSilenceTrackImpl(int duration, int sampleRate, int channelCount, int sampleSize) {
        this.duration = duration;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.sampleSize = sampleSize;
    }

    public int getDuration() {
        return duration;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    @Override
    public int getTrackType() {
        return TYPE_PCM_SILENCE;
    }
}
