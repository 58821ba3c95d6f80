package com.alvivel.axt.im.util;

import android.text.TextUtils;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.im.model.AXTIMLongAudioMessage;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.HTTPRequest;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.utils.AxtUtil;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VoiceDownloadUtil {
    public final static String PATH_VOICE = "voice_temp";
    /**
     * A single static slot holds the callback. A later call that passes a callback replaces an
     * earlier one that has not fired yet.
     */
    private static VoiceDownLoadCallBack voiceDownLoadCallBack;

    public static void downloadVoice(AXTIMLongAudioMessage longAudioMessage) {
        final S3Resource s3Resource = longAudioMessage.getS3Resource();
        downloadVoiceByS3Resource(s3Resource);
    }

    public static void downloadVoice(AXTIMLongAudioMessage longAudioMessage, VoiceDownLoadCallBack voiceDownLoadCallBack) {
        // The callback is stored before the download starts. Calls that pass no callback leave
        // whatever is already in the slot.
        VoiceDownloadUtil.voiceDownLoadCallBack = voiceDownLoadCallBack;
        downloadVoice(longAudioMessage);
    }

    public static void downloadVoice(AVIMAudioMessage audioMessage) {
        final S3Resource s3Resource = AXTIMMessage.getS3Resource(audioMessage);
        downloadVoiceByS3Resource(s3Resource);
    }

    private static void downloadVoiceByS3Resource(final S3Resource s3Resource) {
        // With no resource or no URL this returns at once, and the stored callback is neither
        // invoked nor cleared.
        if (s3Resource == null || TextUtils.isEmpty(s3Resource.getRemoteUrlString())) {
            return;
        }

        String fileDir = CommonApplication.getAppDataPath() + File.separator + PATH_VOICE;
        // If the directory cannot be created, nothing is requested and no callback fires.
        if (IOUtil.makedirs(fileDir)) {
            Map<String, String> fileMap = new HashMap<String, String>();
            fileMap.put("origin", s3Resource.getRemoteUrlString());
            HashMap<String, String> meta = new HashMap<String, String>();
            meta.put("audioDuration", s3Resource.getDuration());

            final Resource resource = new Resource();
            resource.setFiles(fileMap);
            resource.setMeta(meta);
            // A random UUID serves as both the resource id and the file name, so every download
            // writes a new file.
            resource.setId(AxtUtil.getRandomUUID());
            String fileName = fileDir + File.separator + resource.getId();
            final File file = new File(fileName);

            HTTPRequest.make(Service.API.makeAPIWithUrl(HTTPRequest.METHOD.GET, s3Resource.getRemoteUrlString()))
                    .setResponseFile(file)
                    .isMute(true)
                    .request(new HTTPRequest.RequestCallback<File>() {
                        @Override
                        public void onSuccess(AbstractEvent<File> responseEvent) {
                            // If saving throws, the exception is only logged, and the callback is
                            // neither invoked nor cleared.
                            try {
                                Resource.saveAXTResourceWithFile(resource, file);
                                if (voiceDownLoadCallBack != null) {
                                    voiceDownLoadCallBack.onSuccess();
                                    // The slot is cleared after firing, so each stored callback
                                    // runs at most once.
                                    voiceDownLoadCallBack = null;
                                }
                            } catch (Exception e) {
                                LogUtil.e(e);
                            }
                        }

                        @Override
                        public void onError(AbstractEvent<File> responseEvent) {
                            if (voiceDownLoadCallBack != null) {
                                voiceDownLoadCallBack.onError();
                                voiceDownLoadCallBack = null;
                            }
                        }
                    });
        }
    }

    public interface VoiceDownLoadCallBack {
        void onSuccess();

        void onError();
    }
}
