/*
 * Uploads the media of chat messages to S3 in two steps: it asks the app's API for a signed upload
 * form for one file name, then posts the file as a multipart form to the S3 URL from that form.
 * Multi-step uploads are chained through iterators and Runnables, so each resource or message
 * starts only from the callback of the one before it. Image messages first have their thumbnail
 * compressed, then upload the thumbnail and, if present, the original. Video messages are
 * compressed, a cover bitmap is taken from the result, and cover and video are uploaded in that
 * order. Results reach the caller through UploadListener, mostly posted to the UI thread.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import android.graphics.Bitmap;
import android.util.Log;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.im.util.CompressVideoUtil;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.service.retrofitservice.model.Meta;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.alvivel.axt.service.retrofitservice.retrofit.AxtApiService;
import com.alvivel.axt.service.retrofitservice.retrofit.RetrofitManager;
import com.alvivel.axt.service.retrofitservice.retrofit.S3ApiService;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtImageUtil;
import com.alvivel.axt.utils.AxtStringUtils;
import com.alvivel.axt.utils.ImageUtil;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Extends BaseHelper parameterized with the S3 service, so the inherited sendRequest in upload()
 * uses getApiService(), while the signed-form requests go through separate UploadHelper instances
 * and axtApiService.
 */
public class S3UploadHelper extends BaseHelper<S3ApiService>{
	
	public static final Logger LOGGER = LoggerFactory.getLogger(S3UploadHelper.class);
    /**
     * Created lazily on the first getApiService() call and then shared by every instance, since
     * the field is static.
     */
    private static S3ApiService s3ApiService;
    private static Retrofit s3Retrofit = RetrofitManager.getS3Retrofit();
    private static Retrofit axtRetroFit = RetrofitManager.getAxtRetroFit();
    /**
     * Built once when the class loads; it only serves getS3UploadUrls, which returns the signed
     * form data (Meta) that S3UploadUtils turns into multipart fields.
     */
    private static AxtApiService axtApiService = axtRetroFit.create(AxtApiService.class);
	
    /**
     * Callback contract for all upload paths; depending on the path, uploadSuccess may fire once
     * per message, once per resource, or only after the last resource.
     */
    public interface UploadListener {
        void uploadSuccess();
        void uploadProgress(int progressInPercent);
        void uploadFailure(HelperError helperError);
    }

	@Override
	protected S3ApiService getApiService() {
	    // The S3 Retrofit instance is fetched at class load, so creating the service is deferred
	    // only until the first upload.
	    if (s3ApiService == null) {
	        s3ApiService = s3Retrofit.create(S3ApiService.class);
        }
		return s3ApiService;
	}

    @Override
    protected S3ApiService getHttpsApiService() {
        return getApiService();
    }

    /**
     * Request-body key for getS3UploadUrls; each call here sends a one-element list, so the first
     * Meta in the response belongs to that single file.
     */
    private static final String UPLOAD_PARAM_FILE_NAMES = "file_names";


    /**
     * Videos go through compression and cover extraction first; any other message uploads its
     * thumbnail and then its original, skipping whichever attribute is missing.
     */
    public void uploadResourceForSingleMessage(AVIMTypedMessage msg, UploadListener listener) {
        if (msg instanceof AVIMVideoMessage) {
            uploadVideo((AVIMVideoMessage) msg, listener);
        } else {
            List<S3Resource> resources = Lists.newArrayList();
            S3Resource s3Thumb = S3UploadUtils.getS3ThumbFromMessage(msg);
            S3Resource s3Origin = S3UploadUtils.getS3OriginFromMessage(msg);
            if (s3Thumb != null) {
                resources.add(s3Thumb);
            }
            if (s3Origin != null) {
                resources.add(s3Origin);
            }
            uploadResourceForSingleMessage(resources, listener);
        }
    }

    /**
     * An empty list returns without notifying the listener; the emptiness check matters because
     * uploadResources calls next() without testing hasNext().
     */
    private void uploadResourceForSingleMessage(List<S3Resource> resourcesToBeUploaded, UploadListener listener) {
        if (CollectionUtils.isNotEmpty(resourcesToBeUploaded)) {
            uploadResources(resourcesToBeUploaded.iterator(), listener);
        }
    }

    // Uploads the resources one after another; success is reported once the last one is done
    private void uploadResources(Iterator<S3Resource> resourceIterator, UploadListener listener) {
        // Precondition: the iterator has at least one element; each step makes its own signed-form
        // request for this one resource.
        final S3Resource resourceToBeUploaded = resourceIterator.next();
        UploadHelper uploadHelper = new UploadHelper();
        uploadHelper.sendRequest(axtApiService.getS3UploadUrls(ImmutableMap.<String, Object>of(UPLOAD_PARAM_FILE_NAMES, ImmutableList.of(resourceToBeUploaded.getFileName()))),
                new HelperInnerCallback<List<Meta>>() {
                    @Override
                    public void call(List<Meta> s3UriMetas) {
                        // uiCallback is false so no success is reported per resource;
                        // failedRunnable is null, so a failed S3 post reports the failure through
                        // upload() and the remaining resources are not attempted.
                        uploadResource(s3UriMetas.get(0), resourceToBeUploaded, false, listener, new Runnable() {
                            @Override
                            public void run() {
                                // The recursion runs from inside the success callback, which keeps
                                // the uploads strictly one after another in iterator order.
                                if (resourceIterator.hasNext()) {
                                    uploadResources(resourceIterator, listener);
                                    LOGGER.info("UPLOAD - Has next resource to upload.");
                                } else {
                                    // Only the last resource leads here, so a two-resource video
                                    // upload (cover, then video) reports success once, after the
                                    // video.
                                    AXT.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LOGGER.info("UPLOAD - Upload success finish.");
                                            listener.uploadSuccess();
                                        }
                                    });
                                }
                            }
                        }, null);
                    }
                }, new HelperInnerCallback<HelperError>() {
                    @Override
                    public void call(HelperError helperError) {
                        // A failed signed-form request is reported directly rather than posted to
                        // the UI thread, and the chain stops here.
                        LOGGER.info("UPLOAD - Upload failed.");
                        listener.uploadFailure(helperError);
                    }
                }, true);
    }

    /**
     * Messages are handled one after another through the shared iterator; each one gets its own
     * success or failure callback rather than one for the whole batch.
     */
    public void uploadResources(List<AVIMFileMessage> list, UploadListener uploadImageListener) {
        if (CollectionUtils.isNotEmpty(list)) {
            uploadImage(list.iterator(), uploadImageListener);
            LOGGER.info("Begin to upload images, message count: " + list.size());
        }
    }
    /**
     * Compresses the thumbnail with Luban at THIRD_GEAR and swaps the resource's local path to the
     * compressed file, so the thumbnail upload sends the smaller file while the original is sent
     * unchanged.
     */
    private void compressPic(final boolean isHasOrigin, final UploadListener listener, final S3Resource currentThumbRes, final S3Resource currentOriginRes, final Iterator<AVIMFileMessage> messageIterator) {
        Luban.get(AxtApplication.getContext()).load(new File(currentThumbRes.getLocalPath())).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                // 压缩开始前调用，可以在方法内启动 loading UI
            }

            @Override
            public void onSuccess(File file) {
                // 压缩成功后调用，返回压缩后的图片文件
                currentThumbRes.setLocalPath(file.getPath());
                // Continues with the upload only after compression finishes, since the local path
                // must already point at the compressed file.
                uploadAfterCompress(isHasOrigin, listener, currentThumbRes, currentOriginRes, messageIterator);
            }

            @Override
            public void onError(Throwable e) {
                // 当压缩过程出现问题时调用
                LOGGER.info("UPLOAD - Thumbnail compress failed.");
                // Compression failure is reported with a HelperError carrying a null payload, then
                // processing moves on to the next message so one bad image does not stop the
                // batch.
                listener.uploadFailure(new HelperError<>(null));
                if(messageIterator.hasNext()){
                    uploadImage(messageIterator,listener);
                    LOGGER.info("UPLOAD - Has next image to upload.");
                }
            }
        }).launch();
    }

    /**
     * Takes the next message; callers must have checked hasNext() beforehand.
     */
    private void uploadImage(final Iterator<AVIMFileMessage> messageIterator, final UploadListener listener){

        final AVIMFileMessage currentMessage = messageIterator.next();
        final S3Resource currentThumbRes = S3UploadUtils.getS3ThumbFromMessage(currentMessage);
        final S3Resource currentOriginRes = S3UploadUtils.getS3OriginFromMessage(currentMessage);
        // The original is uploaded only if it exists and has a non-blank local path; for example,
        // an s3Original attribute whose localPath is empty uploads the thumbnail alone.
        boolean isHasOrigin = currentOriginRes != null && StringUtils.isNotBlank(currentOriginRes.getLocalPath());
        compressPic(isHasOrigin,listener,currentThumbRes,currentOriginRes,messageIterator);
    }

    /**
     * A message without a video resource returns without any listener callback.
     */
    private void uploadVideo(final AVIMVideoMessage message, final UploadListener listener) {
        S3Resource videoResource = IMMessageUtils.getVideoResource(message);
        if (videoResource == null) {
            return;
        }
        // 压缩视频
        String compressedPath = videoResource.getLocalPath();
        String originPath = videoResource.getLocalPathOrigin();
        // An existing compressed file is reused, so a retried upload does not compress again.
        if (!StringUtils.isEmpty(compressedPath) && (new File(compressedPath)).exists()) {
            uploadCompressedVideo(message, compressedPath, listener);
        } else {
            File video = new File(originPath);
            // Compression needs the original file to exist and the output directory to be
            // creatable; if either is missing, failure is reported at once.
            if (video.exists() && IOUtil.makedirs(AxtApplication.getCompressedVideoPath())) {
                // The output keeps the original name with a prefix, e.g. an original named
                // clip.mp4 becomes compressed_clip.mp4 inside the compressed-video directory.
                final String dstFile = AxtApplication.getCompressedVideoPath() + File.separator + "compressed_" + video.getName();
                Log.d("start compress", originPath);
                CompressVideoUtil.compressVideo(originPath, dstFile, new CompressVideoUtil.CompressVideoListener() {
                    @Override
                    public void success(String file) {
                        Log.d("compressed success", dstFile);
                        // Continues with the path handed back by the compressor rather than
                        // dstFile.
                        uploadCompressedVideo(message, file, listener);
                    }

                    @Override
                    public void failure() {
                        listener.uploadFailure(new HelperError<>(null));
                    }
                });
            } else {
                listener.uploadFailure(new HelperError<>(null));
            }
        }
    }

    /**
     * Builds the cover from the compressed video, records its size and duration on the message,
     * then uploads cover and video as one chain.
     */
    private void uploadCompressedVideo(final AVIMVideoMessage message, final String file, final UploadListener listener) {
        S3Resource videoResource = IMMessageUtils.getVideoResource(message);
        // Index 2 of the returned array is formatted as the duration and index 3 is stored as the
        // file size.
        int[] videoInfo = CompressVideoUtil.getLocalVideoInfo(file);
        Bitmap bitmap = ImageUtil.getVideoThumbnail(new File(file));
        // Without a thumbnail there is no cover, so failure is reported and nothing is uploaded.
        if (bitmap == null) {
            listener.uploadFailure(new HelperError<>(null));
            return;
        }
        File image = AxtImageUtil.saveBitmapLocal(bitmap);
        S3Resource videoCoverResource = new S3Resource();
        videoCoverResource.setType(1);
        videoCoverResource.setLocalPath(image.getAbsolutePath());
        videoCoverResource.setFileExtension(AxtStringUtils.getFileExtention(image.getPath()));
        videoResource.setLocalPath(file);
        videoResource.setDuration(AxtDateTimeUtils.getVideoTimeFormat(videoInfo[2]));
        videoResource.setFileSize(videoInfo[3]);
        // The message is updated before any upload starts, so its attributes already hold the new
        // cover, the compressed path and the bitmap's width and height.
        IMMessageUtils.setResourceForVideo(message, videoResource, videoCoverResource);
        IMMessageUtils.setImageWidthAndHeight(message, bitmap.getWidth(), bitmap.getHeight());
        List<S3Resource> resources =  Lists.newArrayList();
        resources.add(videoCoverResource);
        // The cover is added first, so the single success callback arrives only after the video
        // itself is uploaded.
        resources.add(videoResource);
        uploadResources(resources.iterator(), listener);
    }

    /**
     * Uploads the compressed thumbnail, then the original when isHasOrigin is set, then starts the
     * next message; every branch ends by advancing the shared iterator, so one failure does not
     * stop the batch.
     */
    private void uploadAfterCompress(final boolean isHasOrigin,final UploadListener listener,final S3Resource currentThumbRes,final S3Resource currentOriginRes,final Iterator<AVIMFileMessage> messageIterator) {
        final UploadHelper uploadHelper = new UploadHelper();
        // A failed request for the thumbnail or the original reports the failure and moves on to
        // the next message.
        final HelperInnerCallback<HelperError> onFailure = new HelperInnerCallback<HelperError>() {
            @Override
            public void call(final HelperError helperError) {
                LOGGER.info("UPLOAD - Upload Failure");
                AXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.uploadFailure(helperError);
                    }
                });
                if(messageIterator.hasNext()){
                    uploadImage(messageIterator, listener);
                    LOGGER.info("UPLOAD - Has next image to upload.");
                } else {
                    LOGGER.info("UPLOAD - No more resources");
                }
            }
        };
        // The thumbnail goes first with uiCallback false, so its success alone is not reported to
        // the listener.
        uploadHelper.sendRequest(axtApiService.getS3UploadUrls(ImmutableMap.<String, Object>of(UPLOAD_PARAM_FILE_NAMES, ImmutableList.of(currentThumbRes.getFileName()))),
                new HelperInnerCallback<List<Meta>>() {
                    @Override
                    public void call(List<Meta> s3UriMetas) {
                        uploadResource(s3UriMetas.get(0), currentThumbRes, false, listener, new Runnable() {
                            @Override
                            public void run() {
                                // The original is sent through the five-argument overload, which
                                // sets uiCallback to true, so success is reported once per
                                // message, after the original finishes.
                                if (isHasOrigin) {
                                    //有需要上传的原始图片
                                    uploadHelper.sendRequest(axtApiService.getS3UploadUrls(ImmutableMap.<String, Object>of(UPLOAD_PARAM_FILE_NAMES, ImmutableList.of(currentOriginRes.getFileName()))),
                                            new HelperInnerCallback<List<Meta>>() {
                                                @Override
                                                public void call(List<Meta> s3UriMetas) {
                                                    // The next message starts whether the original
                                                    // succeeds or fails; on failure, upload() has
                                                    // already reported it.
                                                    uploadResource(s3UriMetas.get(0), currentOriginRes, listener, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if(messageIterator.hasNext()){
                                                                uploadImage(messageIterator,listener);
                                                                LOGGER.info("UPLOAD - Has next image to upload.");
                                                            }
                                                        }
                                                    }, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if(messageIterator.hasNext()){
                                                                uploadImage(messageIterator,listener);
                                                                LOGGER.info("UPLOAD - Has next image to upload.");
                                                            }
                                                        }
                                                    });
                                                }
                                            }, onFailure, true);
                                } else {
                                    // With no original, the thumbnail upload counts as the
                                    // message's success; this call is made directly rather than
                                    // posted to the UI thread.
                                    listener.uploadSuccess();
                                    if(messageIterator.hasNext()){
                                        uploadImage(messageIterator,listener);
                                        LOGGER.info("UPLOAD - Has next image to upload.");
                                    }
                                }

                            }
                        }, new Runnable() {
                            // upload() has already reported the failed thumbnail post to the
                            // listener, so this only moves on to the next message.
                            @Override
                            public void run() {
                                if(messageIterator.hasNext()){
                                    uploadImage(messageIterator,listener);
                                    LOGGER.info("UPLOAD - Has next image to upload.");
                                }
                            }
                        });
                    }
                }, onFailure, true);
    }

    /**
     * Convenience overload that always reports per-resource success on the UI thread.
     */
    private void uploadResource(Meta s3UriMeta, final S3Resource s3Resource, UploadListener listener, Runnable successRunnable, Runnable failedRunnable) {
        uploadResource(s3UriMeta, s3Resource, true, listener, successRunnable, failedRunnable);
    }

    /**
     * postResource sets the resource's remote URL and then calls back synchronously, so upload()
     * runs before this method returns.
     */
    private void uploadResource(Meta s3UriMeta, final S3Resource s3Resource, final boolean uiCallback, final UploadListener listener, final Runnable successRunnable, final Runnable failedRunnable) {
        S3UploadUtils.postResource(s3UriMeta, s3Resource, new S3UploadUtils.ResourcePoster() {
            @Override
            public void postResource(String url, Map<String, RequestBody> partMap, MultipartBody.Part file) {
                upload(s3Resource, url, partMap, file, uiCallback, listener, successRunnable, failedRunnable);
            }
        });
    }

    /**
     * Single-shot variant with no continuation; it always reports both success and failure on the
     * UI thread.
     */
    private void uploadResource(Meta s3UriMeta, final S3Resource s3Resource, final UploadListener listener) {
        S3UploadUtils.postResource(s3UriMeta, s3Resource, new S3UploadUtils.ResourcePoster() {
            @Override
            public void postResource(String url, Map<String, RequestBody> partMap, MultipartBody.Part file) {
                upload(s3Resource, url, partMap, file, listener);
            }
        });
    }

    /**
     * Posts the multipart form to S3; the logged remote URL is the one postResource set just
     * before.
     */
    private void upload(final S3Resource s3Resource, String url, Map<String, RequestBody> partMap, MultipartBody.Part file, final boolean uiCallback, final UploadListener listener, final Runnable successRunnable, final Runnable failedRunnable) {
        sendRequest(getApiService().upload2S3(url, partMap, file), new HelperInnerCallback() {
            @Override
            public void call(Object o) {
                LOGGER.info(StringUtils.join(new String[]{"UPLOAD - Upload successfully, remote url: ", s3Resource.getRemoteUrlString(), " local path: ", s3Resource.getLocalPath()}));
                // The listener call is posted to the UI thread, but successRunnable runs right
                // away on the callback's own thread, so the next upload can start before the
                // listener sees this success.
                if (uiCallback) {
                    AXT.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.uploadSuccess();
                        }
                    });
                }
                if (successRunnable != null) {
                    successRunnable.run();
                }
            }
        }, new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError helperError) {
                // Failure is always reported, and it is posted to the UI thread before
                // failedRunnable runs, so the caller learns of each failed resource even when the
                // chain continues.
                AXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.uploadFailure(helperError);
                    }
                });
                if (failedRunnable != null) {
                    failedRunnable.run();
                }
            }
        }, true);
    }

    /**
     * Same request as the longer overload, but each outcome only notifies the listener and nothing
     * runs afterward.
     */
    private void upload(final S3Resource s3Resource, String url, Map<String, RequestBody> partMap, MultipartBody.Part file, final UploadListener listener) {
        sendRequest(getApiService().upload2S3(url, partMap, file), new HelperInnerCallback() {
            @Override
            public void call(Object o) {
                LOGGER.info(StringUtils.join(new String[]{"UPLOAD - Upload successfully, remote url: ", s3Resource.getRemoteUrlString(), " local path: ", s3Resource.getLocalPath()}));
                AXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.uploadSuccess();
                    }
                });
            }
        }, new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError helperError) {
                AXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.uploadFailure(helperError);
                    }
                });
            }
        }, true);
    }
}
