/*
 * Renders an outgoing long-audio message as a LongVoiceItemView inside the right-side bubble, and
 * drives its playback through the shared AudioUtil singleton. bindData works out a playable file
 * path in one of three ways: the resource's own local path, a cached download found by its remote
 * URL, or a download it starts whose onSuccess fills playPath later. Tapping the icon runs the
 * pause, resume or start state machine held in playState. Tapping the content hands the path to
 * longVoicePlay, and isStop mirrors play state reported back through RecordPlayView's listener.
 * The icon shows as playing only when AudioUtil's session id and current message id both point at
 * this message's file.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.audio.AudioUtil;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.im.activity.BaseChatActivity;
import com.alvivel.axt.im.model.AXTIMLongAudioMessage;
import com.alvivel.axt.im.util.FileUtils;
import com.alvivel.axt.im.util.VoiceDownloadUtil;
import com.alvivel.axt.im.view.LongVoiceItemView;
import com.alvivel.axt.im.view.RecordPlayView;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.utils.AxtDateTimeUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class RightLongVoiceMessageViewHolder extends RightMessageHolder<AXTIMLongAudioMessage> implements
        VoiceDownloadUtil.VoiceDownLoadCallBack, View.OnClickListener, RecordPlayView.LongVoicePlayOnClickListener {

    /**
     * Absolute path of the file to play; null until it is resolved in bindData or filled in later
     * by onSuccess after a download.
     */
    private String playPath;

    private LongVoiceItemView longVoiceItemView;

    /**
     * Query map {"origin": remote URL} shared by bindData and onSuccess; it stays null when a
     * local path exists, which makes onSuccess a no-op.
     */
    private Map<String, String> file;

    private S3Resource s3Resource;

    // 1 = playing, 2 = paused, 3 = stopped
    private int playState = 3;

    public RightLongVoiceMessageViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void bindData(AXTIMLongAudioMessage message) {
        // this.message still holds the previous message here, so this check must run before
        // super.bindData; a pause survives a rebind of the same message and is reset only when the
        // holder is reused for another message.
        if (this.message == null || !StringUtils.equals(this.message.getMessageId(), message.getMessageId())) {
            playState = 3;
        }
        super.bindData(message);

        // A fresh item view is built on every bind; addView below clears the container first, so
        // only the newest one is shown.
        longVoiceItemView = new LongVoiceItemView(getContext());
        longVoiceItemView.showLeftImage();
        longVoiceItemView.hideRightImage();
        longVoiceItemView.setBackgroundResource(R.drawable.bkg_dialogue_white_right);

        s3Resource = message.getS3Resource();
        // Both are cleared because the holder is recycled, so a value from the previous message
        // must not leak into this one.
        playPath = null;
        file = null;
        // With no resource, the method ends before the item view gets its time or click listener
        // and before it is added to the container.
        if (s3Resource == null) {
            return;
        }
        if (s3Resource.isLocalPathExist()) {
            playPath = s3Resource.getLocalPath();
        } else if (StringUtils.isNotEmpty(s3Resource.getRemoteUrlString())) {
            file = new HashMap<>();
            file.put("origin", s3Resource.getRemoteUrlString());
            // Looks for an earlier download recorded under the same origin URL, and uses it only
            // if its file is still on disk.
            Resource remoteResource = ResourceManager.getInstance().queryFirstEq("files", file);
            if (remoteResource != null && FileUtils.existsFile(remoteResource.getPathInfo())) {
                playPath = remoteResource.getPathInfo();
            } else {
                // The download is asynchronous; until onSuccess runs, playPath stays null and
                // contentOnClick shows the resource-missing alert.
                VoiceDownloadUtil.downloadVoice(message, this);
            }
        }

        // The duration is a string of seconds; one that is null or not numeric is treated as zero.
        longVoiceItemView.setTime(AxtDateTimeUtils.getTimeFormatFromSecond(NumberUtils.toInt(s3Resource.getDuration())));
        longVoiceItemView.getLeftImage().setOnClickListener(this);

        // The session id alone is the path's hashCode, so two messages sharing one file would both
        // match; the message id check ties the playing icon to this message only.
        if (playPath != null && AudioUtil.getInstance().getPlayingSessionId() == playPath.hashCode()
                && StringUtils.equals(AudioUtil.getInstance().getCurrentPlayMessageId(), message.getMessageId())) {
            longVoiceItemView.setLeftPlaying();
        } else {
            longVoiceItemView.setLeftStop();
        }

        addView(longVoiceItemView);
        setLoadingSide();
    }

    @Override
    public void contentOnClick() {
        if (StringUtils.isEmpty(playPath)) {
            DialogUtil.showAlert(getContext().getString(R.string.information), getContext()
                    .getString(R.string.player_button_resource_is_null));
            return;
        }

        // Stops whatever is playing if it belongs to another file or another message, before this
        // one is handed to longVoicePlay.
        if (AudioUtil.getInstance().getPlayingSessionId() != playPath.hashCode()
                || !StringUtils.equals(AudioUtil.getInstance().getCurrentPlayMessageId(), message.getMessageId())) {
            AudioUtil.getInstance().playStop();
        }

        AudioUtil.getInstance().setCurrentPlayMessageId(message.getMessageId());
        // The mode argument follows the playState codes: 2 when this message was paused, 3
        // otherwise.
        if (playState == 2) {
            longVoicePlay(playPath, s3Resource, 2, this);
        } else {
            longVoicePlay(playPath, s3Resource, 3, this);
        }
        // After the hand-off the state is set back to stopped, so the next icon tap in onClick
        // takes the start branch.
        playState = 3;
    }

    @Override
    public void onError() {

    }

    /**
     * Download callback: it re-runs the bindData lookup with the same map and updates only
     * playPath, leaving the icon as it is.
     */
    @Override
    public void onSuccess() {
        if (file == null) {
            return;
        }
        Resource remoteResource = ResourceManager.getInstance().queryFirstEq("files", file);
        if (remoteResource != null) {
            playPath = remoteResource.getPathInfo();
        }
    }


    /**
     * Icon taps cycle the state. A first tap starts playback (3 to 1), a second pauses it (1 to 2)
     * and a third resumes it (2 to 1). The completion callback returns the state to 3.
     */
    @Override
    public void onClick(View v) {
        if (playState == 1) {
            longVoiceItemView.setLeftStop();
            playState = 2;
            AudioUtil.getInstance().pause();
        } else if (playState == 2) { // 播放暂停时, 继续播放
            AudioUtil.getInstance().resume();
            playState = 1;
            longVoiceItemView.setLeftPlaying();
        } else if (FileUtils.existsFile(playPath)) {
            AudioUtil.getInstance().setCurrentPlayMessageId(message.getMessageId());

            playState = 1;
            longVoiceItemView.setLeftPlaying();
            AudioUtil.getInstance().playStart(playPath);
            // When playback finishes, the state goes back to stopped and the icon shows stop, so
            // the next tap starts from the beginning.
            AudioUtil.getInstance().setCompleteCallback(new Runnable() {
                @Override
                public void run() {
                    playState = 3;
                    longVoiceItemView.setLeftStop();
                }
            });
            // The chat menu is hidden only when the holder lives in a BaseChatActivity; other
            // hosts are left alone.
            if (itemView.getContext() instanceof BaseChatActivity) {
                BaseChatActivity chatActivity = ((BaseChatActivity) itemView.getContext());
                chatActivity.hideChatMenu();
            }
        } else {
            DialogUtil.showAlert(getContext().getString(R.string.information), getContext()
                    .getString(R.string.player_button_resource_is_null));
        }
    }

    /**
     * Called through RecordPlayView's listener; it changes only the icon and leaves playState
     * untouched.
     */
    @Override
    public void isStop(boolean isStop) {
        if (isStop) {
            longVoiceItemView.setLeftStop();
        } else {
            longVoiceItemView.setLeftPlaying();
        }
    }
}
