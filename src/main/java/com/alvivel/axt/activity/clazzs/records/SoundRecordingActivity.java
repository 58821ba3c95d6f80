/*
 * Records one voice comment to a fixed file in the app data directory, lets the user play it back,
 * pause it and seek in it, and hands the file path and length in seconds to the shared class
 * record on confirm. Every tap on the round button goes through checkoutStatus. It runs setAction
 * for the current StatusType, then moves to the next state, and setViewVisibily redraws the screen
 * for it. Two Timers poll once per millisecond and marshal each tick onto the UI thread: one
 * tracks elapsed recording time and one tracks the playback position. The state field, the file
 * and voiceDurationMs are shared by both flows and by onPause.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.service.ClazzRecordHelper;
import com.alvivel.axt.view.RoundProgressBar;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class SoundRecordingActivity extends BaseRecordActivity<ClazzRecordHelper> {

    @BindView(R.id.sound_play_time)
    TextView sound_play_time;
    @BindView(R.id.sound_recorded_time)
    TextView sound_recorded_time;
    @BindView(R.id.sound_recording_time)
    TextView sound_recording_time;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.touch_to_start_sound_record)
    ImageButton touch_to_start_sound_record;
    @BindView(R.id.sound_recording_notice)
    TextView sound_recording_notice;
    @BindView(R.id.play_seekbar)
    SeekBar play_seekbar;
    @BindView(R.id.record_has_down_time)
    TextView record_has_down_time;
    @BindView(R.id.delete_the_sound_record)
    TextView delete_the_sound_record;
    @BindView(R.id.layout_sound_play)
    LinearLayout layout_sound_play;
    @BindView(R.id.display_sound_layout)
    LinearLayout display_sound_layout;


    /**
     * Shown while the elapsed time is past 100000 ms and no longer formatted.
     */
    public final String INITTIME = "00\u203300";
    public final double SECOND = 0.5;
    private TimerTask task;
    private TimerTask task_play;
    private Timer timer;
    private Timer timer_play;
    /**
     * Playback length reported by AudioUtil on a fresh start; it is the maximum for both progress
     * views and the seek clamp.
     */
    private int recordDurationTime;
    /**
     * Holds the start timestamp while recording, and stopRecord turns it into the elapsed
     * milliseconds.
     */
    private long voiceDurationMs = 0;
    /**
     * Refreshed from AudioUtil on every recording tick and used to clamp the saved length.
     */
    private long maxRecordDuration = 0;
    public final static String KEY_VOICE_PATH = "KEY_VOICE_PATH";
    public final static String KEY_VOICE_DURATION = "KEY_VOICE_DURATION";
    public final static int REQUEST_CODE = 1;
    /**
     * Names the action the next tap will perform, not what is happening now. For example,
     * RECORD_STOP is the state while recording is running.
     */
    private StatusType currentStatu;
    /**
     * Recording ticks stop themselves once elapsed time passes this many milliseconds.
     */
    private long MAX = 100000L;
    private File file;
    private String sound_record_duration;
    /**
     * A seek target chosen while the player sat at position 0, kept so the next play can start
     * there.
     */
    private int currentProgress = 0;

    enum StatusType{
        SOUND_RECORDING,
        RECORD_STOP,
        SOUND_PLAY,
        SOUND_PAUSE
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_recording);
        ButterKnife.bind(this);
        currentStatu = StatusType.SOUND_RECORDING;
        setViewVisibily(currentStatu);
        lib_title_left_text.setText(getString(R.string.clazz_tab_return_button_text));
        lib_title_middle_text.setText(getString(R.string.sound_record));
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_icon.setVisibility(View.GONE);
        lib_title_right_text.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(getString(R.string.confirm));
        lib_title_right_layout.setOnClickListener(new RightOnclickListener());
        sound_record_duration = CommonApplication.getContext().getResources().getString(R.string.sound_record_duration);
        setRightButtonEnabled(false);
    }

    /**
     * The confirm button stays disabled until a recording of at least one second has been kept, so
     * file and voiceDurationMs are set when this runs.
     */
    class RightOnclickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // The length is sent as whole seconds, so 12345 ms is stored as "12".
            getClazzRecord().addVoices(file.getAbsolutePath(), timeToMinuteString(voiceDurationMs));
            back();

        }
    }

    /**
     * Fills the string resource's {second} and {millisecond} slots; the second slot shows
     * hundredths, so 12345 ms gives 12 and (1234 % 100) = 34.
     */
    String timeToString(long timeMils){
        return sound_record_duration.replace("{second}", String.valueOf(timeMils / 1000)).replace("{millisecond}", String.valueOf((timeMils / 10) % 100));
    }

    String timeToMinuteString(long timeMils){
        return String.valueOf(timeMils / 1000);
    }

    /**
     * Idle screen for SOUND_RECORDING: record icon, zeroed timer and empty ring, with the playback
     * controls hidden.
     */
    void prepareRecodDisplay(){
        touch_to_start_sound_record.setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_recording));
        layout_sound_play.setVisibility(View.GONE);
        play_seekbar.setVisibility(View.GONE);
        sound_recording_notice.setVisibility(View.GONE);
        sound_recording_time.setText("00\u203300");
        sound_recording_time.setVisibility(View.VISIBLE);
        display_sound_layout.setVisibility(View.GONE);
        roundProgressBar.setProgress(0);

    }

    /**
     * Screen while recording runs: stop icon and notice shown, playback area hidden.
     */
    void soundRecordingDisplay(){
        touch_to_start_sound_record.setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_recording_stop));
        layout_sound_play.setVisibility(View.GONE);
        play_seekbar.setVisibility(View.GONE);
        sound_recording_notice.setVisibility(View.VISIBLE);
        sound_recording_time.setVisibility(View.VISIBLE);
        display_sound_layout.setVisibility(View.GONE);
    }

    /**
     * Screen for a finished recording that is not playing: play icon, with the seek bar and
     * playback layouts visible.
     */
    void recordStopOrPlayStopDisplay(){
        touch_to_start_sound_record.setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_recording_play));
        layout_sound_play.setVisibility(View.VISIBLE);
        play_seekbar.setVisibility(View.VISIBLE);
        sound_recording_notice.setVisibility(View.GONE);
        sound_recording_time.setVisibility(View.GONE);
        display_sound_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as the stopped screen but with the pause icon, shown while playback runs.
     */
    void soundPlayingDisplay(){
        touch_to_start_sound_record.setBackgroundDrawable(getResources().getDrawable(R.drawable.sound_recording_pause));
        layout_sound_play.setVisibility(View.VISIBLE);
        play_seekbar.setVisibility(View.VISIBLE);
        sound_recording_notice.setVisibility(View.GONE);
        sound_recording_time.setVisibility(View.GONE);
        display_sound_layout.setVisibility(View.VISIBLE);
    }


    /**
     * Maps each next-action state to its screen, so SOUND_PLAY draws the idle playback screen and
     * SOUND_PAUSE draws the playing one.
     */
    void setViewVisibily(StatusType statu){
        switch (statu){
            case SOUND_RECORDING:
                prepareRecodDisplay();
                break;
            case RECORD_STOP:
                soundRecordingDisplay();
                break;
            case SOUND_PLAY:
                recordStopOrPlayStopDisplay();
                break;
            case SOUND_PAUSE:
                soundPlayingDisplay();
                break;
            default:
                break;
        }
    }

    /**
     * The timer must already exist; soundRecord creates it just before calling this.
     */
    void startRecord(){
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        maxRecordDuration = AudioUtil.getInstance().getMaxRecordDuration();
                        // voiceDurationMs still holds the start timestamp here, so this is elapsed
                        // milliseconds.
                        long currentDuration = System.currentTimeMillis() - voiceDurationMs;
                        if (currentDuration > MAX) {
                            timer.cancel();
                            task.cancel();
                            return;
                        }
                        roundProgressBar.setProgress((int) currentDuration);
                        String hint = "";

                        // Reaching the recorder's limit ends recording from inside the tick: the
                        // screen switches first, then RECORD_STOP runs the same stop path a tap
                        // would, and the timer is cancelled.
                        if (currentDuration >= maxRecordDuration) {
                            currentStatu = StatusType.SOUND_PLAY;
                            setViewVisibily(currentStatu);
                            setAction(StatusType.RECORD_STOP);
                            timer.cancel();
                            task.cancel();
                        } else if (currentDuration > 100000) {
                            hint = INITTIME;
                            roundProgressBar.setProgress(0);
                        } else {
                            hint = timeToString(currentDuration);
                        }

                        sound_recording_time.setText(hint);
                    }
                });
            }
        };
        // Runs after 1 ms and then every 1 ms; each run only posts work to the UI thread.
        timer.schedule(task, 1, 1);
    }

    /**
     * timer_play must be a fresh Timer, since soundPlay creates one before every call.
     */
    void startSoundPlay(){
        task_play = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int currentPlayDuration = AudioUtil.getInstance().currentPosition();
                        roundProgressBar.setProgress(currentPlayDuration);
                        play_seekbar.setProgress(currentPlayDuration);
                        String hint;
                        // On completion the player flag is reset, playback is stopped and the
                        // views return to position 0, so the next tap starts from the beginning.
                        if(AudioUtil.getInstance().isCompletePlaying()){
                            AudioUtil.getInstance().setComplete();
                            stopPlay();
                            currentStatu = StatusType.SOUND_PLAY;
                            setViewVisibily(currentStatu);
                            hint = timeToString(0);
                            roundProgressBar.setProgress(0);
                            play_seekbar.setProgress(0);
                        }else{
                            hint = timeToString(currentPlayDuration);
                        }
                        sound_play_time.setText(hint);

                    }
                });
            }
        };
        timer_play.schedule(task_play, 1, 1);
    }



    /**
     * Must run before recordStopNormal, which reads voiceDurationMs as a duration. For example, a
     * start of 1000 and a stop at 4500 leave 3500.
     */
    void stopRecord(){
        voiceDurationMs = System.currentTimeMillis() - voiceDurationMs;
        AudioUtil.getInstance().recordStop();
        timer.cancel();
        task.cancel();
        // An empty file means nothing was captured; the user is told and the screen is left once
        // the alert is dismissed.
        if(file.length() == 0){
            DialogUtil.showAlert(null, getString(R.string.error_message_record_audio_failed),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                                back();
                        }

                    });
        }
    }

    /**
     * Cancels the polling timer along with the player, so no tick touches the views after playback
     * stops.
     */
    void stopPlay(){
        AudioUtil.getInstance().playStop();
        timer_play.cancel();
        task_play.cancel();
    }

    /**
     * Each take overwrites the same file name, so only one recording exists at a time.
     */
    void soundRecord(){
        String recordedFilePath = CommonApplication.getAppDataPath() + File.separator + "teacher_voice_comment.amr";
        file = new File(recordedFilePath);
        timer = new Timer();
        roundProgressBar.setMax(AudioUtil.getInstance().getMaxRecordDuration());
        AudioUtil.getInstance().recordStart(recordedFilePath);
        // The clock starts only after recordStart returns, so elapsed time excludes recorder
        // start-up.
        voiceDurationMs = System.currentTimeMillis();
        startRecord();
    }

    /**
     * The short file is deleted and the screen returns to the idle state for a new take.
     */
    void recordLessOneSecond(){
        DialogUtil.showToast(getString(R.string.sound_record_less_one_second));
        AudioUtil.getInstance().recordStop();
        deleteVoiceInSD(file);
        currentStatu = StatusType.SOUND_RECORDING;
        setViewVisibily(currentStatu);
    }


    /**
     * Takes shorter than 1000 ms are thrown away; longer ones are capped at the recorder's maximum
     * before display. With a 60000 ms maximum, a 60020 ms reading shows as 60000.
     */
    void recordStopNormal(){
        if (voiceDurationMs < 1000) {
            recordLessOneSecond();
        } else {
            if (voiceDurationMs > maxRecordDuration) {
                voiceDurationMs = maxRecordDuration;
                recordStopNomalDisplay(voiceDurationMs);
            }
            recordStopNomalDisplay(voiceDurationMs);
        }
    }

    /**
     * Fills the recorded and played time labels, enables confirm and sets the state so the next
     * tap plays.
     */
    void recordStopNomalDisplay(long voiceDurationMs){
        String voice_time = timeToString(voiceDurationMs);
        String init_time = timeToString(0);
        sound_recorded_time.setText(voice_time);
        sound_play_time.setText(init_time);
        record_has_down_time.setText(voice_time);
        roundProgressBar.setProgress(0);
        setRightButtonEnabled(true);
        currentStatu = StatusType.SOUND_PLAY;
        setViewVisibily(currentStatu);
    }

    /**
     * Picks one of three paths: resume when the player has a position, play from a pending seek
     * target when the player is at 0, otherwise start from the beginning and size both progress
     * views to the file's length.
     */
    void soundPlay(){
        timer_play = new Timer();
        int currentPosition = AudioUtil.getInstance().currentPosition();
        if (currentPosition > 0) {
            AudioUtil.getInstance().resume();
            startSoundPlay();
        }else if(currentProgress > 0 && currentPosition == 0){
            AudioUtil.getInstance().seekAndPlaying(file.getAbsolutePath(),currentProgress);
            startSoundPlay();
            // Cleared so later plays are not sent back to the same point.
            currentProgress = 0;
        } else {
            AudioUtil.getInstance().playStart(file.getAbsolutePath());
            recordDurationTime = AudioUtil.getInstance().getDuration();
            roundProgressBar.setMax(recordDurationTime);
            play_seekbar.setMax(recordDurationTime);
            play_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
            roundProgressBar.setProgress(0);
            play_seekbar.setProgress(0);
            startSoundPlay();
        }
    }

    /**
     * The label is set before pausing so it shows the exact stop point; the Timer is cancelled
     * because a cancelled Timer cannot be reused, and soundPlay makes a new one.
     */
    void pausePlay(){
        sound_play_time.setText(timeToString(AudioUtil.getInstance().currentPosition()));
        AudioUtil.getInstance().pause();
        timer_play.cancel();
        task_play.cancel();
    }

    void setAction(StatusType statu){
        switch (statu){
            case SOUND_RECORDING:
                soundRecord();
                break;
            case RECORD_STOP:
                stopRecord();
                recordStopNormal();
                break;
            case SOUND_PLAY:
                soundPlay();
                break;
            case SOUND_PAUSE:
                pausePlay();
                break;
            default:
                break;
        }
    }

    /**
     * Each tap runs the action named by the current state, then sets the state for the next tap;
     * RECORD_STOP leaves the state change to recordStopNormal.
     */
    @OnClick(R.id.touch_to_start_sound_record)
    void checkoutStatus(View v){
        switch (currentStatu){
            case SOUND_RECORDING:{
                // The start tap only acts when preventViewMultipleClick(v, 1000) returns true; the
                // audio permission is checked first, and without it only a toast is shown.
                if(preventViewMultipleClick(v, 1000)){
                    if (!AudioUtil.isRecordAudioPermissionAvailable(getApplicationContext())) {
                        DialogUtil.showToast(getString(R.string.record_audio_permisson_unavaliable));

                    } else {
                        setAction(currentStatu);
                        currentStatu = StatusType.RECORD_STOP;
                        setViewVisibily(currentStatu);
                    }
                }
                break;
            }
            case RECORD_STOP:
                setAction(currentStatu);
                break;
            case SOUND_PLAY:
                setAction(currentStatu);
                currentStatu = StatusType.SOUND_PAUSE;
                setViewVisibily(currentStatu);
                break;
            case SOUND_PAUSE:
                setAction(currentStatu);
                currentStatu = StatusType.SOUND_PLAY;
                setViewVisibily(currentStatu);
                break;
            default:
                break;
        }
    }

    /**
     * Any exception from the delete is printed and swallowed, so the screen reset that follows
     * still runs.
     */
    void deleteVoiceInSD(File file) {
        try {
            if (file.exists())file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Playback is stopped only when the player reports a position past 0; then the file, pending
     * seek and confirm button are reset so the user can record again.
     */
    @OnClick(R.id.delete_the_sound_record)
    void deleteSoundRecord(){
        if(AudioUtil.getInstance().currentPosition() > 0){
            stopPlay();
        }
        deleteVoiceInSD(file);
        currentProgress = 0;
        currentStatu = StatusType.SOUND_RECORDING;
        setViewVisibily(currentStatu);
        setRightButtonEnabled(false);
    }

    /**
     * Writes the current class record back before returning the result to the caller.
     */
    private void back(){
        setClazzRecord(getClazzRecord());
        activityResultBack();
    }

    private class OnSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener {

        /**
         * Keeps the time label and ring in step with the bar, whether the user drags it or the
         * play timer moves it.
         */
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            sound_play_time.setText(timeToString(seekBar.getProgress()));
            roundProgressBar.setProgress(seekBar.getProgress());
        }

        public void onStartTrackingTouch(SeekBar seekBar) {}

        public void onStopTrackingTouch(SeekBar seekBar) {
            int seekProgress = seekBar.getProgress();
            // keep the seek target just short of the end of the recording
            if (seekBar.getProgress() >= recordDurationTime && recordDurationTime>0)
                seekProgress = recordDurationTime-10;
            // If the player still reports 0 after the seek, it was not playing, so the target is
            // kept for soundPlay to apply on the next start.
            AudioUtil.getInstance().seek(seekProgress);
            if(AudioUtil.getInstance().currentPosition() == 0){
                currentProgress = seekProgress;
            }
        }
    }

    /**
     * Leaving the screen ends a running recording as if stop were tapped, and pauses playback
     * while leaving the next tap ready to resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(currentStatu == StatusType.RECORD_STOP){
            stopRecord();
            recordStopNormal();
        }else if(currentStatu == StatusType.SOUND_PAUSE){
            pausePlay();
            currentStatu = StatusType.SOUND_PLAY;
            setViewVisibily(currentStatu);
        }
    }

}
