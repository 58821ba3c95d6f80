/*
 * Plays a voice clip on a tap and animates a level icon while it plays. A Resource is attached
 * through one of the setAXTResource variants, which also show its duration. togglePlay then either
 * plays a local file or downloads the clip by origin key and retries. Playback state is shared by
 * every instance through the static isPlaying flag and playingSessionId, and a button counts as
 * playing when its currentPlayingId equals that session. PlayRunner posts level events on the
 * event bus, and each attached button applies them only if its own clip is the one playing.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.im.activity.BaseChatActivity;
import com.alvivel.axt.im.event.ControlVoiceAnimationEvent;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.retrofitservice.helper.LoadResourceHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoicePlayerButton extends LinearLayout {

    /**
     * A single space, not an empty string, is shown while no duration is known.
     */
    private static final String EMPTY = " ";

    private static final int HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * These widths are in pixels, converted from dp once when the class loads.
     * setBubbleParamsFromTime picks one of them.
     */
    private static final int MAX_WIDTH = UnitUtil.dip2px(160);
    private static final int MIDDLE_WIDTH = UnitUtil.dip2px(120);
    private static final int MIN_WIDTH = UnitUtil.dip2px(80);

    private static final int TWENTY_FIVE = 25;
    /**
     * These marks are appended to the minutes and seconds of the duration label, as in 1′15″.
     */
    private static final String SECOND = "″";
    private static final String MINUTE = "′";

    private static final int TIME_MIN = 5;
    private static final int TIME_MAX = 30;
    protected static final int ZERO = 0;
    private static final int SIXTY = 60;

    protected View layout;
    protected TextView voiceDurationTime;
    protected View voicePlayerIconLevel;
    protected FrameLayout voicePlayerFrameLayout;

    /**
     * Identity of the clip this button shows, taken from a path's hashCode. isPlaying() compares
     * it against playingSessionId.
     */
    private long currentPlayingId;
    protected String voiceDurationStr;
    protected Resource resource;
    protected Context context;
    /**
     * Static, so all buttons share it, and at most one session counts as playing at a time.
     */
    protected static long playingSessionId;
    /**
     * Global flag set once any button starts playback. It is not the same as the instance method
     * isPlaying(), which checks this button only.
     */
    protected static boolean isPlaying;
    private MainFrameActivity mainFrameActivity;
    /**
     * Milliseconds before the download progress dialog cancels itself.
     */
    public static final long TIME_OUT = 10000;

    public VoicePlayerButton(Context context) {
        this(context, null);
    }

    public VoicePlayerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePlayerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The context must be a MainFrameActivity because downloads use its progress dialog. Any
        // other context makes this cast throw.
        this.mainFrameActivity = (MainFrameActivity) context;
        init();
    }

    protected void init() {
        if (AxtApplication.isTeacherClient()) {
            layout = getLayoutById(R.layout.voice_player_button_for_teacher);
        } else if (AxtApplication.isParentClient()) {
            layout = getLayoutById(R.layout.voice_player_button);
        }
        voiceDurationTime = (TextView) layout.findViewById(R.id.voice_duration_time);
        voicePlayerIconLevel = layout.findViewById(R.id.voice_player_icon_level);
        voicePlayerFrameLayout = (FrameLayout) layout.findViewById(R.id.voice_player_frame_layout);
        // Runs only the reset part of setAXTResource: it resets the level icon unless this button
        // is playing, blanks the label, then returns on the null resource.
        setAXTResource(null);
        voicePlayerFrameLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlay();
            }
        });
    }

    protected View getLayoutById(int layout) {
        return LayoutInflater.from(context).inflate(layout, this);
    }
    public void setVoiceTimeGone(){
        voiceDurationTime.setVisibility(View.GONE);
    }

    public void setAXTResource(Resource resource) {
        // The icon level is left alone when this button's clip is the current session.
        if (!isPlaying()) {
            setIconLevel(ZERO);
        }

        if (voiceDurationTime != null) {
            voiceDurationTime.setText(EMPTY);
        }

        // A null or illegal resource returns here. The previous this.resource stays in place and
        // the label stays blank.
        if (resource == null || !resource.isResourceLegal(resource)) {
            return;
        }

        int audioDuration = ZERO;
        try {
            if (null == resource || null == resource.getModelMeta()) {
                audioDuration = ZERO;
            } else {
                // A missing or non-numeric audioDuration makes parseInt throw. The catch then
                // leaves the duration at 0, shown as 0″.
                audioDuration = Integer.parseInt(resource.getModelMeta().get("audioDuration"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.resource = resource;

        if (voiceDurationTime != null) {
            voiceDurationTime.setText(getVoiceDurationText(audioDuration));
        }
    }

    public void setAXTResource(String filePath, String audioDuration) {
        this.voiceDurationStr = audioDuration;
        setInitTime();
        Resource audio;

        Map<String, String> files = new HashMap<>();
        files.put("origin", filePath);

        // Reuses a stored Resource whose files map equals {origin: filePath}. Otherwise it builds
        // a new one with a random id, which also gives downloads a distinct temp file name.
        if (null != ResourceManager.getInstance().queryFirstEq("files", files)) {
            audio = ResourceManager.getInstance().queryFirstEq("files", files);
        } else {
            audio = new Resource();
            HashMap<String, String> meta = new HashMap<>();
            meta.put("audioDuration", audioDuration);
            audio.setFiles(files);
            audio.setMeta(meta);
            audio.setId(AxtUtil.getRandomUUID());
        }

        setAXTResource(audio);
        // currentPlayingId is set only after setAXTResource, so the icon reset above used the
        // previous id. A resource without pathInfo keeps the old id.
        if (null != audio.getPathInfo()) {
            currentPlayingId = audio.getPathInfo().hashCode();
        }
    }

    public void setAXTResourceByPath(String path, String audioDuration) {
        this.voiceDurationStr = audioDuration;
        // Set before setAXTResource, so that if this path is the current session, isPlaying() is
        // true and the icon level is not reset. path must be non-null.
        currentPlayingId = path.hashCode();
        setInitTime();
        Resource audio;

        audio = new Resource();
        HashMap<String, String> meta = new HashMap<>();
        meta.put("audioDuration", audioDuration);
        audio.setMeta(meta);
        audio.setPathInfo(path);
        audio.setId(AxtUtil.getRandomUUID());
        setAXTResource(audio);
    }

    /**
     * Splits the seconds into whole minutes and the remainder. For example, 75 gives 1′15″ and 42
     * gives 42″. The minute part is left out when it is zero.
     */
    private String getVoiceDurationText(int audioDuration) {
        StringBuilder builder = new StringBuilder();
        int minute = audioDuration / SIXTY;
        int second = audioDuration % SIXTY;
        if (minute > ZERO) {
            builder.append(minute + MINUTE);
        }
        builder.append(second + SECOND);
        return builder.toString();
    }

    public boolean isPlaying() {
        return currentPlayingId == playingSessionId;
    }

    protected void setIconLevel(int level) {
        voicePlayerIconLevel.getBackground().setLevel(level);
    }

    /**
     * When any clip is playing, playback is stopped first. This button then starts its own clip,
     * unless its path hash equals the session that was playing, in which case the tap only stops.
     * When nothing is playing, the ACTION_LISTENED_VOICE broadcast is sent before playing.
     */
    public void togglePlay() {
        if (isPlaying) {
            stop();
            if (resource == null || resource.getPathInfo() == null || playingSessionId != resource.getPathInfo().hashCode()) {
                tryPlay();
            } else {
                stop();
            }
        } else {
            Intent intent = new Intent();
            intent.setAction("ACTION_LISTENED_VOICE");
            context.sendBroadcast(intent);
            tryPlay();
        }
    }

    public synchronized void stop() {
        isPlaying = false;
        AudioUtil audioManager = AudioUtil.getInstance();
        audioManager.playStop();
        stopHandler();
        setIconLevel(ZERO);
    }

    private synchronized void tryPlay() {
        // The resource is playable only if it has a files map, a path or an origin key. Otherwise
        // an alert is shown.
        if (resource != null && (resource.getFiles() != null || !StringUtils.isEmpty(resource.getPathInfo()) || !Validator.isEmpty(resource.getPhotoOfOriginKey()))) {

            File resourceFile = null;
            boolean hasFile = false;
            if (!Validator.isEmpty(resource.getPathInfo())) {
                resourceFile = new File(resource.getPathInfo());
                // A local file is used only when the path names an existing regular file. Anything
                // else goes to download.
                hasFile = resourceFile.exists() && resourceFile.isFile();
            }

            if (hasFile) {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                // A muted music stream only triggers a warning toast, and playback still starts.
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    try {
                        AxtDialogUtil.showToastWithImage(com.alvivel.axt.R.drawable.bkg_soundsmall);
                    } catch (NoClassDefFoundError ignored) {
                    }
                }
                play(resourceFile.getAbsolutePath());
            } else {
                downloadVoice();
            }
        } else {
            DialogUtil.showAlert(context.getString(R.string.information), context.getString(R.string.player_button_resource_is_null));
        }
    }

    private synchronized void downloadVoice() {
        final String tmpDirPath = CommonApplication.getAppDataPath() + File.separator + "voice_temp";
        IOUtil.makedirs(tmpDirPath);
        // Temp files are named by resource id inside voice_temp under the app data path.
        final String tmpFilePath = tmpDirPath + File.separator + resource.getId();
        final File tmpFile = new File(tmpFilePath);

        // The dialog cancels itself after TIME_OUT (10000 ms) and then shows the download failure
        // text.
        mainFrameActivity.showProgressDialogCancelByTimeout(context.getString(R.string.loading_please_wait), TIME_OUT, true,
                context.getString(R.string.player_button_download_fail));
        LoadResourceHelper.getLoadResourceApiService().loadVoice(resource.getPhotoOfOriginKey()).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mainFrameActivity.hideProgressDialog();
                if (response.body() != null) {
                    // After a successful write, the resource is saved with the file and tryPlay
                    // runs again. That call plays only if the resource's path now names an
                    // existing file, and otherwise starts another download.
                    if (IOUtil.writeToFile(tmpFile, response.body().byteStream())) {
                        Resource.saveAXTResourceWithFile(resource, tmpFile);
                        tryPlay();
                    } else {
                        AxtDialogUtil.showErrorToastWithImage(context.getString(R.string.player_button_download_fail));
                    }
                } else {
                    AxtDialogUtil.showErrorToastWithImage(context.getString(R.string.player_button_download_fail));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mainFrameActivity.hideProgressDialog();
                AxtDialogUtil.showErrorToastWithImage(context.getString(R.string.player_button_download_fail));
            }
        });
    }

    /**
     * Records the current path under KEY_VOICE_PATH. VoicePlayerWithProgressbar reads this entry
     * to tell which clip owns the shared player.
     */
    protected void savePath() {
        KeyValueCacheManager.getInstance().saveKeyAndValue("KEY_VOICE_PATH", resource.getPathInfo());
    }

    /**
     * This button's clip and the global state are marked before starting, so other buttons'
     * isPlaying() turns false. The first PlayRunner tick comes 500 ms later.
     */
    public void play(String path) {
        currentPlayingId = path.hashCode();
        isPlaying = true;
        AudioUtil audioManager = AudioUtil.getInstance();
        playingSessionId = audioManager.playStart(path);
        startHandler();
        voicePlayerIconLevel.postDelayed(new PlayRunner(playingSessionId), 500);
    }

    /**
     * Static, so a runner belongs to a session rather than to a view. It reports levels through
     * the event bus, and each button decides whether they apply.
     */
    protected static class PlayRunner implements Runnable {

        int step = 1;
        private int playingSessionId;

        PlayRunner(long playingSessionId) {
            // Narrowed to int, so only the low 32 bits of the session id reach AudioUtil and the
            // events.
            this.playingSessionId = (int) playingSessionId;
        }

        public void run() {
            AudioUtil audioManager = AudioUtil.getInstance();
            if (!audioManager.isPlaying(playingSessionId)) {
                isPlaying = false;
                CommonApplication.getEventBus().post(new ControlVoiceAnimationEvent(playingSessionId, ZERO));
            } else {
                // step starts at 1, so it cycles 2, 3, 4, 1, 2 and so on, giving levels 50, 75,
                // 100, 25 and repeating. The runner reschedules itself every 300 ms. Once the
                // session stops, it posts level 0 and clears the global flag.
                step = (step % 4) + 1;
                int level = step * TWENTY_FIVE;
                CommonApplication.getEventBus().post(new ControlVoiceAnimationEvent(playingSessionId, level));
                AxtApplication.getHandler().postDelayed(this, 300);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering makes onEvent receive level events. The registration is undone on detach.
        CommonApplication.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CommonApplication.getEventBus().unregister(this);
        AudioUtil audioManager = AudioUtil.getInstance();
        // Detaching stops the current session unless the host is a BaseChatActivity, where
        // playback goes on.
        if (audioManager.isPlaying(playingSessionId) && !(context instanceof BaseChatActivity)) {
            audioManager.playStop();
        }
        setIconLevel(ZERO);
    }

    /**
     * Returns the params without applying them. Times from 0 to 5 give MIN_WIDTH, up to 30 give
     * MIDDLE_WIDTH, and above 30 give MAX_WIDTH. A negative time fails the first test but passes
     * the second, so -1 gets MIDDLE_WIDTH.
     */
    public LinearLayout.LayoutParams setBubbleParamsFromTime(int time) {

        int width = MIN_WIDTH;

        if (ZERO <= time && time <= TIME_MIN) {
            width = MIN_WIDTH;
        } else if (time <= TIME_MAX) {
            width = MIDDLE_WIDTH;
        } else {
            width = MAX_WIDTH;
        }
        return new LayoutParams(width, HEIGHT);
    }

    /**
     * Every registered button receives each event. Only the one whose clip is current applies the
     * level, and the others reset to zero.
     */
    public void onEvent(ControlVoiceAnimationEvent event) {
        if (isPlaying()) {
            setIconLevel(event.getLevel());
            Log.e("playing--", resource.getPathInfo());
        } else {
            setIconLevel(ZERO);
        }
    }

    /**
     * Empty hook, called when a clip is attached by path. VoicePlayerWithProgressbar overrides it
     * to reset its bar and label.
     */
    public void setInitTime() {
       
    }

    /**
     * Empty hook called by play(). The progress subclass starts its position updates here.
     */
    public void startHandler() {
        
    }

    /**
     * Empty hook called by stop(). The progress subclass resets and ends its updates here.
     */
    public void stopHandler() {
        
    }
}
