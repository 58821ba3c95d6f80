/*
 * Shows an incoming long voice message as a play button with its duration, and plays it through
 * the shared AudioUtil player. bindData looks up a local playback path in the resource cache,
 * keyed by the remote URL. If no cached file exists, it starts a download whose onSuccess callback
 * fills the path in later. Taps on the button move playState through start, pause and resume,
 * while contentOnClick hands the path to longVoicePlay. The playing icon is shown only when
 * AudioUtil's session id equals the path's hash code and its current message id equals this
 * message's id.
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

public class LeftLongVoiceMessageViewHolder extends LeftMessageHolder<AXTIMLongAudioMessage>
        implements VoiceDownloadUtil.VoiceDownLoadCallBack, View.OnClickListener, RecordPlayView.LongVoicePlayOnClickListener {
    /**
     * Play state used by onClick: 1 is set when playback starts or resumes, and 2 when it is
     * paused. It is 3 at first, after playback completes and after contentOnClick.
     */
    private int playState = 3;
    /**
     * Query map holding the remote URL under "origin"; it is kept so onSuccess can repeat the same
     * cache lookup.
     */
    private Map<String, String> file;
    private S3Resource s3Resource;
    private LongVoiceItemView longVoiceItemView;
    private String playPath;

    public LeftLongVoiceMessageViewHolder(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    public void bindData(AXTIMLongAudioMessage avimLongVoiceMessage) {
        // The play state survives a rebind to the same message id, so a paused message stays
        // resumable; it resets only for a new or different message.
        if (message == null || !StringUtils.equals(message.getMessageId(), avimLongVoiceMessage.getMessageId())) {
            playState = 3;
        }
        // Path and lookup key are cleared on each bind so nothing from the previous message is
        // played or queried.
        playPath = null;
        file = null;
        super.bindData(avimLongVoiceMessage);
        // A new item view is built on each bind; addView replaces whatever the container held.
        longVoiceItemView = new LongVoiceItemView(getContext());
        longVoiceItemView.showRightImage();
        longVoiceItemView.hideLeftImage();
        longVoiceItemView.setBackgroundResource(R.drawable.bkg_left_white);
        s3Resource = avimLongVoiceMessage.getS3Resource();
        // Without a resource the item view is never added, so the container keeps its earlier
        // content.
        if (s3Resource == null) {
            return;
        }

        if(StringUtils.isNotEmpty(s3Resource.getRemoteUrlString())){
            file = new HashMap<>();
            file.put("origin",s3Resource.getRemoteUrlString());
            Resource firstEq = ResourceManager.getInstance().queryFirstEq("files", file);
            // A cached entry counts only if its file is still on disk; otherwise the voice is
            // downloaded and playPath stays null until onSuccess.
            if (null != firstEq && FileUtils.existsFile(firstEq.getPathInfo())) {
                playPath = firstEq.getPathInfo();
            } else {
                VoiceDownloadUtil.downloadVoice(avimLongVoiceMessage,this);
            }
        }

        // Duration is a string of seconds; one that is not a decimal integer is treated as zero.
        longVoiceItemView.setTime(AxtDateTimeUtils.getTimeFormatFromSecond(NumberUtils.toInt(s3Resource.getDuration())));
        longVoiceItemView.getRightImage().setOnClickListener(this);
        // Example: if AudioUtil reports session id playPath.hashCode() and this message's id, a
        // row bound again to this message keeps the playing icon.
        if (null != playPath && AudioUtil.getInstance().getPlayingSessionId() == playPath.hashCode() && StringUtils.equals(
                AudioUtil.getInstance().getCurrentPlayMessageId(),message.getMessageId())) {
            longVoiceItemView.setRightPlaying();
        } else {
            longVoiceItemView.setRightStop();
        }
        addView(longVoiceItemView);
    }

    @Override
    public void contentOnClick() {
        // A download that has not finished or has failed leaves playPath empty, so the tap only
        // shows the alert.
        if (StringUtils.isEmpty(playPath)) {
            DialogUtil.showAlert(getContext().getString(R.string.information),
                    getContext().getString(R.string.player_button_resource_is_null));
            return;
        }
        // Whatever else is playing is stopped first, unless it is this same path and message.
        if (!(AudioUtil.getInstance().getPlayingSessionId() == playPath.hashCode() && StringUtils.equals(
                AudioUtil.getInstance().getCurrentPlayMessageId(),message.getMessageId()))) {
            AudioUtil.getInstance().playStop();
        }
        AudioUtil.getInstance().setCurrentPlayMessageId(message.getMessageId());
        // longVoicePlay receives 2 only when the button left the message paused; any other state
        // passes 3. The state then resets to 3.
        if (2 == playState) {
            longVoicePlay(playPath, s3Resource, 2, this);
        } else {
            longVoicePlay(playPath, s3Resource, 3, this);
        }
        playState = 3;
    }

    @Override
    public void onSuccess() {
        // Returns early when the bound message had no remote URL.
        if (file == null) {
            return;
        }
        Resource firstEq = ResourceManager.getInstance().queryFirstEq("files", file);
        if (null != firstEq) {
            playPath = firstEq.getPathInfo();
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onClick(View view) {
        // Pause and resume go through AudioUtil without reloading the file.
        if (1 == playState) {
            longVoiceItemView.setRightStop();
            playState = 2;
            AudioUtil.getInstance().pause();
        } else if (2 == playState) {
            AudioUtil.getInstance().resume();
            playState = 1;
            longVoiceItemView.setRightPlaying();
        } else {
            // Starting from state 3 needs the file on disk; otherwise the alert is shown and the
            // state stays 3.
            boolean existsFile = FileUtils.existsFile(playPath);
            if (existsFile) {
                AudioUtil.getInstance().setCurrentPlayMessageId(message.getMessageId());
                playState = 1;
                longVoiceItemView.setRightPlaying();
                AudioUtil.getInstance().playStart(playPath);
                // The callback is registered after playStart and returns this holder to state 3
                // with the stop icon.
                AudioUtil.getInstance().setCompleteCallback(new Runnable() {
                    @Override
                    public void run() {
                        playState = 3;
                        longVoiceItemView.setRightStop();
                    }
                });
                // Only a BaseChatActivity host has its chat menu hidden.
                if (itemView.getContext() instanceof BaseChatActivity) {
                    ((BaseChatActivity) itemView.getContext()).hideChatMenu();
                }
            } else {
                DialogUtil.showAlert(getContext().getString(R.string.information),
                        getContext().getString(R.string.player_button_resource_is_null));
            }
        }
    }

    /**
     * Changes only the icon; playState is left as it was.
     */
    @Override
    public void isStop(boolean value) {
        if (value) {
            longVoiceItemView.setRightStop();
        } else {
            longVoiceItemView.setRightPlaying();
        }
    }

}
