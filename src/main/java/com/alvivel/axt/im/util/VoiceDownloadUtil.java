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
     * A single static slot holds the callback until the download started right after it takes
     * it, so each download fires only its own callback.
     */
    private static VoiceDownLoadCallBack voiceDownLoadCallBack;

    public static void downloadVoice(AXTIMLongAudioMessage longAudioMessage) {
        downloadVoiceByS3Resource(longAudioMessage.getS3Resource());
    }

    public static void downloadVoice(AXTIMLongAudioMessage longAudioMessage, VoiceDownLoadCallBack voiceDownLoadCallBack) {
        // The callback is stored just before the download starts, which takes it from the slot.
        VoiceDownloadUtil.voiceDownLoadCallBack = voiceDownLoadCallBack;
        downloadVoice(longAudioMessage);
    }

    public static void downloadVoice(AVIMAudioMessage audioMessage) {
        downloadVoiceByS3Resource(AXTIMMessage.getS3Resource(audioMessage));
    }

    private static void downloadVoiceByS3Resource(final S3Resource s3Resource) {
        final VoiceDownLoadCallBack callBack = voiceDownLoadCallBack;
        voiceDownLoadCallBack = null;
        // With no resource or no URL this returns at once, and the taken callback is not
        // invoked.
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
                            // not invoked.
                            try {
                                Resource.saveAXTResourceWithFile(resource, file);
                                if (callBack != null) {
                                    // The callback was taken from the slot at the start, so it
                                    // runs at most once.
                                    callBack.onSuccess();
                                }
                            } catch (Exception e) {
                                LogUtil.e(e);
                            }
                        }

                        @Override
                        public void onError(AbstractEvent<File> responseEvent) {
                            if (callBack != null) {
                                callBack.onError();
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
