/*
 * Records raw PCM audio into per-recording files named by a random UUID inside one directory,
 * replays them, and encodes them to ADPCM (.wav) or AAC files beside the PCM file. A Builder sets
 * the audio parameters and the directory, and build() either creates that directory or empties it.
 * startRecord records each UUID-to-PCM-path pair in fileMap, which the replay, lookup, encode and
 * delete calls then read. Only one recorder and one player are held at a time: starting a new one
 * stops the previous one, and free() releases both.
 */
package com.alvivel.android.recording;

import android.content.Context;

import com.alvivel.android.recording.util.RecordingUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RecordingHandler {

  private static final String LOG_TAG = "RecordingHandler";
  private static final String PCM_SUFFIX = ".pcm";
  private static final String ADPCM_SUFFIX = ".wav";
  private static final String AAC_SUFFIX = ".aac";
  public static final int STANDARD_SAMPLE_RATE = 44100;
  public static final int DEFAULT_SAMPLE_RATE = 16000;
  public static final int DEFAULT_SAMPLE_SIZE = 16;
  public static final int DEFAULT_CHANNEL_COUNT = 1;
  private static final int DEFAULT_AAC_BIT_RATE = 32000;

  private RawAudioRecorder rawAudioRecorder;
  private RawAudioPlayer rawAudioPlayer;
  /**
   * Keys are recording UUIDs and values are raw PCM paths. Entries are added only in startRecord,
   * and deleteFileByUUID removes the files but keeps the entry.
   */
  private final HashMap<String, String> fileMap;
  /**
   * Every generated path is prefixed with this directory, so it must be set by build() before any
   * record, encode or delete call.
   */
  private File fileDirectory;
  private int sampleRate = DEFAULT_SAMPLE_RATE;
  private int sampleSize = DEFAULT_SAMPLE_SIZE;
  private int channelCount = DEFAULT_CHANNEL_COUNT;
  private int aacBitRate = DEFAULT_AAC_BIT_RATE;
  private boolean debugMode = false;

  private final Context context;

  private RecordingHandler(final Context context) {
    this.context = context;
    this.fileMap = new HashMap<>();
  }

  public Context getContext() {
    if (context == null) {
      throw new IllegalStateException("RecordingHandler not initialized");
    }
    return this.context;
  }

  /** 开始录音.
   *
   * @param audioSource 录音源
   * @param listener 结果监听器
   * @return 返回录音唯一id
   */
  public String startRecord(int audioSource, RawAudioRecorder.AudioRecordListener listener) {
    // The UUID is created before the try block, so the caller gets an id even when recording fails
    // and onRecordFail has fired.
    String fileUUID = UUID.randomUUID().toString();

    // 如果上一次的录音资源未被释放,则先释放
    if (rawAudioRecorder != null) {
      rawAudioRecorder.stopRecord();
    }

    try {
      rawAudioRecorder = new RawAudioRecorder(sampleRate, sampleSize, channelCount);
      String rawPCMFilePath = getRawPCMFilePathByUUID(fileUUID);
      // The mapping is stored before recording starts, so the UUID still resolves to a path if
      // startRecord throws.
      fileMap.put(fileUUID, rawPCMFilePath);
      rawAudioRecorder.startRecord(rawPCMFilePath, audioSource, listener);
    } catch (Exception e) {
      e.printStackTrace();
      if (listener != null) {
        listener.onRecordFail(e);
      }
    }

    return fileUUID;
  }

  public void stopRecord(final String fileUUID) {
    if (rawAudioRecorder != null) {
      rawAudioRecorder.stopRecord();
    }
  }

  public void startReplay(String fileUUID, RawAudioPlayer.AudioPlayerListener listener) {
    if (rawAudioPlayer != null) {
      rawAudioPlayer.stopPlay();
    }

    checkUUID(fileUUID);
    try {
      // An unknown UUID gives a null path here, and any exception raised while building or
      // starting the player is passed to onPlayerFail instead of the caller.
      rawAudioPlayer = new RawAudioPlayer(fileMap.get(fileUUID),
          sampleRate, sampleSize, channelCount);
      rawAudioPlayer.startPlayAudio(listener);
    } catch (Exception e) {
      e.printStackTrace();
      if (listener != null) {
        listener.onPlayerFail(e);
      }
    }
  }

  public void stopReplay(String fileUUID) {
    if (rawAudioPlayer != null) {
      rawAudioPlayer.stopPlay();
    }
  }

  /**
   * Scans every entry and returns the first key whose path equals filePath. A null filePath
   * matches only a null value, and null is returned when nothing matches.
   */
  public String queryUUIDByFilePath(String filePath) {
    for (Map.Entry<String, String> entry : fileMap.entrySet()) {
      if (filePath == null) {
        if (entry.getValue() == null) {
          return entry.getKey();
        }
      } else if (filePath.equals(entry.getValue())) {
        return entry.getKey();
      }
    }

    return null;
  }

  public String queryFilePathByUUID(final String fileUUID) {
    return fileMap.get(fileUUID);
  }

  /**
   * The .wav and .aac paths are derived from the UUID rather than looked up, so encoded files are
   * removed whether or not they were produced. An unknown UUID does nothing.
   */
  public void deleteFileByUUID(final String fileUUID) {
    if (fileMap.containsKey(fileUUID)) {
      File rawFile = new File(fileMap.get(fileUUID));
      if (rawFile.exists()) {
        rawFile.delete();
      }

      File adpcmFile = new File(getADPCMFilePathByUUID(fileUUID));
      if (adpcmFile.exists()) {
        adpcmFile.delete();
      }

      File aacFile = new File(getAACFilePathByUUID(fileUUID));
      if (aacFile.exists()) {
        aacFile.delete();
      }
    }
  }

  /**
   * Encodes again on every call, overwriting <directory>/<uuid>.wav. It returns "" both for an
   * unknown UUID and when encoding throws, so callers must check for an empty result.
   */
  public String getEncodedADPCMByUUID(String fileUUID) {
    checkUUID(fileUUID);
    if (fileMap.containsKey(fileUUID)) {
      String pcmPath = fileMap.get(fileUUID);
      String adpcmFilePath = generateFilePathByUUID(fileUUID, ADPCM_SUFFIX);
      try {
        RecordingUtil.encodePCMAsADPCM(pcmPath, adpcmFilePath, sampleRate, sampleSize, channelCount);
        return adpcmFilePath;
      } catch (Exception e) {
        e.printStackTrace();
        return "";
      }
    } else {
      return "";
    }
  }

  /**
   * Same flow as the ADPCM method, but writes <uuid>.aac using aacBitRate, which defaults to 32000
   * bits per second.
   */
  public String getEncodedAACByUUID(String fileUUID) {
    checkUUID(fileUUID);
    if (fileMap.containsKey(fileUUID)) {
      String pcmPath = fileMap.get(fileUUID);
      String aacFilePath = generateFilePathByUUID(fileUUID, AAC_SUFFIX);
      try {
        RecordingUtil.encodePCMAsAAC(pcmPath, aacFilePath, sampleRate, sampleSize, channelCount, aacBitRate);
        return aacFilePath;
      } catch (Exception e) {
        e.printStackTrace();
        return "";
      }
    } else {
      return "";
    }
  }

  /**
   * Builds a separate recorder only to test the current rate, size and channel count, leaving the
   * held recorder untouched.
   */
  public boolean isCurrentParametersSupported() {
    RawAudioRecorder recorder = new RawAudioRecorder(sampleRate, sampleSize, channelCount);
    return recorder.isCurrentParametersSupported();
  }

  /**
   * Stops only an active recorder or player, then drops both references so the next start creates
   * fresh instances. fileMap and the files on disk are kept.
   */
  public void free() {
    if (rawAudioRecorder != null) {
      if (rawAudioRecorder.isRecording()) {
        rawAudioRecorder.stopRecord();
      }
      rawAudioRecorder = null;
    }

    if (rawAudioPlayer != null) {
      if (rawAudioPlayer.isPlaying()) {
        rawAudioPlayer.stopPlay();
      }
      rawAudioPlayer = null;
    }
  }

  /**
   * Depth-first: a directory's contents are removed before the directory itself, because
   * File.delete does not remove a non-empty directory.
   */
  private static void deleteFileRecursively(File fileDirectory) {
    if (fileDirectory == null) {
      return;
    }

    if (fileDirectory.isDirectory()) {
      File[] files = fileDirectory.listFiles();
      for (File file : files) {
        deleteFileRecursively(file);
      }
    }

    fileDirectory.delete();
  }

  private String getRawPCMFilePathByUUID(String fileUUID) {
    return generateFilePathByUUID(fileUUID, PCM_SUFFIX);
  }

  private String getADPCMFilePathByUUID(String fileUUID) {
    return generateFilePathByUUID(fileUUID, ADPCM_SUFFIX);
  }

  private String getAACFilePathByUUID(String fileUUID) {
    return generateFilePathByUUID(fileUUID, AAC_SUFFIX);
  }

  /**
   * For example, a directory at /x/recording, UUID u and suffix .aac give /x/recording/u.aac.
   */
  private String generateFilePathByUUID(String fileUUID, String suffix) {
    return fileDirectory.getAbsolutePath() + File.separator + fileUUID + suffix;
  }

  private void checkUUID(String fileUUID) {
    // currently performs no validation
  }

  public static String getVersion() {
    return "0.1.2";
  }

  public static class Builder {
    RecordingHandler instance;

    /**
     * The handler keeps the application context rather than the one passed in, so it does not hold
     * a reference to a shorter-lived context.
     */
    public Builder(Context context) {
      if (instance == null) {
        synchronized(RecordingHandler.class) {
          if (instance == null) {
            instance = new RecordingHandler(context.getApplicationContext());
          }
        }
      }
    }

    public Builder debug(boolean debug) {
      this.instance.debugMode = debug;
      return this;
    }

    public Builder filePath(File fileDirectory) {
      this.instance.fileDirectory = fileDirectory;
      return this;
    }

    /**
     * The setters write straight into the handler, so calling them after build() still changes the
     * handler that build() returned.
     */
    public Builder sampleRate(int sampleRate) {
      this.instance.sampleRate = sampleRate;
      return this;
    }

    public Builder sampleSize(int bitsPerSample) {
      this.instance.sampleSize = bitsPerSample;
      return this;
    }

    public Builder channelCount(int channel) {
      this.instance.channelCount = channel;
      return this;
    }

    public Builder aacBitRate(int bitRate) {
      this.instance.aacBitRate = bitRate;
      return this;
    }

    public RecordingHandler build() {
      // A null directory, or one with an empty path, falls back to "recording" under the app's
      // files directory.
      if (this.instance.fileDirectory == null || this.instance.fileDirectory.getPath().length() == 0) {
        this.instance.fileDirectory = new File(this.instance.getContext().getFilesDir(), "recording");
      }

      // mkdirs also creates missing parents. An existing directory has all of its files and
      // subdirectories deleted, so recordings from earlier sessions are removed at build time.
      if (!this.instance.fileDirectory.exists()) {
        this.instance.fileDirectory.mkdirs();
      } else {
        File[] files = this.instance.fileDirectory.listFiles();
        for (File file : files) {
          RecordingHandler.deleteFileRecursively(file);
        }
      }

      return this.instance;
    }
  }

}
