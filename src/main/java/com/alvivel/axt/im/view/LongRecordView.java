/*
 * Drives a long voice-recording panel: a record button moves an AudioManager recorder through
 * prepare, record and pause, and a bottom button ends or cancels the take. Recorder callbacks and
 * worker threads report back through a Handler that holds this view weakly. The Handler's message
 * codes also serve as the view's state values in mCurrentState. When recording ends, either by
 * button or through the recorder's recordComplete callback, the record panel is replaced by a
 * playback panel holding the saved file. Cancel, re-record and send are then passed to a
 * RecordCompleteOnClick listener.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtUtil;

import java.lang.ref.WeakReference;

/**
 * Acts as both the prepare listener and the per-recording callback of the shared AudioManager, so
 * recorder events arrive in the overridden methods below.
 */
public class LongRecordView extends LinearLayout implements AudioManager.AudioStateListener,
        AudioManager.RecordCallBack {
    /**
     * Optional receiver of cancel, re-record and send; every use is null-checked, so if it is
     * never set those events are simply dropped.
     */
    private RecordCompleteOnClick _recordCompleteOnClick;

    /**
     * Shared recorder obtained in initData; it also supplies the file path handed to playback and
     * to send.
     */
    private AudioManager _audioManager;
    /**
     * Values 1 to 5 are stored in mCurrentState; they are also sent as Handler messages, which is
     * how most state changes reach that field.
     */
    private static final int STATE_NORMAL = 1;

    private static final int STATE_PREPARE = 2;

    private static final int STATE_RECORDING = 3;

    private static final int STATE_PAUSE = 4;

    private static final int STATE_STOP = 5;

    /**
     * Message-only codes: 6 updates the timer text without touching state, while 7 and 8 are
     * stored briefly and then replaced by STATE_NORMAL through resetRecordState.
     */
    private static final int DISPLAY_RECORD_TIME = 6;

    private static final int RECORD_COMPLETE_BY_BUTTON = 7;

    private static final int RECORD_COMPLETE_BY_LIMIT_TIME = 8;

    /**
     * Values of RECORD_BOTTOM_TEXT_TYPE, compared with equals in the handler.
     */
    private static final String CANCEL = "cancel";
    private static final String COMPLETE = "complete";
    @BindView(R.id.record_img_bkg)
    ImageView recordImgBkg;
    /**
     * Frame animation taken from recordImgBkg's background; it stays null until wellPrepare or a
     * pause sets it.
     */
    private AnimationDrawable _animationDrawable;
    private int mCurrentState = STATE_NORMAL;

    @BindView(R.id.record_tip_text)
    TextView recordTipText;
    @BindView(R.id.record_bt)
    ImageView recordBt;
    @BindView(R.id.record_bottom_text)
    TextView recordBottomText;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.rerecording)
    TextView rerecording;
    @BindView(R.id.record_ln)
    LinearLayout recordLn;
    @BindView(R.id.complete_send_ln)
    LinearLayout completeSendLn;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.record_play_view)
    RecordPlayView recordPlayView;
    /**
     * Stays CANCEL until the recorder reports a successful prepare, so the bottom button cancels
     * before that point and completes the take after it.
     */
    private String RECORD_BOTTOM_TEXT_TYPE = CANCEL;

    /**
     * Inflates the layout into this view and binds the annotated fields before initData runs;
     * mHandler already exists because field initializers run before the constructor body.
     */
    public LongRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.long_record_layout, this, true);
        ButterKnife.bind(this);
        initData();
    }

    public LongRecordView(Context context) {
        this(context, null);
    }

    public LongRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initData() {
        // Passes the storage location for the "axt_recorder" name to the recorder singleton.
        _audioManager = AudioManager.getInstance(AxtUtil.getSaveFilePath("axt_recorder"));
    }

    /**
     * Each tap acts on the current state: NORMAL starts preparing, RECORDING pauses, PAUSE resumes
     * by preparing again, and STOP only stops the animation; PREPARE and the message codes fall to
     * default and are ignored.
     */
    @OnClick(R.id.record_bt)
    public void recordImgOnClick() {
        switch (mCurrentState) {
            case STATE_NORMAL:
                // Sent through the handler rather than assigned directly, so the button image
                // change and the state update happen together in handleMessage.
                mHandler.sendEmptyMessage(STATE_PREPARE);
                ViewUtil.setVisible(progressBar);
                recordTipText.setText(R.string.ready);
                // The listener must be registered before prepareAudio so that wellPrepare or
                // failedPrepare reaches this view.
                _audioManager.setAudioStateListener(LongRecordView.this);
                _audioManager.prepareAudio();
                break;
            // Resuming calls prepareAudio again; the state returns to RECORDING only when
            // wellPrepare fires.
            case STATE_PAUSE:
                _animationDrawable.start();
                _audioManager.prepareAudio();
                break;
            case STATE_RECORDING:
                // Reloading the animation resource and selecting frame 0 leaves the background on
                // its first frame while paused.
                recordImgBkg.setBackgroundResource(R.drawable.recording_animation);
                _animationDrawable = (AnimationDrawable) recordImgBkg.getBackground();
                _animationDrawable.stop();
                _animationDrawable.selectDrawable(0);
                _audioManager.recordPause();
                mHandler.sendEmptyMessage(STATE_PAUSE);
                break;
            case STATE_STOP:
                _animationDrawable.stop();
                break;
            default:
                break;
        }

    }


    /**
     * Stops the recorder off the UI thread, then lets the handler decide. If recording had started
     * (bottom type COMPLETE), the playback panel is shown; otherwise the listener's cancel runs.
     * Both paths end in resetRecordState.
     */
    @OnClick(R.id.record_bottom_text)
    public void recordBottomText() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failed stop only shows a toast; the completion message is still sent.
                if(!_audioManager.recordStop())
                    DialogUtil.showToast(getContext().getString(R.string.operation_failed));
                mHandler.sendEmptyMessage(RECORD_COMPLETE_BY_BUTTON);
            }
        }).start();
    }

    /**
     * Replaces the record panel with the playback panel and loads it with the recorder's current
     * file and the duration AudioUtil reads from it.
     */
    private void setRecordCompleteState() {
        ViewUtil.setGone(recordLn);
        ViewUtil.setVisible(completeSendLn);
        recordPlayView.setAudioFilePath(_audioManager.getFilePath());
        recordPlayView.initTimePress(AudioUtil.getInstance().getDuration(_audioManager.getFilePath()));
    }

    /**
     * Resets the playback view, then tells the listener; the panels and mCurrentState are left
     * unchanged.
     */
    @OnClick(R.id.cancel)
    public void recordCancelOnClick() {
        recordPlayView.resetState();
        if (_recordCompleteOnClick != null) {
            _recordCompleteOnClick.cancel();
        }
    }

    /**
     * Returns to the record panel; mCurrentState is already NORMAL here because the completion
     * path ran resetRecordState.
     */
    @OnClick(R.id.rerecording)
    public void rerecordingOnClick() {
        ViewUtil.setGone(completeSendLn);
        ViewUtil.setVisible(recordLn);
        recordPlayView.resetState();
        if (_recordCompleteOnClick != null) {
            _recordCompleteOnClick.rerecording();
        }

    }

    /**
     * Hands the recorder's file path and the duration AudioUtil reads from that file to the
     * listener; panels and state are left unchanged.
     */
    @OnClick(R.id.send)
    public void sendOnClick() {
        recordPlayView.resetState();
        if (_recordCompleteOnClick != null) {
            _recordCompleteOnClick.send(_audioManager.getFilePath(), AudioUtil.getInstance().getDuration(_audioManager.getFilePath()));
        }
    }


    /**
     * Picks the parent or teacher theme colour depending on which client is running; the handler
     * applies it to the bottom button and the timer text while recording.
     */
    private int getThemeColor() {
        if (AxtApplication.isParentClient()) {
            return getResources().getColor(R.color.parent_theme_color);
        }
        return getResources().getColor(R.color.teacher_theme_color);
    }

    /**
     * Called by the recorder once it is ready. It registers this view for timer ticks and the
     * completion callback, then after 100 ms on the UI thread hides the spinner, moves to
     * RECORDING and starts the animation.
     */
    @Override
    public void wellPrepare() {
        _audioManager.setRecordingCallBack(this);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtil.setGone(progressBar);
                mHandler.sendEmptyMessage(STATE_RECORDING);
                ViewUtil.setVisible(recordImgBkg);
                recordImgBkg.setBackgroundResource(R.drawable.recording_animation);
                _animationDrawable = (AnimationDrawable) recordImgBkg.getBackground();
                _animationDrawable.start();
                // From here on, the bottom button finishes the take instead of cancelling it.
                RECORD_BOTTOM_TEXT_TYPE = COMPLETE;
            }
        }, 100);


    }

    /**
     * On a failed prepare, brings back the record panel and the idle state after the same 100 ms
     * delay.
     */
    @Override
    public void failedPrepare() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtil.setGone(completeSendLn);
                ViewUtil.setVisible(recordLn);
                resetRecordState();
            }
        }, 100);

    }

    /**
     * Recorder time ticks arrive here, possibly on another thread, and are passed to the handler
     * in arg1 so the text change happens on the handler's thread.
     */
    @Override
    public void recordingCallBack(long time) {
        Message message = new Message();
        message.what = DISPLAY_RECORD_TIME;
        message.arg1 = (int) time;
        mHandler.sendMessage(message);
    }

    /**
     * End of a take started by the recorder. STOP is set at once, so a tap on the record button
     * while the stop runs only halts the animation.
     */
    @Override
    public void recordComplete() {
        mCurrentState = STATE_STOP;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!_audioManager.recordStop())
                    DialogUtil.showToast(getContext().getString(R.string.operation_failed));
                mHandler.sendEmptyMessage(RECORD_COMPLETE_BY_LIMIT_TIME);
            }
        }).start();
    }

    public void setRecordCompleteOnClick(RecordCompleteOnClick recordCompleteOnClick) {
        _recordCompleteOnClick = recordCompleteOnClick;
    }

    /**
     * Receives the three actions of the playback panel; send gets the recorded file path and the
     * duration read by AudioUtil.
     */
    public interface RecordCompleteOnClick {
        void rerecording();

        void cancel();

        void send(String filePath, int recordTime);
    }

    /**
     * Restores the idle record panel and resets the recorder timer without switching panels;
     * failedPrepare and rerecordingOnClick make recordLn visible themselves. It assigns
     * mCurrentState directly, bypassing the handler's repeat check.
     */
    public void resetRecordState() {
        mCurrentState = STATE_NORMAL;
        RECORD_BOTTOM_TEXT_TYPE = CANCEL;
        ViewUtil.setGone(progressBar);
        ViewUtil.setInVisible(recordImgBkg);
        _audioManager.resetTime();
        Resources resources = getResources();
        recordTipText.setText(resources.getString(R.string.long_record_tip));
        recordTipText.setTextColor(resources.getColor(R.color.gray_text));
        recordBt.setBackgroundResource(R.drawable.but_recording_red);
        recordBottomText.setText(resources.getString(R.string.cancel));
        recordBottomText.setTextColor(resources.getColor(R.color.gray_text));
        recordBottomText.setBackgroundColor(resources.getColor(R.color.title_bar_bg_color));
    }

    /**
     * A Handler built without a Looper argument posts to the thread that created the view.
     */
    private final LongRecordViewHandler mHandler = new LongRecordViewHandler(LongRecordView.this);

    /**
     * Static with a weak reference, so queued messages do not keep the view reachable; messages
     * that arrive after the view is collected are dropped.
     */
    private static class LongRecordViewHandler extends Handler {
        WeakReference<LongRecordView> layoutWekRef;

        public LongRecordViewHandler(LongRecordView longRecordView) {
            layoutWekRef = new WeakReference<LongRecordView>(longRecordView);
        }

        @Override
        public void handleMessage(Message message) {
            LongRecordView recordView;
            if (null == layoutWekRef || null == layoutWekRef.get()) {
                return;
            }
            recordView = layoutWekRef.get();
            int what = message.what;
            if (what == DISPLAY_RECORD_TIME) {
                // arg1 is divided as an int before rounding, so 65432 becomes 65, which is then
                // formatted as seconds.
                recordView.recordTipText.setText(AxtDateTimeUtils.getTimeFormatFromSecond(Math.round(message.arg1 / 1000)));
                return;
            }
            // Every other message is also stored as the current state and ignored when it repeats
            if (recordView.mCurrentState == what) {
                return;
            }
            // Set before the switch; the completion cases below then end with resetRecordState,
            // which overwrites it with STATE_NORMAL.
            recordView.mCurrentState = what;
            switch (what) {
                case STATE_NORMAL:
                    recordView.recordBt.setBackgroundResource(R.drawable.but_recording_red);
                    break;
                case STATE_PREPARE:
                    recordView.recordBt.setBackgroundResource(R.drawable.bkg_playbutten);
                    break;
                case STATE_RECORDING:
                    recordView.recordBt.setBackgroundResource(R.drawable.but_pause);
                    recordView.recordBottomText.setText(CommonApplication.getContext().getResources().getString(R.string.complete));
                    recordView.recordBottomText.setTextColor(CommonApplication.getContext().getResources().getColor(R.color.color_white));
                    recordView.recordBottomText.setBackgroundColor(recordView.getThemeColor());
                    recordView.recordTipText.setTextColor(recordView.getThemeColor());
                    break;
                case STATE_PAUSE:
                    recordView.recordBt.setBackgroundResource(R.drawable.but_recording);
                    recordView.recordTipText.setTextColor(CommonApplication.getContext().getResources().getColor(R.color.gray_text));
                    break;
                case RECORD_COMPLETE_BY_BUTTON:
                    // COMPLETE means wellPrepare's delayed step had run, so the playback panel is
                    // shown. Otherwise the prepare had not finished, and the listener's cancel is
                    // called instead.
                    if(recordView.RECORD_BOTTOM_TEXT_TYPE.equals(COMPLETE)) {
                        recordView.setRecordCompleteState();
                        recordView.resetRecordState();
                    } else {
                        if (recordView._recordCompleteOnClick != null) {
                            recordView._recordCompleteOnClick.cancel();
                        }
                        recordView.resetRecordState();
                    }
                    break;
                // Completion from the recorder shows the playback panel regardless of the bottom
                // text type.
                case RECORD_COMPLETE_BY_LIMIT_TIME:
                    recordView.setRecordCompleteState();
                    recordView.resetRecordState();
                    break;
                default:
                    break;
            }
        }
    }
}
