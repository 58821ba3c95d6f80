/*
 * Records a voice message while the button is held. A long press asks AudioManager to prepare, and
 * only its wellPrepare callback sets isRecording; every touch branch checks that flag, so a failed
 * or pending preparation makes moves and releases do nothing beyond reset. Moves switch between
 * recording and want-to-cancel through changeState, which updates the button text and the
 * DialogManager dialog. A release or cancel ends in one of three ways (cancelled, too short, or
 * sent to the listener) and then returns the button to the normal state.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.model.RecorderBean;
import com.alvivel.axt.utils.AxtUtil;

/**
 * Hold-to-talk button of the chat: a long press starts recording (AudioManager) with the recording
 * dialog, moving up out of the button wants to cancel, and releasing sends the recording to the
 * listener, unless it is shorter than MIN_RECORD_TIME seconds or was cancelled.
 */
public class AudioRecordButton extends Button implements AudioManager.AudioStateListener {
    /**
     * In seconds: a hold of 800 ms gives 0.8 and is rejected as too short, while a hold of 1000 ms
     * or more is sent.
     */
    private static final float MIN_RECORD_TIME = 1f;
    /**
     * In pixels beyond the button's top or bottom edge. With a height of 120, a finger at y -60 or
     * 180 wants to cancel, and one at -40 or 160 keeps recording.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    private int state = STATE_NORMAL;
    private boolean isRecording = false;
    private long startTime;
    private AudioManager audioManager;
    private DialogManager dialogManager;
    private OnAudioFinishRecorderListener listener;

    public interface OnAudioFinishRecorderListener {
        void onFinish(RecorderBean recorderBean);
    }

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialogManager = new DialogManager(context);
        setText(R.string.str_recorder_normal);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The manager is obtained on each long press and this button is registered as its
                // listener, so wellPrepare or failedPrepare reach this button.
                audioManager = AudioManager.getInstance(AxtUtil.getSaveFilePath("axt_recorder"));
                audioManager.setAudioStateListener(AudioRecordButton.this);
                audioManager.prepareAudio();
                return false;
            }
        });
    }

    public void setOnAudioFinishRecorderListener(OnAudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public void wellPrepare() {
        isRecording = true;
        startTime = System.currentTimeMillis();
        changeState(STATE_RECORDING);
        dialogManager.showRecordingDialog();
    }

    @Override
    public void failedPrepare() {
        reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    // getY is measured from the button's top, so the cancel zone lies both above
                    // and below the button.
                    boolean wantToCancel = y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
                    changeState(wantToCancel ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    float time = (System.currentTimeMillis() - startTime) / 1000f;
                    if (state == STATE_WANT_TO_CANCEL) {
                        dialogManager.dimssDialog();
                        audioManager.cancel();
                        audioManager.recordStop();
                    } else if (time < MIN_RECORD_TIME) {
                        dialogManager.toShort();
                        audioManager.cancel();
                        audioManager.recordStop();
                        // The too-short message stays for one second before the dialog closes; new
                        // Handler() posts to the looper of the thread handling touches.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialogManager.dimssDialog();
                            }
                        }, 1000);
                    } else {
                        dialogManager.dimssDialog();
                        String filePath = audioManager.getFilePath();
                        audioManager.recordStop();
                        if (listener != null) {
                            listener.onFinish(new RecorderBean(time, filePath));
                        }
                    }
                }
                // Runs after every release or cancel, whether or not it was recording, so
                // isRecording stays false until the next wellPrepare.
                reset();
                break;
        }
        // Every event goes on to Button, whose own touch handling detects the long press that
        // starts recording.
        return super.onTouchEvent(event);
    }

    private void reset() {
        isRecording = false;
        changeState(STATE_NORMAL);
    }

    private void changeState(int newState) {
        // Repeated moves within one zone call this with an unchanged state, and this early return
        // spares the text and dialog an update on each move.
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case STATE_NORMAL:
                setText(R.string.str_recorder_normal);
                break;
            case STATE_RECORDING:
                setText(R.string.str_recorder_recording);
                dialogManager.recording();
                break;
            case STATE_WANT_TO_CANCEL:
                setText(R.string.str_recorder_want_cancel);
                dialogManager.wantCancle();
                break;
        }
    }
}
