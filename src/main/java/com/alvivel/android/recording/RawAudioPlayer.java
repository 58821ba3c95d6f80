/*
 * Streams a raw PCM file to an AudioTrack on a background thread and reports to a listener. The
 * constructor checks the sample size and the file, derives the channel and encoding settings
 * through RecordingUtil, and sizes the buffers. startPlayAudio opens the file, creates and checks
 * the track, then starts the thread built by initPlayerThread. That thread reads chunks, writes
 * them to the track and posts volume and progress to the main thread. When the data runs out or
 * stopPlay clears the volatile isPlaying flag, it tears the track and stream down.
 */
package com.alvivel.android.recording;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.alvivel.android.recording.exception.InitializationException;
import com.alvivel.android.recording.util.RecordingUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

/**
 * Play RAW PCM 16 bit in modern Android
 *
 */
public class RawAudioPlayer {

    protected final String LOG_TAG = getClass().getSimpleName();

    // IO buffer is capped at the AudioTrack min buffer size
    private static int IO_BUFFER_SIZE = 1024;

    private String audioFilePath;
    private FileInputStream inStream;
    private AudioTrack audioPlayer;
    private AudioPlayerListener listener;
    private Thread playThread;
    /**
     * Written by stopPlay on the caller's thread and read by the play thread once per chunk, so it
     * is volatile to make the change visible across threads.
     */
    private volatile boolean isPlaying;

    // Default 16 Bit Record
    private int sampleSizeInBit = 16;

    private int sampleRate;
    // mono or stereo
    private int channelConfiguration;
    private int audioEncoding;

    /**
     * Minimum AudioTrack buffer for this rate, channel layout and encoding. It is used both as the
     * track's buffer and as a cap on the read chunk size.
     */
    private int audioTrackBufferSize;

    /**
     * Construct method
     *
     * @param audioFilePath audio file path
     * @param sampleRate    AudioTrack sample rate, 11025, 16000, 22050, 44100
     * @param sampleSizeInBit Android only support 8 Bit and 16 Bit PCM data
     * @param channelCount  Number of channels (MONO:1, STEREO:2)
     */
    public RawAudioPlayer(String audioFilePath, int sampleRate, int sampleSizeInBit,
                          int channelCount) {
        // Validated before anything else is stored, so an unsupported size never reaches
        // RecordingUtil or AudioTrack.
        if (sampleSizeInBit != 8 && sampleSizeInBit != 16) {
            throw new IllegalArgumentException("Currently only 8 Bit or 16 Bit sample size is supported!");
        }

        isPlaying = false;
        this.audioFilePath = audioFilePath;
        this.sampleSizeInBit = sampleSizeInBit;

        // A null, empty or nonexistent path is rejected here. The FileNotFoundException branch in
        // startPlayAudio is therefore reached only if the file cannot be opened later, for example
        // after it was removed.
        if (this.audioFilePath == null || this.audioFilePath.length() == 0 ||
                ! (new File(this.audioFilePath).exists())) {
            throw new IllegalArgumentException("File does not exist");
        }

        this.sampleRate = sampleRate;
        channelConfiguration = RecordingUtil.getAudioChannelOutConfig(channelCount);
        this.audioEncoding = RecordingUtil.getAudioEncodingConfig(sampleSizeInBit);

        audioTrackBufferSize = AudioTrack.getMinBufferSize(this.sampleRate, channelConfiguration, audioEncoding);
        // Keeps the smaller of the current chunk size and the track buffer. A 512-byte minimum
        // buffer turns 1024 into 512, while 3528 leaves it at 1024. The field is static, so a
        // lowered value carries over to every later instance and never grows back.
        IO_BUFFER_SIZE = IO_BUFFER_SIZE > audioTrackBufferSize ? audioTrackBufferSize : IO_BUFFER_SIZE;
    }

    /**
     * Construct a default RawAudioPlayer, 44.1 kHz、16 Bit、Stereo.
     */
    public RawAudioPlayer(String audioFilePath) {
        this(audioFilePath, 44100, 16, 2);
    }

    public void startPlayAudio(AudioPlayerListener listener) {
        this.listener = listener;

        try {
            // The stream is opened anew on each start. On failure, only the listener is told (on
            // the main thread) and no track or thread is created.
            inStream = new FileInputStream(audioFilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            postResultToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (RawAudioPlayer.this.listener != null) {
                        RawAudioPlayer.this.listener.onPlayerFail(e);
                    }
                }
            });
            return;
        }

        audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                sampleRate, channelConfiguration,
                audioEncoding, audioTrackBufferSize, AudioTrack.MODE_STREAM);

        // AudioTrack can be constructed without throwing yet still fail to initialize. In that
        // case the track is released and the stream closed, so nothing stays open, and no play
        // thread is started.
        if (AudioTrack.STATE_INITIALIZED != audioPlayer.getState()) {
            if (this.listener != null) {
                postResultToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        RawAudioPlayer.this.listener.onPlayerFail(
                                new InitializationException("AudioTrack initialize failed"));
                    }
                });
            }
            audioPlayer.release();
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }

        initListeners();
        initPlayerThread();
        // The flag must be true before the thread starts, or its loop would see false and exit at
        // once. play() comes first; in stream mode the track outputs data as the thread writes it.
        isPlaying = true;
        audioPlayer.play();
        playThread.start();
    }

    /**
     * Empty hook run before the play thread is built; subclasses can override it to attach their
     * own listeners.
     */
    protected void initListeners() {

    }

    protected void initPlayerThread() {
        playThread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (RawAudioPlayer.this.listener != null) {
                    postResultToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            RawAudioPlayer.this.listener.onPlayerStart();
                        }
                    });
                }
                // Sized from the static IO_BUFFER_SIZE as it stands when the thread runs.
                byte[] buffer = new byte[IO_BUFFER_SIZE];

                try {
                    File audioFile = new File(audioFilePath);
                    // The whole file size, any header included, serves as the denominator for
                    // progress.
                    long totalAudioLen = audioFile.length();
                    long totalDataLen = totalAudioLen;
                    int bytesRead = 0;
                    long writtenBytes = 0;

                    while (isPlaying) {

                        // The loop ends when the stream reports no more bytes. isPlaying is
                        // checked before each chunk, so stopPlay takes effect after the current
                        // write.
                        if (inStream.available() <= 0)
                            break;

                        bytesRead = inStream.read(buffer);

                        writtenBytes += bytesRead;
                        // Only the bytesRead bytes are passed on, so a short final read does not
                        // replay stale data left in the buffer.
                        audioPlayer.write(buffer, 0, bytesRead);

                        if (RawAudioPlayer.this.listener != null) {

                            Pair<Float, Float> volumePair;
                            // A partial read is copied so that volume is computed only over the
                            // fresh bytes. A full read passes the buffer itself, which is safe
                            // because volume is computed before the next read overwrites it.
                            byte[] chunk = bytesRead < buffer.length ? Arrays.copyOf(buffer, bytesRead) : buffer;
                            if (sampleSizeInBit == 16) {
                                volumePair = RecordingUtil.calculateVolumeFor16BitPCM(chunk);
                            } else {
                                volumePair = RecordingUtil.calculateVolumeFor8BitPCM(chunk);
                            }

                            // There's a little random error come from 44 byte wav
                            // header,
                            // we just take it as a customized beautiful bug.
                            final float progress = (writtenBytes * 1.0f) / totalDataLen;
                            final Pair<Float, Float> pair = volumePair;
                            // Progress is bytes written divided by file length, capped at 1.0;
                            // 1024 of 4096 bytes gives 0.25. Volume and progress are captured in
                            // finals and posted together, so the main thread sees values from the
                            // same chunk.
                            postResultToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    RawAudioPlayer.this.listener.onPlayerVolume(pair.first, pair.second);
                                    RawAudioPlayer.this.listener.onPlayerProgress(progress > 1.0f ? 1.0f : progress);
                                }
                            });

                        }

                    }
                } catch (IOException e1) {

                    e1.printStackTrace();

                    // The error is reported, and the teardown below still runs after it.
                    if (listener != null) {
                        postResultToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                RawAudioPlayer.this.listener.onPlayerFail(e1);
                            }
                        });
                    }

                }

                // Teardown steps each sit in their own try, so a failure in one does not skip the
                // rest. Pause followed by flush discards whatever the track still holds; the
                // stream is closed before the track is released.
                try {
                    audioPlayer.pause();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                try {
                    if (inStream != null) {
                        inStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    audioPlayer.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    audioPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unlike the other callbacks, this one is called directly on the play thread
                // rather than posted. It runs after the track is released, on normal end, on stop
                // and after a read failure.
                if (RawAudioPlayer.this.listener != null) {
                    RawAudioPlayer.this.listener.onPlayerComplete();
                }
            }
        });
    }

    /**
     * Does nothing unless playing. Clearing the flag is what ends the loop at its next check; the
     * interrupt is an extra signal to the thread.
     */
    public void stopPlay() {
        if (!isPlaying) {
            return;
        }

        isPlaying = false;
        try {
            playThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    protected void postResultToMainThread(Runnable action) {
        // A Handler bound to the main looper is created on each call, so every listener callback
        // runs on the main thread in the order it was posted.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(action);
    }

    /**
     * AudioPlayer callback definition.
     */
    public interface AudioPlayerListener {

        void onPlayerStart();

        void onPlayerFail(Throwable error);

        /**
         * Receives the first and second elements of the volume pair computed by RecordingUtil for
         * each chunk.
         */
        void onPlayerVolume(float db16, float db8);

        void onPlayerProgress(float progress);

        void onPlayerComplete();

    }

}
