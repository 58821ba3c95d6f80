/*
 * Keeps one shared recorder and one shared media player behind a singleton, so starting a new
 * recording or playback first stops the one before it. Recording writes AMR narrowband from the
 * microphone and stops itself at five minutes or at the byte cap. Playback reads a local file
 * through its descriptor and is identified by a session id taken from the path's hash. Both use
 * one repeating timer and two callbacks: the work-interval callback runs on the timer while a
 * session is live, and complete() cancels the timer, runs the completion callback once and clears
 * both, so callers must set them again for each session.
 */
package com.alvivel.axt.audio;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.util.Log;

import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.AxtApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioUtil {

  public static boolean isRecordAudioPermissionAvailable(Context context) {

    return true;
  }

  private static AudioUtil instance = new AudioUtil();
  private volatile MediaPlayer mediaPlayer;
  private volatile MediaRecorder audioRecorder;
  private volatile long playingSessionId;
  private Runnable completeCallback;

  private Runnable workIntervalCallback;
  private Timer timer;

  private String messageId;

  private AudioUtil() {
  }

  public static AudioUtil getInstance() {
    return instance;
  }

  /**
   * 60*5*1000 = 300,000 ms, five minutes; when it is reached the info listener stops the
   * recording.
   */
  private static final int maxRecordDurationMs = 60 * 5 * 1000;
  /**
   * 42*1024*4 = 172,032 bytes; reaching it also makes the info listener stop the recording.
   */
  private static final int maxRecordFileSizeBytes = 42 * 1024 * 4;

  /**
   * Any live recorder is stopped first, which also clears both callbacks, so set the interval
   * callback after that earlier session has ended. The setters run in the order the recorder
   * requires (source, format, encoder, file, limits) before prepare and start. Any failure is
   * logged and the half-built recorder is released through recordStop.
   */
  public synchronized void recordStart(String audioFullPath) {

    if (audioRecorder != null) {
      recordStop();
    }

    try {
      audioRecorder = new MediaRecorder();
      audioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      audioRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
      audioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
      audioRecorder.setOutputFile(audioFullPath);
      audioRecorder.setMaxDuration(maxRecordDurationMs);
      audioRecorder.setMaxFileSize(maxRecordFileSizeBytes);
      audioRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
          recordStop();
          Log.e("[录音错误] what=" + what + ",extra=" + extra, "");
        }
      });
      audioRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
          if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
              || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            recordStop();
          }
          LogUtil.d("[录音信息] what=" + what + ",extra=" + extra);
        }
      });
      audioRecorder.prepare();
      audioRecorder.start();

      // The timer starts only after recording has begun, and only if an interval callback is set.
      startIntervalCall();
    } catch (Exception e) {
      LogUtil.e(e);
      recordStop();
    }
  }

  /**
   * Runs the completion handling even when no recorder exists, so a second call only finds the
   * callbacks already cleared. stop() can throw when nothing was captured yet; release and nulling
   * sit in finally so the field never keeps a released recorder.
   */
  public synchronized void recordStop() {

    complete();

    if (audioRecorder == null) {
      return;
    }

    try {
      audioRecorder.stop();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      audioRecorder.release();
      audioRecorder = null;
    }
  }

  public synchronized int getMaxRecordDuration() {
    return maxRecordDurationMs;
  }

  /**
   * Returns -1 when no recorder is active, otherwise the recorder's peak amplitude since the
   * previous call.
   */
  public synchronized int getRecorderAmplitude() {
    if (audioRecorder == null) {
      return -1;
    }

    return audioRecorder.getMaxAmplitude();
  }

  /**
   * Scales the peak from 0..32767 into 0..maxAmplitude with integer division: for maxAmplitude 7
   * and a peak of 16384, 7*16384/32767 gives 3. With no recorder the -1 is clamped to 0, so the
   * level is 0.
   */
  public synchronized int getRecorderAmplitudeLevel(int maxAmplitude) {
    int recorderAmplitude = getRecorderAmplitude();

    if (recorderAmplitude < 0) {
      recorderAmplitude = 0;
    }

    final int LIMIT_VALUE = 32767;
    if (recorderAmplitude > LIMIT_VALUE) {
      recorderAmplitude = LIMIT_VALUE;
    }

    return maxAmplitude * recorderAmplitude / LIMIT_VALUE;
  }

  public synchronized long playStart(String audioFullPath) {
    return playStart(audioFullPath, -1);
  }

  /**
   * Stops any current playback first. Returns -1 if the file is missing or the player fails to
   * prepare or start, otherwise the new session id.
   */
  public synchronized long playStart(String audioFullPath, long CurrentPosition) {

    if (mediaPlayer != null) {
      playStop();
    }

    File file = new File(audioFullPath);
    boolean isFileExists = file.exists();
    if (!isFileExists) {
      return -1;
    }

    try {
      mediaPlayer = new MediaPlayer();
      setDataSource(mediaPlayer, file);
      mediaPlayer.prepare();
      mediaPlayer.start();

      startIntervalCall();

      mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
          playStop();
          LogUtil.e("[播放信息] 播放错误what=" + what + ",extra=" + extra);
          return false;
        }
      });

      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          // The flag is raised before playStop so a caller polling isCompletePlaying sees it; it
          // stays set until setComplete clears it.
          isComplete = true;
          playStop();
          LogUtil.d("[播放信息] 播放完成");
        }
      });
    } catch (Exception e) {
      LogUtil.e(e);
      return -1;
    }

    // The id is the path's hash, so replaying the same file yields the same id, which isPlaying
    // compares against.
    playingSessionId = audioFullPath.hashCode();

    return playingSessionId;
  }

  /**
   * Set only by the completion listeners and never by playStop, so it tells a natural end apart
   * from a manual stop.
   */
  private boolean isComplete = false;

  public boolean isCompletePlaying() {
    return isComplete;
  }

  public void setComplete(){
    isComplete = false;
  }

  /**
   * Clears the message tag, stops the timer, fires the completion callback and zeros the session
   * id before releasing the player, so isPlaying is false for every earlier id from here on.
   */
  public synchronized void playStop() {
    messageId = "";
    complete();
    playingSessionId = 0;

    if (mediaPlayer == null) {
      return;
    }

    try {
      mediaPlayer.stop();
    } catch (Exception e) {
      LogUtil.e(e);
    } finally {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * True only when a player exists, is playing, and the stored and given ids are both non-zero and
   * equal; an id of 0 never matches.
   */
  public synchronized boolean isPlaying(long playingSessionId) {
    if (mediaPlayer == null) {
      return false;
    }

    boolean isPlaying = mediaPlayer.isPlaying();
    if (!isPlaying) {
      return false;
    }

    if (this.playingSessionId == 0 || playingSessionId == 0) {
      return false;
    }

    return this.playingSessionId == playingSessionId;
  }

  public synchronized void pause() {

    if (mediaPlayer == null) {
      return;
    }

    try {
      mediaPlayer.pause();
    } catch (Exception e) {
      LogUtil.e(e);
    }
  }

  /**
   * Restarts from the player's current position; an exception from the player is logged rather
   * than thrown.
   */
  public synchronized void resume() {
    if (mediaPlayer == null) {
      return;
    }

    try {
      int currentPosition = mediaPlayer.getCurrentPosition();
      mediaPlayer.seekTo(currentPosition);
      mediaPlayer.start();
    } catch (Exception e) {
      LogUtil.e(e);
    }
  }


  public synchronized int getDuration() {

    if (mediaPlayer == null) {
      return 0;
    }

    return mediaPlayer.getDuration();

  }

  /**
   * Reads the duration in milliseconds from the file's metadata without touching the shared
   * player; the path is parsed as a Uri and opened with the application context. Returns 0 when
   * the source cannot be opened or the value is missing or not a number, since parseInt(null) also
   * throws NumberFormatException.
   */
  public synchronized int getDuration(String audioFullPath) {

    Uri uri = Uri.parse(audioFullPath);
    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
    try {
      mmr.setDataSource(AxtApplication.getContext(), uri);
    } catch (RuntimeException ex) {
      releaseRetriever(mmr);
      return 0;
    }
    String rawDuration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    releaseRetriever(mmr);
    int duration = 0;
    try {
      duration = Integer.parseInt(rawDuration);
    } catch (NumberFormatException ex) {
      return 0;
    }

    return duration;
  }

  /** The stream is closed once the player holds the file's descriptor. */
  private static void setDataSource(MediaPlayer player, File file) throws IOException {
    FileInputStream inputStream = new FileInputStream(file);
    try {
      player.setDataSource(inputStream.getFD());
    } finally {
      inputStream.close();
    }
  }

  /**
   * Logs release failures instead of throwing, so callers can use it on any exit path.
   */
  public static void releaseRetriever(MediaMetadataRetriever mmr) {
    try {
      mmr.release();
    } catch (Exception e) {
      LogUtil.e(e);
    }
  }

  public synchronized int currentPosition() {

    if (mediaPlayer == null) {
      return 0;
    }

    return mediaPlayer.getCurrentPosition();
  }

  /**
   * With no player, builds and prepares one for the path without starting it; with a player
   * already present the path is ignored and that player is used. It then seeks and starts only
   * when position is below the duration, so an out-of-range position leaves playback not started.
   */
  public synchronized void seekAndPlaying(String audioFullPath, int position) {
    if (mediaPlayer==null){
      File file = new File(audioFullPath);
      if (!file.exists()) {
        return;
      }
      try {
        mediaPlayer = new MediaPlayer();
        setDataSource(mediaPlayer, file);
        mediaPlayer.prepare();
        playingSessionId = audioFullPath.hashCode();
        startIntervalCall();
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
          @Override
          public boolean onError(MediaPlayer mp, int what, int extra) {
            playStop();
            LogUtil.e("[播放信息] 播放错误what=" + what + ",extra=" + extra);
            return false;
          }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            isComplete = true;
            playStop();
            LogUtil.d("[播放信息] 播放完成");
          }
        });

      }catch (Exception e){
        LogUtil.e(e);
      }
    }

    try {
      if (position<mediaPlayer.getDuration()){
        mediaPlayer.seekTo(position);
        mediaPlayer.start();
      }
    } catch (Exception e) {
      LogUtil.e(e);
    }
  }

  /**
   * Moves the position without starting playback; positions at or past the duration are ignored.
   */
  public synchronized void seek(int position) {
    if (mediaPlayer == null) {
      return;
    }

    try {
      if (position < mediaPlayer.getDuration()) {
        mediaPlayer.seekTo(position);
      }
    } catch (Exception e) {
      LogUtil.e(e);
    }
  }

  public void setCompleteCallback(Runnable completeCallback) {
    this.completeCallback = completeCallback;
  }

  /**
   * Runs on every stop of recording or playback; the completion callback runs at most once, since
   * both callbacks are cleared afterwards.
   */
  private void complete() {
    stopIntervalCall();
    if (completeCallback != null) {
      completeCallback.run();
    }
    completeCallback = null;
    workIntervalCallback = null;
  }

  /**
   * Period of the interval timer in milliseconds; the first run comes 500 ms after the start.
   */
  private int timerPeriod = 1;

  public void setWorkIntervalCallback(Runnable workIntervalCallback) {
    this.workIntervalCallback = workIntervalCallback;
  }

  /**
   * Cancels any earlier timer so only one runs at a time. The daemon timer reads
   * workIntervalCallback on each tick instead of capturing it, so clearing the field stops further
   * calls even before cancel takes effect.
   */
  public void startIntervalCall() {
    stopIntervalCall();

    if (workIntervalCallback != null) {
      timer = new Timer(true);
      timer.schedule(new TimerTask() {

        @Override
        public void run() {
          Runnable callback = workIntervalCallback;
          if (callback != null) {
            callback.run();
          }
        }
      }, 500, timerPeriod);
    }
  }

  private void stopIntervalCall() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  public long getPlayingSessionId() {
    return playingSessionId;
  }

  /**
   * Holds whatever tag the caller set; playStop resets it to the empty string.
   */
  public String getCurrentPlayMessageId() {
    return messageId;
  }

  public void setCurrentPlayMessageId(String tag) {
    this.messageId = tag;
  }

}
