/*
 * Records raw PCM from the default audio source into a file on a background thread until a byte
 * limit derived from the requested duration is reached. The constructor validates the sample size,
 * derives channel and encoding settings via RecordingUtil, and sizes buffers in decideBufferSize.
 * startRecord prepares the file, stream and AudioRecord, registers a position listener that checks
 * for permission, and starts the thread from initRecorderThread. That thread sleeps for the start
 * delay, reads chunks into the file and posts volume and progress. Every ending goes through
 * stopRecord(Throwable): it releases the recorder, and the call that first clears isRecording
 * posts success or failure on the main thread.
 */
package com.alvivel.android.recording;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.alvivel.android.recording.exception.InitializationException;
import com.alvivel.android.recording.exception.RecordPermissionDeniedException;
import com.alvivel.android.recording.util.RecordingUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Raw PCM audio recorder in modern Android
 */
public class RawAudioRecorder {

  protected final String LOG_TAG = getClass().getSimpleName();
  private AudioRecord audioRecord;
  private int audioRecordBufferSize;
  // IO buffer is capped at half of the AudioRecord buffer size
  private static int IO_BUFFER_SIZE = 1024;
  /**
   * Set true by the record thread and cleared by stopRecord from any thread, including the
   * position listener. The loop reads it each pass, so it is volatile.
   */
  private volatile boolean isRecording = false;
  /**
   * Milliseconds counted from position notifications, used only for the permission check and reset
   * on each startRecord.
   */
  private int recordedDuration = 0;
  private FileOutputStream outStream;
  private int sampleRate;
  // mono or stereo
  private int channelConfiguration;
  private int audioEncoding;
  private int channelCount = 2;
  // Default 16 Bit Record
  private int sampleSizeInBit = 16;

  private static final int MILL_IN_ONE_SEC = 1000;
  /**
   * Default wait in milliseconds between starting the thread and starting capture.
   */
  private static final int DEFAULT_RECORDER_START_DELAY = 200;
  /**
   * Once this many milliseconds of notifications have passed, the file is checked for data.
   */
  private static final int PERMISSION_CHECK_DURATION = 300;

  private Thread recordThread;
  private AudioRecordListener listener;

  /**
   * Set after the one-time permission check so later notifications return early; reset per
   * recording.
   */
  private boolean checkedPermission = false;
  private String recordedFilePath = null;

  /**
   * Construct method for audio record.
   *
   * <p>{@link AudioFormat#ENCODING_PCM_8BIT}, {@link AudioFormat#ENCODING_PCM_16BIT} only
   *
   * @param sampleRate    AudioRecord sample rate, 8000, 16000 , 44100
   * @param sampleSizeInBit Android only support 8 Bit and 16 Bit PCM data
   * @param channelCount  Number of channels (MONO:1, STEREO:2)
   */
  public RawAudioRecorder(int sampleRate, int sampleSizeInBit, int channelCount) {
    // Validated before any field is stored, so an unsupported size never reaches RecordingUtil or
    // AudioRecord.
    if (sampleSizeInBit != 8 && sampleSizeInBit != 16) {
      throw new IllegalArgumentException(
          "Currently only 8 Bit or 16 Bit sample size is supported!");
    }

    this.sampleRate = sampleRate;
    this.sampleSizeInBit = sampleSizeInBit;
    this.channelCount = channelCount;
    channelConfiguration = RecordingUtil.getAudioChannelInConfig(channelCount);
    audioEncoding = RecordingUtil.getAudioEncodingConfig(sampleSizeInBit);
    // Run last because it needs the rate, channel count and sample size stored above.
    decideBufferSize();
  }

  /** Construct the default AudioRecord, 44.1 kHz、16 Bit、Stereo */
  public RawAudioRecorder() {
    this(44100, 16, 2);
  }

  /**
   * Start record audio to file.
   *
   * @param recordedFilePath recorder file to save audio.
   * @param durationInMs recorder duration in millisecond.
   * @param listener Audio record callback listener.
   */
  public void startRecord(String recordedFilePath, final int durationInMs,
      AudioRecordListener listener) {
    startRecord(recordedFilePath, durationInMs, DEFAULT_RECORDER_START_DELAY, listener);
  }

  /**
   * Start record audio to file.
   *
   * @param recordedFilePath recorder file to save audio.
   * @param durationInMs recorder duration in millisecond.
   * @param recorderStartDelay recorder start delay in millisecond.
   * @param listener Audio record callback listener.
   */
  public void startRecord(String recordedFilePath, final int durationInMs,
      final int recorderStartDelay, AudioRecordListener listener) {
    this.listener = listener;
    // Both are reset so that each recording gets its own permission check after its first 300 ms.
    checkedPermission = false;
    recordedDuration = 0;

    this.recordedFilePath = recordedFilePath;
    File recordedFile = new File(recordedFilePath);
    // An existing file is deleted, and the FileOutputStream below creates it again empty.
    // Otherwise the parent directories are made first, then the file is created.
    if (recordedFile.exists()) {
      recordedFile.delete();
    } else {
      recordedFile.getParentFile().mkdirs();
      try {
        recordedFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
        stopRecord(e);
        return;
      }
    }

    try {
      outStream = new FileOutputStream(this.recordedFilePath);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      stopRecord(e);
      return;
    }

    audioRecord =
        new AudioRecord(
            MediaRecorder.AudioSource.DEFAULT,
            sampleRate,
            channelConfiguration,
            audioEncoding,
            audioRecordBufferSize);

    // AudioRecord can be built yet fail to initialize, often for an unsupported sample rate. The
    // failure is posted with that rate, the recorder is released, the stream closed, and no thread
    // is started.
    if (AudioRecord.STATE_INITIALIZED != audioRecord.getState()) {
      if (this.listener != null) {
        postResultToMainThread(
            new Runnable() {
              @Override
              public void run() {
                RawAudioRecorder.this.listener.onRecordFail(
                    new InitializationException(
                        "AudioRecord initialize failed, maybe sampleRate "
                            + sampleRate
                            + " is not supported on this device?"));
              }
            });
      }
      audioRecord.release();
      try {
        outStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      return;
    }

    // The position listener is registered before the thread starts capture, so notifications count
    // from the start of recording.
    initListeners(durationInMs);
    initRecorderThread(durationInMs, recorderStartDelay);
    recordThread.start();
  }

  /**
   * Whether current parameters is supported.
   *
   * @return if supported, return true.
   */
  public boolean isCurrentParametersSupported() {
    // Builds a throwaway recorder with the same settings and releases it at once. An
    // IllegalArgumentException from the constructor also counts as unsupported.
    try {
      AudioRecord recorder =
          new AudioRecord(
              MediaRecorder.AudioSource.DEFAULT,
              sampleRate,
              channelConfiguration,
              audioEncoding,
              audioRecordBufferSize);

      boolean supported = AudioRecord.STATE_INITIALIZED == recorder.getState();
      recorder.release();
      return supported;
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  protected void initListeners(final int durationInMs) {
    // The period is sampleRate/10 frames, one notification per 100 ms of audio; at 44100 Hz that
    // is every 4410 frames.
    audioRecord.setPositionNotificationPeriod(audioRecord.getSampleRate() / 10);
    audioRecord.setRecordPositionUpdateListener(
        new AudioRecord.OnRecordPositionUpdateListener() {
          @Override
          public void onPeriodicNotification(AudioRecord recorder) {
            if (checkedPermission) {
              return;
            }

            // Each notification adds 100 ms, so the third one reaches 300. The stream is then
            // flushed and the file checked. An empty or missing file is taken as no record
            // permission and stops recording with RecordPermissionDeniedException.
            recordedDuration += (MILL_IN_ONE_SEC / 10);
            if (recordedDuration >= PERMISSION_CHECK_DURATION) {
              try {
                outStream.flush();
              } catch (IOException e) {
                e.printStackTrace();
              }
              checkedPermission = true;
              if (!isValidFile(recordedFilePath)) {
                RawAudioRecorder.this.stopRecord(
                    new RecordPermissionDeniedException("No record permission"));
              }
            }
          }

          @Override
          public void onMarkerReached(AudioRecord recorder) {}
        });
  }

  protected void initRecorderThread(final int durationInMs, final int recorderStartDelay) {
    recordThread =
        new Thread(
            new Runnable() {

              @Override
              public void run() {
                try {
                  // An interrupt during the delay is only logged, and capture proceeds anyway.
                  Thread.sleep(recorderStartDelay);
                } catch (InterruptedException e1) {
                  e1.printStackTrace();
                }

                // The buffer holds the full recorder buffer, but each read is limited to
                // IO_BUFFER_SIZE bytes.
                byte[] buffer = new byte[audioRecordBufferSize];

                long writtenBytes = 0;
                // Holds the frame count for the duration. For example, 5000 ms at 44100 Hz gives
                // 220500 frames; with 2 channels and 16 bits the limit is 220500*2*2 = 882000
                // bytes.
                long durationInMS = ((long) durationInMs) * sampleRate / MILL_IN_ONE_SEC;
                long maxBytesShouldRecorded =
                    durationInMS * channelCount * sampleSizeInBit / 8;

                // The flag is raised only after the delay. onRecordStart is posted before
                // startRecording is attempted, so a start failure follows it with onRecordFail.
                isRecording = true;

                if (listener != null) {
                  postResultToMainThread(
                      new Runnable() {
                        @Override
                        public void run() {
                          RawAudioRecorder.this.listener.onRecordStart();
                        }
                      });
                }

                try {
                  audioRecord.startRecording();
                } catch (Exception e1) {
                  e1.printStackTrace();
                  stopRecord(e1);
                  return;
                }

                Log.e(LOG_TAG, "startRecording");
                while (isRecording) {
                  int bytesRecord = 0;

                  if (audioRecord == null) {
                    continue;
                  }

                  // A negative result is an AudioRecord error code and ends the loop. Zero bytes
                  // just retries.
                  bytesRecord = audioRecord.read(buffer, 0, IO_BUFFER_SIZE);
                  if (bytesRecord < 0) {
                    break;
                  }

                  if (bytesRecord == 0) {
                    continue;
                  }

                  try {
                    // Chunks are appended in read order. Progress is written bytes over the limit,
                    // capped at 1.0; 441000 of 882000 gives 0.5.
                    outStream.write(buffer, 0, bytesRecord);
                    writtenBytes += bytesRecord;

                    if (listener != null) {
                      Pair<Float, Float> volumePair;
                      if (sampleSizeInBit == 16) {
                        volumePair =
                            RecordingUtil.calculateVolumeFor16BitPCM(
                                Arrays.copyOf(buffer, bytesRecord));
                      } else {
                        volumePair =
                            RecordingUtil.calculateVolumeFor8BitPCM(
                                Arrays.copyOf(buffer, bytesRecord));
                      }

                      final float progress = (writtenBytes * 1.0f) / maxBytesShouldRecorded;
                      final Pair<Float, Float> pair = volumePair;
                      postResultToMainThread(
                          new Runnable() {
                            @Override
                            public void run() {
                              listener.onRecordVolume(pair.first, pair.second);
                              listener.onRecordProgress(progress > 1.0f ? 1.0f : progress);
                            }
                          });
                    }

                    // Reaching the limit ends the loop, and the stopRecord(null) below then
                    // reports success.
                    if (writtenBytes >= maxBytesShouldRecorded) {
                      Log.e(LOG_TAG, "Reached maximum bytes should recorded");
                      break;
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                    // stopRecord(e) clears isRecording, so the loop exits at its next check and
                    // the later stopRecord(null) posts nothing more.
                    stopRecord(e);
                  }
                }

                Log.e(LOG_TAG, "recordThread end");
                // Reached on every loop exit. It posts onRecordSuccess only if no earlier stop has
                // cleared isRecording. The stream is flushed and closed afterwards on this thread,
                // after the recorder is released.
                stopRecord(null);
                if (outStream != null) {
                  try {
                    outStream.flush();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                  try {
                    outStream.close();
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }
              }
            });
  }

  protected void decideBufferSize() {
    // Twice the platform minimum. If the minimum is an error value, 200 ms of audio is used
    // instead; 44100 Hz stereo 16-bit gives 0.2*44100*2*16/8 = 35280 bytes.
    audioRecordBufferSize =
        AudioRecord.getMinBufferSize(sampleRate, channelConfiguration, audioEncoding) * 2;

    // Fall back to 200 ms of audio when the min buffer size is unavailable
    if (audioRecordBufferSize <= 0) {
      float buffersizemultiplier = 0.2f;
      int bytesFor200Ms =
          (int)
              (buffersizemultiplier
                  * sampleRate
                  * channelCount
                  * sampleSizeInBit
                  / 8.0f);
      audioRecordBufferSize = bytesFor200Ms;
    }
    int needBufferSize = audioRecordBufferSize / 2;
    // Caps the read chunk at half the recorder buffer. A 7104-byte buffer gives 3552, so 1024
    // stays, while a 1000-byte buffer lowers it to 500. The field is static, so a lowered value
    // carries over to every later instance.
    IO_BUFFER_SIZE = IO_BUFFER_SIZE > needBufferSize ? needBufferSize : IO_BUFFER_SIZE;
  }

  /** Stop record normally */
  public void stopRecord() {
    // Public stop does nothing when not recording; when recording it is reported as success.
    if (!isRecording) {
      // stopped already
      return;
    }

    stopRecord(null);
  }

  public boolean isRecording() {
    return isRecording;
  }

  protected void stopRecord(final Throwable throwable) {
    // Runs first on every call, even when already stopped, so stop and release may be attempted
    // more than once; their exceptions are caught and logged. Only the call that flips isRecording
    // from true posts an outcome: a null throwable reports success with recordedFilePath, anything
    // else reports failure.
    tryStopMediaRecorder();

    if (!isRecording) {
      return;
    }
    isRecording = false;

    if (this.listener == null) {
      return;
    }

    postResultToMainThread(
        new Runnable() {
          @Override
          public void run() {
            if (throwable == null) {
              RawAudioRecorder.this.listener.onRecordSuccess(recordedFilePath);
            } else {
              RawAudioRecorder.this.listener.onRecordFail(throwable);
            }
          }
        });
  }

  protected void tryStopMediaRecorder() {
    try {
      audioRecord.stop();
    } catch (Exception e) {
      Log.d(
          LOG_TAG,
          "Exception might be occurred when multiple call to tryStopMediaRecorder, no action needed");
      e.printStackTrace();
    }
    try {
      audioRecord.release();
    } catch (Exception e) {
      Log.d(
          LOG_TAG,
          "Exception might be occurred when multiple call to tryStopMediaRecorder, no action needed");
      e.printStackTrace();
    }
  }

  protected void postResultToMainThread(Runnable action) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(action);
  }

  protected boolean isValidFile(String filePath) {
    File file = null;
    try {
      // new File throws NullPointerException for a null path, which is caught here and leads to
      // false below.
      file = new File(filePath);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (file == null) {
      return false;
    }

    // A file counts as valid only if it exists and has at least one byte.
    return file.exists() && file.length() > 0;
  }

  public int getAudioSessionId() {
    // Returns -1 before the first startRecord has created a recorder.
    if (audioRecord == null) {
      return -1;
    }

    return audioRecord.getAudioSessionId();
  }

  /** AudioRecorder callback definition. */
  public interface AudioRecordListener {

    void onRecordStart();

    void onRecordSuccess(String filePath);

    void onRecordFail(Throwable error);

    /**
     * Receives the first and second elements of the volume pair computed by RecordingUtil for each
     * chunk.
     */
    void onRecordVolume(float db16, float db8);

    void onRecordProgress(float progress);
  }
}
