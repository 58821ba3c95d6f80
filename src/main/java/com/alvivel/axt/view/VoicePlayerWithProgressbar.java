/*
 * Extends the voice button with a progress bar and a current/total time label. When the tapped
 * clip is the one already loaded, it pauses instead of stopping. Ownership of the shared player is
 * tracked through the KEY_VOICE_PATH cache entry written by savePath, which both stop and play
 * check to choose between pause and resume. While a clip plays, updateThread polls the player
 * position on a Handler and reschedules itself until another clip takes over or the duration reads
 * 0.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.utils.AxtDateTimeUtils;

public class VoicePlayerWithProgressbar extends VoicePlayerButton {

    /**
     * Assigned by init() during the superclass constructor. It has no initializer, so that
     * assignment is not overwritten when this class's own fields are initialised.
     */
    private ProgressBar voicePlayProgressBar;
    private TextView voiceTimeDurationInProgressBar;
    /**
     * handler and updateThread are set only after the superclass constructor returns, so init()
     * must not use them.
     */
    Handler handler = new Handler();

    public VoicePlayerWithProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    Runnable updateThread = new Runnable() {
        public void run() {
            // String.valueOf turns a null path into "null", so no null dereference happens in this
            // comparison.
            if (!String.valueOf(resource.getPathInfo()).equals(KeyValueCacheManager.getInstance().getValueByKey("KEY_VOICE_PATH"))) {
                stopHandler();
            } else if (AudioUtil.getInstance().getDuration() == 0) {
                stopHandler();
            } else {
                voicePlayProgressBar.setProgress(AudioUtil.getInstance().currentPosition());
                String currentTime = AxtDateTimeUtils.setMillisecondToMiniteSecond(AudioUtil.getInstance().currentPosition());
                setProgressDurationText(currentTime, AxtDateTimeUtils.convertVoiceDuration(voiceDurationStr));
                // Reposts after 1 ms, so the bar and label refresh as often as the handler's
                // looper allows.
                handler.postDelayed(updateThread, 1);
            }
        }
    };

    public VoicePlayerWithProgressbar(Context context) {
        this(context, null);
    }

    public VoicePlayerWithProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void init() {
        if (AxtApplication.isTeacherClient()) {
            layout = getLayoutById(R.layout.voice_player_with_progressbar_for_teacher);
        } else if(AxtApplication.isParentClient()) {
            layout = getLayoutById(R.layout.voice_player_with_progressbar_for_parent);
        }
        voicePlayerIconLevel = layout.findViewById(R.id.voice_player_icon_level);
        voicePlayerFrameLayout = (FrameLayout) layout.findViewById(R.id.voice_player_frame_layout);
        voicePlayProgressBar = (ProgressBar) layout.findViewById(R.id.voice_progressbar);
        voiceTimeDurationInProgressBar = (TextView) layout.findViewById(R.id.voice_time_of_homework);
        voicePlayerFrameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlay();
            }
        });
    }

    @Override
    public void setInitTime() {
        // Resets the bar to 0 and shows zero time over the total taken from voiceDurationStr.
        voicePlayProgressBar.setProgress(0);
        setProgressDurationText(AxtDateTimeUtils.setMillisecondToMiniteSecond(0), AxtDateTimeUtils.convertVoiceDuration(voiceDurationStr));
    }

    @Override
    public void startHandler() {
        // Stores the session id, then queues the first update. When this runs on the handler's own
        // thread, setMax takes effect before that update does.
        KeyValueCacheManager.getInstance().saveKeyAndValue("KEY_PLAY_SESSION_ID", String.valueOf(playingSessionId));
        handler.post(updateThread);
        voicePlayProgressBar.setMax(AudioUtil.getInstance().getDuration());
    }


    private void setProgressDurationText(String currentPosition, String allDuration) {
        voiceTimeDurationInProgressBar.postInvalidate();
        voiceTimeDurationInProgressBar.setText(currentPosition + "/" + allDuration);
    }

    @Override
    public void stopHandler() {
        // Unlike pauseHandler, this also resets the bar and label to zero.
        setInitTime();
        handler.removeCallbacks(updateThread);
    }

    public void pauseHandler() {
        handler.removeCallbacks(updateThread);
    }

    @Override
    public void stop() {
        // Unlike the base stop, this method is not synchronized. When this clip owns the player it
        // is paused, so a later play() can resume from the same position. Otherwise the base stop
        // ends playback fully.
        isPlaying = false;

        if (isCurrentVoiceWithProgressbar()) {
            AudioUtil audioManager = AudioUtil.getInstance();
            audioManager.pause();
            pauseHandler();
            setIconLevel(0);
        } else {
            super.stop();
        }
    }

    private boolean isCurrentVoiceWithProgressbar() {
        if (resource != null && resource.getPathInfo() != null && KeyValueCacheManager.getInstance().getValueByKey("KEY_VOICE_PATH") != null) {
            return KeyValueCacheManager.getInstance().getValueByKey("KEY_VOICE_PATH").equals(resource.getPathInfo());
        }
        return false;
    }

    @Override
    public void play(String path) {
        // The path hash is used as the session id, which matches the currentPlayingId that the
        // path-based setters derive from the same path, so isPlaying() holds for this button.
        playingSessionId = path.hashCode();
        // Resumes when the player has a loaded clip and that clip is this one. Otherwise any
        // running updates are stopped, a fresh playback starts, and savePath records this path.
        if (AudioUtil.getInstance().getDuration() != 0 && isCurrentVoiceWithProgressbar()) {
            AudioUtil.getInstance().resume();
        } else {
            if (isPlaying) {
                stopHandler();
            }
            AudioUtil audioManager = AudioUtil.getInstance();
            audioManager.playStart(path);
            savePath();
        }
        isPlaying = true;
        startHandler();
        // The first animation tick comes after 100 ms.
        voicePlayerIconLevel.postDelayed(new PlayRunner(playingSessionId), 100);
    }
}
