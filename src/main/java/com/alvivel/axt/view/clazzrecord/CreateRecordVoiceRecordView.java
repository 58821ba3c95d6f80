/*
 * A slide-up panel for press-and-hold voice recording. show() creates the session Timer and a
 * fresh .amr path, then slides the panel in from the bottom of the screen; touches on the record
 * image are handled only while that Timer exists. A press starts the recorder, the frame animation
 * and a task that runs once per second to update the elapsed-time hint and end the recording at
 * the cap. Releasing the finger stops the recording and reports to the VoiceRecordResult given to
 * init(). dismiss() drops the Timer and slides the panel out. isRecording, hint and
 * voiceDurationMs are written from both the UI thread and the Timer thread.
 */
package com.alvivel.axt.view.clazzrecord;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class CreateRecordVoiceRecordView extends LinearLayout implements VoiceRecordAction {
    Timer timer;
    TimerTask recordTask; // the running press's once-per-second task
    long tooShortValve = 2000; // ms 录音时间小于这个值时是失败
    /**
     * While a press is held this holds the start time from SystemClock.elapsedRealtime(); once a
     * long enough press is released, it is overwritten with the elapsed length.
     */
    long voiceDurationMs; // 语音时长
    /**
     * Cap of 300000 ms (300 s), applied both by the timer task and on release.
     */
    long maxRecordDuration = 300000;
    View view;
    TextView cancel;
    ImageView reccordImage;
    private AnimationDrawable animationDrawable;
    boolean isRecording;
    VoiceRecordResult result;
    String hint = "";
    public CreateRecordVoiceRecordView(Context context) {
        this(context, null);
    }
    /**
     * Screen height in pixels; show() and dismiss() animate y between this value and 0 to slide
     * the panel in and out.
     */
    int height;

    public CreateRecordVoiceRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    Context context;
    public CreateRecordVoiceRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics dm = new DisplayMetrics();
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.create_record_voidrecord_layout, this, true);
        cancel = (TextView) view.findViewById(R.id.cancel_btn);
        reccordImage = (ImageView) view.findViewById(R.id.record_status_image);
        topAreaLayout = (RelativeLayout) view.findViewById(R.id.top_area_layout);
        voice_record_hint = (TextView) view.findViewById(R.id.voice_record_hint);
        voice_record_amplitude = (ImageView) view.findViewById(R.id.voice_record_amplitude);

        LinearLayout operation_eare=(LinearLayout)view.findViewById(R.id.operation_eare);
        // Setting a listener makes this area clickable, so taps on it are consumed here rather
        // than passed to the views behind it.
        operation_eare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        voice_record_hint.setVisibility(INVISIBLE);
        voice_record_amplitude.setVisibility(INVISIBLE);
        // Returning true consumes the whole gesture, so MOVE, UP and CANCEL keep arriving; the
        // null check ignores touches before show() and after dismiss() has cleared the Timer.
        reccordImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (timer != null) {
                    fingerMove(event);
                }
                return true;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        topAreaLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRecording) {
                    onCancel();
                }
            }
        });
    }

    public void init(VoiceRecordResult result) {
        this.result = result;
    }

    RelativeLayout topAreaLayout;
    TextView voice_record_hint;
    ImageView voice_record_amplitude;

    /**
     * x and y are relative to the record image, the same coordinate space as btnRect from
     * getLocalVisibleRect, which isInCancelArea relies on.
     */
    void fingerMove(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect btnRect = new Rect();
        reccordImage.getLocalVisibleRect(btnRect);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("voiceRecordView", "ACTION_DOWN");
                isRecording = true;
                voiceDurationMs = SystemClock.elapsedRealtime();
                onStart();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("voiceRecordView", "ACTION_MOVE");
                // During a press, moving does nothing; the cancel area is checked only on release.
                if (isRecording == false){
                    onStop();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e("voiceRecordView", "ACTION_UP");
                if (isRecording==false) {
                    onStop();
                    break;
                }
                onStop();
                if (!isInCancelArea(btnRect, x, y)) {
                // A press shorter than tooShortValve fails: held 1500 ms gives 1500 < 2000, which
                // means onFailed plus a toast, while 2500 ms passes.
                if (SystemClock.elapsedRealtime() - voiceDurationMs < tooShortValve) {
                    Log.e("voiceRecordView", "录音时间太短");
                    if (result != null) {
                        result.onFailed(VoiceRecordResult.FailedType.Normal);
                    }
                    AxtDialogUtil.showErrorToastWithImage(getResources().getString(R.string.time_too_short));
                } else {
                    // Turns the start time into a length, capped at 300000 ms and reported in
                    // whole seconds, so 2500 ms becomes 2.
                    voiceDurationMs=SystemClock.elapsedRealtime() - voiceDurationMs;
                    if (voiceDurationMs>maxRecordDuration){
                        voiceDurationMs=maxRecordDuration;
                    }
                    Log.e("voiceRecordView", "录音正常返回");
                    if (result != null) {
                        result.onSuccess(filePath, voiceDurationMs / 1000);
                        dismiss();
                        Log.e("voiceRecordView"," result.onSuccess  执行");
                    }
                }
                } else {
                    // A release in the cancel area reports a failure with no toast and leaves the
                    // panel shown.
                    if (result != null) {
                        result.onFailed(VoiceRecordResult.FailedType.Normal);
                    }
                }
                isRecording=false;
                break;
            // A cancelled gesture stops recording and clears the flag but calls no result method.
            case MotionEvent.ACTION_CANCEL:
                Log.e("voiceRecordView", "ACTION_CANCEL");
                if (isRecording == false){
                    onStop();
                    break;
                }
                onStop();
                isRecording = false;
                break;
        }
    }

    /**
     * Example: with centerY 100, dip2px(40) giving 120 and dip2px(0) giving 0, a release at y =
     * -30 gives 100 - 120 + 30 = 10 > 0, so it counts as a cancel; a null rect never does.
     */
    private boolean isInCancelArea(Rect rect, int x, int y) {
        if (rect == null) {
            return false;
        } else if (rect.centerY() - UnitUtil.dip2px(40) - y > UnitUtil.dip2px(0)) {
            Log.e("voice_button_rect.top:", rect.top + "y:" + y);
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        // 开始录音
        //开始帧动画---start
        voice_record_amplitude.setImageResource(R.drawable.voice_record_anim);
        // The cast requires voice_record_anim to be a frame animation; onStop and onCancel stop
        // this same instance.
        animationDrawable =  (AnimationDrawable)  voice_record_amplitude.getDrawable();
        voice_record_amplitude.setVisibility(VISIBLE);
        animationDrawable.start();
        //开始帧动画---end
        voice_record_hint.setVisibility(VISIBLE);//文字处于显示中
        // filePath is chosen only in show(), so every press within one shown session records to
        // the same file.
        AudioUtil.getInstance().recordStart(filePath);
        if (timer != null) {
            // Runs on the Timer thread immediately and then every 1000 ms. Keeping it in
            // recordTask lets onStop cancel only this task and leave the Timer alive for the next
            // press.
            timer.schedule(recordTask = new TimerTask() {
                @Override
                public void run() {
                    long recordDuration = SystemClock.elapsedRealtime() - voiceDurationMs;
                    // Past the cap the task stops the recording itself and reports success with
                    // 300 s; without a listener it only shows the capped hint.
                    if (recordDuration > maxRecordDuration) {
                        recordDuration = maxRecordDuration;
                        hint = getResources().getString(R.string.comment_control_record_duration_hint).replace("{currentDuration}", String.valueOf(recordDuration / 1000)).replace("{maxDuration}", String.valueOf(maxRecordDuration / 1000));
                        Log.e("录音时间：", recordDuration+"");
                        if (result != null) {
                            onStop();
                            isRecording = false;
                            result.onSuccess(filePath, recordDuration / 1000);
                            dismiss();
                            Log.e("voiceRecordView"," result.onSuccess  执行");
                        }
                    } else {
                        hint = getResources().getString(R.string.comment_control_record_duration_hint).replace("{currentDuration}", String.valueOf(recordDuration / 1000)).replace("{maxDuration}", String.valueOf(maxRecordDuration / 1000));
                    }
                    // postDelayed moves the text update onto the UI thread; it shows whatever hint
                    // holds 500 ms later.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            voice_record_hint.setText(hint);
                        }
                    }, 500);
                }
            }, 0, 1000);
        }
    }

    /**
     * Ends the press's once-per-second task at once. The rest is posted so it can also be called
     * from the timer thread: it hides the top area, stops the recorder and stops the animation.
     */
    @Override
    public void onStop() {
        // 停止录音
        if (recordTask != null) {
            recordTask.cancel();
        }
        CreateRecordVoiceRecordView.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                topAreaLayout.setVisibility(INVISIBLE);
                AudioUtil.getInstance().recordStop();
                animationDrawable.stop();
            }
        }, 0);
    }

    @Override
    public void onCancel() {
        // 取消录音
        if (result != null) {
            // Without a listener the panel stays shown, since dismiss() ends by calling
            // result.onFailed.
            dismiss();
        }
        CreateRecordVoiceRecordView.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The drawable exists only after a press has run onStart.
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
            }
        }, 0);
    }

    private String filePath;

    public void show() {
        // A new Timer each time enables touch handling for this session; dismiss() cancels it and
        // clears it.
        timer = new Timer();
        filePath = CommonApplication.getAppDataPath() + File.separator + "temp_voice_record_" + AxtDateTimeUtils.getNowWithTimeStr() + ".amr";
        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "y", new float[]{height, 0});
        oa.setDuration(500);
        oa.start();
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void dismiss() {
        // Cancelling ends every scheduled task, and the null makes fingerMove ignore touches until
        // the next show().
        if (timer!=null){
            timer.cancel();
            timer=null;
        }
        CreateRecordVoiceRecordView.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator oa = ObjectAnimator.ofFloat(CreateRecordVoiceRecordView.this, "y", new float[]{0, height});
                oa.setDuration(500);
                oa.start();
                oa.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // This runs after every dismissal, including after a successful recording,
                        // and needs result to be non-null by then.
                        result.onFailed(VoiceRecordResult.FailedType.Normal);
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        }, 0);
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }


}
