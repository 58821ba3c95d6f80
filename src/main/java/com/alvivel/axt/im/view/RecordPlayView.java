/*
 * Shows a play/pause button, a seek bar and an "elapsed/total" label for one audio file, and
 * drives the shared AudioUtil player. Each click on the button registers completion and interval
 * callbacks on the player, then moves state among STOP, PLAY and PAUSE and starts, pauses or
 * resumes playback to match. Each interval callback posts message 1 to the handler, which reads
 * the player's position and updates the label and seek bar on the thread that created the view. A
 * position the user drags to is held in seekTime until it can be applied. setAudioFilePath must be
 * called before the first click, and initTimePress shows the total before playback starts.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.utils.AxtDateTimeUtils;

import org.apache.commons.lang3.StringUtils;

public class RecordPlayView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Values held in state; STOP is the starting value and is set again on completion and by
     * resetState.
     */
    public static final int PLAY = 1;
    public static final int PAUSE = 2;
    public static final int STOP = 3;

    @BindView(R.id.play_pause) ImageView playPause;
    @BindView(R.id.progress) SeekBar progressSeekBar;
    @BindView(R.id.voice_duration) TextView voiceDuration;

    /**
     * Dereferenced in the STOP branch of playPauseOnClick, so it must be set before the first
     * click from STOP.
     */
    private String filePath;
    private int state = STOP;
    private int currentTime = 0;
    /**
     * Pending seek position in the same units as totalTime; 0 means no seek is pending, and it is
     * reset to 0 once applied.
     */
    private int seekTime;
    /**
     * Duration in milliseconds, set by initTimePress or read from the player after playback
     * starts; it divides the position when the handler computes progress.
     */
    private int totalTime;
    /**
     * Either the id returned by playStart or the path's hash when joining a playback already
     * running; onStopTrackingTouch seeks only while this session plays.
     */
    private long playingSessionId = 0;

    /**
     * Receives isStop(false) after a click that leaves the view playing, and isStop(true) after a
     * pause or on completion.
     */
    private LongVoicePlayOnClickListener longVoicePlayOnClickListener;

    public RecordPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the layout's widgets children, so the bind on the next line
        // can find them; binding before inflating would fail.
        inflater.inflate(R.layout.play_audio_layout, this, true);
        ButterKnife.bind(this);

        // Registered after binding because progressSeekBar is unset until bind runs.
        progressSeekBar.setOnSeekBarChangeListener(this);
    }

    // Message 1 is the periodic progress update posted while audio plays
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // While paused, ticks change nothing, so the label and bar stay where the pause
                // left them.
                if (state != PAUSE) {
                    currentTime = AudioUtil.getInstance().currentPosition();
                    setTimeProgress(currentTime, totalTime);
                    // Example: position 15000 of 60000 with a max of 100 gives 25.0, so progress
                    // is set to 25.
                    float covertToPercent = (float) currentTime / totalTime * progressSeekBar.getMax();
                    progressSeekBar.setProgress((int) covertToPercent);
                }
            }
        }
    };

    public RecordPlayView(Context context) {
        this(context, null);
    }

    public RecordPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setAudioFilePath(String filePath) {
        this.filePath = filePath;
    }

    @OnClick(R.id.play_pause)
    public void playPauseOnClick() {
        // Registered on every click, before any playback call; completion puts the icon back to
        // play, state to STOP and the position to 0.
        AudioUtil.getInstance().setCompleteCallback(new Runnable() {
            @Override
            public void run() {
                playPause.setImageResource(R.drawable.but_play);
                state = STOP;
                currentTime = 0;
                if (longVoicePlayOnClickListener != null) {
                    longVoicePlayOnClickListener.isStop(true);
                }
            }
        });

        // Turns each interval tick into message 1, so position reads and widget updates run in
        // handleMessage rather than in the callback.
        AudioUtil.getInstance().setWorkIntervalCallback(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        });

        // PLAY pauses, STOP starts or joins playback, and the remaining case (PAUSE) resumes.
        if (state == PLAY) {
            playPause.setImageResource(R.drawable.but_play);
            AudioUtil.getInstance().pause();
            state = PAUSE;
        } else if (state == STOP) {
            state = PLAY;
            playPause.setImageResource(R.drawable.but_pause2);
            // If the player already plays this file, as identified by its path's hash, interval
            // ticks restart and an immediate tick is posted instead of a new start.
            if (AudioUtil.getInstance().isPlaying(filePath.hashCode())) {
                AudioUtil.getInstance().startIntervalCall();
                playingSessionId = filePath.hashCode();
                mHandler.sendEmptyMessage(1);
            } else {
                playingSessionId = AudioUtil.getInstance().playStart(filePath);
            }

            // A position picked on the seek bar while stopped is applied once playback exists,
            // then cleared.
            if (seekTime != 0) {
                AudioUtil.getInstance().seek(seekTime);
                seekTime = 0;
            }

            // Read after starting so the total belongs to the file just loaded.
            totalTime = AudioUtil.getInstance().getDuration();
        } else {
            playPause.setImageResource(R.drawable.but_pause2);
            AudioUtil.getInstance().resume();
            AudioUtil.getInstance().startIntervalCall();
            // A position picked while paused is applied right after resuming, then cleared.
            if (seekTime != 0) {
                AudioUtil.getInstance().seek(seekTime);
                seekTime = 0;
            }
            // Immediate tick so the label and bar refresh without waiting for the next interval.
            mHandler.sendEmptyMessage(1);
            state = PLAY;

            totalTime = AudioUtil.getInstance().getDuration();
        }

        // Reports the state reached by this click: only PLAY gives isStop(false).
        if (longVoicePlayOnClickListener != null) {
            if (state == PLAY) {
                longVoicePlayOnClickListener.isStop(false);
            } else {
                longVoicePlayOnClickListener.isStop(true);
            }
        }

    }

    /**
     * Stops the player and marks STOP; the icon, position and seek bar are left as they are.
     */
    public void resetState() {
        state = STOP;
        AudioUtil.getInstance().playStop();
    }

    /**
     * totalTime is in milliseconds; the label then reads the zero position against the rounded
     * total.
     */
    public void initTimePress(int totalTime) {
        this.totalTime = totalTime;
        setTimeProgress(0, totalTime);
    }

    /**
     * The elapsed value is formatted as given, while the total is first rounded to whole seconds;
     * for example 59600 becomes 60 before formatting.
     */
    public void setTimeProgress(int currentTime, int totalTime) {
        voiceDuration.setText(
            StringUtils.join(AxtDateTimeUtils.getVideoTimeFormat(currentTime), "/",
                AxtDateTimeUtils.getTimeFormatFromSecond(Math.round(totalTime / 1000f))));
    }

    /**
     * This also fires for setProgress calls made by the tick handler; those are ignored, so
     * seekTime holds only a position the user picked. For example, progress 50 of max 100 with a
     * total of 60000 gives a seekTime of 30000.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        float percent = ((float) progress) / seekBar.getMax();
        seekTime = (int) (percent * totalTime);
        setTimeProgress(seekTime, totalTime);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * When the finger lifts, the seek happens at once only if this view's session is playing;
     * otherwise seekTime stays pending for the next click.
     */
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (AudioUtil.getInstance().isPlaying(playingSessionId)) {
            AudioUtil.getInstance().seek(seekTime);
            seekTime = 0;
        }
    }

    public ImageView getPlayPause() {
        return playPause;
    }

    public void setLongVoicePlayOnClickListener(
        LongVoicePlayOnClickListener longVoicePlayOnClickListener) {
        this.longVoicePlayOnClickListener = longVoicePlayOnClickListener;
    }

    /**
     * isStop is true when playback is paused or finished, false when it is playing.
     */
    public interface LongVoicePlayOnClickListener {
        void isStop(boolean isStop);
    }

    /**
     * Changes only the stored state; the player and icon are untouched, and the next click acts on
     * the new value.
     */
    public void setState(int state) {
        this.state = state;
    }

}
