/*
 * Shows a long audio message as a file-style row with the sender's name and the audio length, and
 * plays it in an audio dialog when tapped. On a tap, the audio is looked for in order: the
 * resource's own local path, then a record in the "files" table whose "origin" matches the remote
 * URL, and only then a download. The download reports back through onSuccess or onError on this
 * holder. onSuccess repeats the lookup with the same query map that onClick built, so bindData and
 * then onClick must run before the callback is of use.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.view.View;

import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.im.model.AXTIMLongAudioMessage;
import com.alvivel.axt.im.util.FileUtils;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.im.util.VoiceDownloadUtil;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDialogUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class ChatLongVoiceViewHolder extends BaseChatFileItemViewHolder implements VoiceDownloadUtil.VoiceDownLoadCallBack {

    private S3Resource s3Resource;

    private Map<String, String> file;

    private AXTIMLongAudioMessage axtimLongAudioMessage;

    private AXTIMLongAudioMessage downloadingMessage;

    public ChatLongVoiceViewHolder(Context context) {
        super(context);
    }

    @Override
    public void bindData(Object message) {
        axtimLongAudioMessage = (AXTIMLongAudioMessage)message;
        s3Resource = axtimLongAudioMessage.getS3Resource();
        // Duration is text holding whole seconds. An empty value is skipped; any other value that
        // is not a decimal integer is treated as zero.
        if (StringUtils.isNotEmpty(s3Resource.getDuration())) {
            chatFileItemView.setSizeOrTime(AxtDateTimeUtils.getTimeFormatFromSecond(NumberUtils.toInt(s3Resource.getDuration())));
        } else {
            chatFileItemView.setSizeOrTime("");
        }
        // The name line is the come_from string with the peer's name put into its format slot.
        chatFileItemView.setFileName(String.format(getContext().getString(R.string.come_from), IMMessageUtils.getPeerName(axtimLongAudioMessage)));
        chatFileItemView.showSizeOrTime();
        chatFileItemView.showTypeIcon();
        chatFileItemView.setFileImageBackgroundColor(getContext().getResources().getColor(R.color.chat_long_voice_bg_color));
        chatFileItemView.setTypeIcon(R.drawable.icon_voice_white);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Guards a tap that comes before any bindData.
        if (s3Resource == null) {
            return;
        }
        if (s3Resource.isLocalPathExist()) {
            showLongVoiceView(s3Resource.getLocalPath());
        } else if (StringUtils.isNotEmpty(s3Resource.getRemoteUrlString())) {
            // Kept in a field rather than a local, so onSuccess can run the very same query once
            // the download finishes.
            file = new HashMap<>();
            file.put("origin", s3Resource.getRemoteUrlString());
            Resource voice = ResourceManager.getInstance().queryFirstEq("files", file);
            if (voice != null && FileUtils.existsFile(voice.getPathInfo())) {
                showLongVoiceView(voice.getPathInfo());
            } else {
                // 下载语音
                downloadingMessage = axtimLongAudioMessage;
                VoiceDownloadUtil.downloadVoice(axtimLongAudioMessage, this);
            }
        }
    }

    public void showLongVoiceView(String localPath) {
        // A path from a stale record or resource may point at a deleted file; in that case the tap
        // does nothing.
        if (FileUtils.existsFile(localPath)) {
            AxtDialogUtil.showCustomDialogAudioPlay(localPath, s3Resource.getDuration(), itemView.getContext(), 3, null);
        }
    }

    @Override
    public void onSuccess() {
        // Compares references: if bindData has since swapped in a different message, the finished
        // download is ignored and no dialog pops up on the wrong row.
        if (downloadingMessage != axtimLongAudioMessage) {
            return;
        }
        Resource voice = ResourceManager.getInstance().queryFirstEq("files", file);
        if (voice != null) {
            showLongVoiceView(voice.getPathInfo());
        }
    }

    @Override
    public void onError() {
        // Unlike onSuccess, this does not check downloadingMessage, so the alert shows even if the
        // holder has been rebound.
        DialogUtil.showAlert(getContext().getString(R.string.information), getContext().getString(R.string.player_button_resource_is_null));
    }

}
