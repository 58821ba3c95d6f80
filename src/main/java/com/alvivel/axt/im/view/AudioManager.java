/*
 * Records microphone audio into AMR files under one directory, with pause and resume handled as
 * separate files that are joined on stop. A caller gets the shared instance, sets a state listener
 * and calls prepareAudio, which starts a MediaRecorder on a new file and reports success or
 * failure. setRecordingCallBack then starts a countdown from the time still left. recordPause
 * stops the recorder and keeps that file's path in a list, and a later prepareAudio starts the
 * next file. recordStop merges the list into one file and drops the shared instance, while cancel
 * deletes every file.
 */
package com.alvivel.axt.im.view;

import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class AudioManager {
    private static AudioManager mInstance;
    private MediaRecorder mMediaRecorder;
    private File dir;
    //录音最长时间
    private long MAX_RECORD_TIME = 5 * 60 * 1000;
    private String mCurrentFilePath;
    /**
     * Paths of finished files in recording order; audioSynthesis joins them in this order.
     */
    private List<String> list = Lists.newArrayList();

    /**
     * 是否暂停录音
     */
    private boolean isPause = false;
    /**
     * Time left for the whole recording; it carries over pauses because each new timer starts from
     * it, and only resetTime restores the full limit.
     */
    private long remainTime = MAX_RECORD_TIME;
    private CountDownTimer timer;
    private AudioStateListener listener;
    private RecordCallBack recordingCallBack;
    private long currentRecordTime;

    private AudioManager(String dirPath) {
        dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    //Returns one instance
    public static AudioManager getInstance(String dirPath) {
        if (mInstance == null) {
            synchronized (AudioManager.class) {
                if (mInstance == null) {
                    mInstance = new AudioManager(dirPath);
                }
            }
        }
        return mInstance;
    }

    // Sets the listener told whether recording preparation succeeded.
    public void setAudioStateListener(AudioStateListener listener) {
        this.listener = listener;
    }

    /**
     * Each call writes to a fresh UUID-named file, so resuming after a pause never overwrites an
     * earlier file.
     */
    public void prepareAudio() {
        try {
            String fileName = generateFileName();
            final File file = new File(dir, fileName);
            mCurrentFilePath = file.getAbsolutePath();

            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.reset();

            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isPause = false;
            // If the output file does not exist right after start, the microphone is treated as
            // unavailable and the failure path runs at once.
            if (!file.exists()) {
                notifyAndInvokeCallback();
            } else {
                // After 300 ms the file is checked again; a missing or empty file fails the same
                // way, and on success those 300 ms are taken from remainTime, e.g. 300000 becomes
                // 299700, and anything of 300 or less becomes 0.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!file.exists()) {
                            release();
                            if (listener != null) {
                                listener.failedPrepare();
                            }
                        } else if (file.length() <= 0) {
                            notifyAndInvokeCallback();
                        } else if (listener != null) {
                            remainTime = remainTime > 300 ? remainTime - 300 : 0;
                            listener.wellPrepare();
                        }
                    }
                }, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyAndInvokeCallback();
        }
    }

    /**
     * Shared failure path: shows the microphone tip, frees the recorder and tells the listener
     * preparation failed.
     */
    private void notifyAndInvokeCallback() {
        AxtDialogUtil.showToast(AxtApplication.getContext().getString(R.string.open_microphone_tip));
        release();
        if (listener != null) {
            listener.failedPrepare();
        }
    }

    private String generateFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    public String getFilePath() {
        return mCurrentFilePath;
    }

    /**
     * stop is wrapped because MediaRecorder throws a RuntimeException when it cannot stop cleanly;
     * catching it lets reset and release still run.
     */
    public void release() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException ex) {
                //Catch Runtime exception
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    public boolean isNullOfMediaRecorder() {
        return (mMediaRecorder == null);
    }

    /**
     * Returns false only when merging fails; with a single file the result is always true.
     * Clearing mInstance makes the next getInstance build a fresh manager, so this instance's
     * remainTime and path no longer matter.
     */
    public boolean recordStop() {
        boolean isNormalStop = true;
        if (timer != null) timer.cancel();
        if (!list.contains(mCurrentFilePath)) {
            list.add(mCurrentFilePath);
        }
        release();
        if (list.size() > 1) {
            isNormalStop = audioSynthesis(list);
        }
        isPause = false;
        list.clear();
        recordingCallBack = null;
        listener = null;
        mInstance=null;
        return isNormalStop;
    }

    /**
     * mCurrentFilePath is cleared only when its file existed and was deleted.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        release();
        deleteListRecord();
        list.clear();
        if (mCurrentFilePath != null) {
            File file = new File(mCurrentFilePath);
            if (file.exists()) {
                file.delete();
                mCurrentFilePath = null;
            }
        }
    }

    /**
     * Cancelling the timer keeps remainTime at its last tick, so the next setRecordingCallBack
     * resumes the countdown from there.
     */
    public void recordPause() {
        isPause = true;
        if (timer != null) {
            timer.cancel();
        }
        list.add(mCurrentFilePath);
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException ex) {
                //Catch Runtime exception
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Writes the files into a new file in list order. On success it points mCurrentFilePath at the
     * merged file and deletes the listed files; on failure it returns false and leaves them in
     * place. E.g. files of 106 and 56 bytes yield 106 + 50 = 162 bytes.
     */
    public boolean audioSynthesis(List filePaths) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        File newfile = new File(dir, generateFileName());
        if (!newfile.exists()) {
            try {
                newfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        try {
            fos = new FileOutputStream(newfile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File((String) filePaths.get(i));
            Log.d("list的长度", filePaths.size() + "");
            try {
                fis = new FileInputStream(file);
                // The buffer is sized from available(), meant to hold the whole file in one read.
                byte[] myByte = new byte[fis.available()];
                int length = myByte.length;
                // Every segment after the first drops its 6-byte AMR header
                if (i == 0) {
                    while (fis.read(myByte) != -1) {
                        fos.write(myByte, 0, length);
                    }
                } else {
                    while (fis.read(myByte) != -1) {
                        fos.write(myByte, 6, length - 6);
                    }
                }
                fos.flush();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
                IOUtil.closeQuietly(fis);
                IOUtil.closeQuietly(fos);
                return false;
            }
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        mCurrentFilePath = newfile.getAbsolutePath();
        deleteListRecord();
        return true;
    }

    private void deleteListRecord() {
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            if (file.exists()) file.delete();
        }
    }

    /**
     * mCurrentFilePath must be non-null here, since new File(null) throws NullPointerException.
     */
    public void deleteCurrentRecordFile() {
        File file = new File(mCurrentFilePath);
        if (file.exists()) file.delete();
    }

    public boolean isPause() {
        return isPause;
    }

    public interface AudioStateListener {
        void wellPrepare();

        void failedPrepare();
    }

    public interface RecordCallBack {
        void recordingCallBack(long currentRecordTime);

        void recordComplete();
    }

    /**
     * Ticks every 500 ms. Elapsed time is MAX_RECORD_TIME minus the time left, so it keeps
     * counting across pauses: resuming at 200000 ms left, a tick at 199500 reports 100500 ms.
     * onFinish reports completion first, then stops and merges.
     */
    private void initCountDownTimer(long mTime) {
        timer = new CountDownTimer(mTime, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainTime = millisUntilFinished;
                currentRecordTime = MAX_RECORD_TIME - millisUntilFinished;
                if (recordingCallBack != null)
                    recordingCallBack.recordingCallBack(currentRecordTime);
            }

            @Override
            public void onFinish() {
                if (recordingCallBack != null) {
                    recordingCallBack.recordComplete();
                }
                recordStop();
            }
        };
    }

    /**
     * Setting the callback also starts a new countdown from remainTime, so it is called once
     * preparation succeeds and again after each resume.
     */
    public void setRecordingCallBack(RecordCallBack recordingCallBack) {
        this.recordingCallBack = recordingCallBack;
        initCountDownTimer(remainTime);
        timer.start();
    }

    public void resetTime() {
        remainTime = MAX_RECORD_TIME;
    }

    public long getCurrentRecordTime() {
        return currentRecordTime;
    }
}
