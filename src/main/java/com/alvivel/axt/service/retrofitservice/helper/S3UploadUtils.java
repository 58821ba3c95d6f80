/*
 * Converts signed S3 upload data (Meta) and local files into multipart request parts, and reads
 * the S3Resource entries stored in a chat message's attributes. postResource is the main path: it
 * builds the form fields and file part, records the final remote URL on the resource, and passes
 * everything to a ResourcePoster callback that sends the request. The video helpers return the
 * same parts as a ResourcePostParam instead, choosing the Meta whose type matches the resource's
 * file extension.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.im.model.AXTIMLongAudioMessage;
import com.alvivel.axt.service.retrofitservice.model.Meta;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.google.common.collect.Maps;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class S3UploadUtils {
    public static final Logger LOGGER = LoggerFactory.getLogger(S3UploadUtils.class);
    /**
     * Two multipart part names are used: KEY_FILE for S3 form posts and KEY_CONTENT for the
     * variant UploadgetMultipartFileBody.
     */
    private static final String KEY_CONTENT = "content";
    private static final String KEY_FILE = "file";
    /**
     * Message attribute keys; for video messages, the cover is stored under the thumbnail key and
     * the video under the original key.
     */
    private static final String MSG_ATTR_KEY_S3THUMB = "s3Thumb";
    private static final String MSG_ATTR_KEY_S3ORIGIN = "s3Original";
    private static final String MEDIA_TYPE_MULTIPART = "multipart/form-data";

    /**
     * Field names of an S3 browser-based POST form; each is copied from the Meta into a part of
     * the same name.
     */
    private static final String TOKEN_KEY = "key";
    private static final String TOKEN_POLICY = "policy";
    private static final String TOKEN_CREDENTIAL = "x-amz-credential";
    private static final String TOKEN_ALGORITHM = "x-amz-algorithm";
    private static final String TOKEN_DATE = "x-amz-date";
    private static final String TOKEN_SIGNATURE = "x-amz-signature";
    /**
     * The form's target URL, which is used as the request URL and is not sent as a form field.
     */
    private static final String TOKEN_URL = "post_url";

    /**
     * Meta key whose value is compared with a resource's file extension to pick the matching form.
     */
    private static final String REQ_TOKEN_TYPE = "type";

    /**
     * Form fields come from the Meta, the file part from the resource's local path, and the URL
     * from post_url; poster is called synchronously at the end.
     */
    public static void postResource(Meta meta, S3Resource resource, ResourcePoster poster) {
        Map<String, RequestBody> partMap = getPartMap(meta);
        MultipartBody.Part file = getMultipartFileBody(resource.getLocalPath());

        String url = meta.get(TOKEN_URL).toString();
        // The remote URL is post_url and key joined with a slash, e.g. post_url U and key K give
        // U/K.
        String remoteUrlString = StringUtils.join(url, "/", meta.get(TOKEN_KEY));

        LOGGER.info("Post upload url is: {}", remoteUrlString);
        // Stored on the resource before posting so that success logging can read it.
        resource.setRemoteUrlString(remoteUrlString);
        poster.postResource(url, partMap, file);
    }

    /**
     * Takes the first image resource and the Meta whose type equals that image's file extension.
     */
    public static ResourcePostParam getVideoCoverUploadPartParam(List<Meta> meta, List<S3Resource> resources) {
        S3Resource resourceToBeUploaded = null;
        for (S3Resource resource : resources) {
            if (resource.image()) {
                resourceToBeUploaded = resource;
                break;
            }
        }
        Meta rightMeta = null;
        for (Meta m : meta) {
            // The loop does not break, so when several Meta entries match, the last one wins.
            if (StringUtils.equals(resourceToBeUploaded.getFileExtension(), m.getValueByKey(REQ_TOKEN_TYPE))) {
                rightMeta = m;
            }
        }
        Map<String, RequestBody> partMap = getPartMap(rightMeta);
        MultipartBody.Part file = getMultipartFileBody(resourceToBeUploaded.getLocalPath());

        String url = rightMeta.get(TOKEN_URL).toString();
        LOGGER.info("Post upload url is: {}", StringUtils.join(url, "/", rightMeta.get(TOKEN_KEY)));
        return new ResourcePostParam(url, partMap, file);
    }

    /**
     * Same as the cover variant, but picks the first video resource.
     */
    public static ResourcePostParam getVideoUploadPartParam(List<Meta> meta, List<S3Resource> resources) {
        S3Resource resourceToBeUploaded = null;
        for (S3Resource resource : resources) {
            if (resource.video()) {
                resourceToBeUploaded = resource;
                break;
            }
        }
        Meta rightMeta = null;
        for (Meta m : meta) {
            if (StringUtils.equals(resourceToBeUploaded.getFileExtension(), m.getValueByKey(REQ_TOKEN_TYPE))) {
                rightMeta = m;
            }
        }
        Map<String, RequestBody> partMap = getPartMap(rightMeta);
        MultipartBody.Part file = getMultipartFileBody(resourceToBeUploaded.getLocalPath());

        String url = rightMeta.get(TOKEN_URL).toString();
        LOGGER.info("Post upload url is: {}", StringUtils.join(url, "/", rightMeta.get(TOKEN_KEY)));
        return new ResourcePostParam(url, partMap, file);
    }

    /**
     * Builds the six signature fields; every key must be present in the Meta, since
     * setPartMapEntry calls toString on each value.
     */
    private static Map<String, RequestBody> getPartMap(Meta meta) {
        HashMap<String, RequestBody> partMap = Maps.newHashMap();
        setPartMapEntry(meta, TOKEN_KEY, partMap);
        setPartMapEntry(meta, TOKEN_POLICY, partMap);
        setPartMapEntry(meta, TOKEN_CREDENTIAL, partMap);
        setPartMapEntry(meta, TOKEN_ALGORITHM, partMap);
        setPartMapEntry(meta, TOKEN_DATE, partMap);
        setPartMapEntry(meta, TOKEN_SIGNATURE, partMap);
        return partMap;
    }

    /**
     * Public overload for a plain map: it sends extname and audioDuration under wrapped names,
     * e.g. extname becomes the part meta[extname].
     */
    public static Map<String, RequestBody> getPartMap(Map<String, String> meta) {
        HashMap<String, RequestBody> partMap = Maps.newHashMap();
        setPartMapEntry(meta, "extname", "meta[extname]", partMap);
        setPartMapEntry(meta, "audioDuration", "meta[audioDuration]", partMap);
        return partMap;
    }

    private static void setPartMapEntry(Meta meta, String key, Map<String, RequestBody> partMap) {
        String metaContent = meta.get(key).toString();
        partMap.put(key, RequestBody.create(MediaType.parse(MEDIA_TYPE_MULTIPART), metaContent));
    }

    private static void setPartMapEntry(Map<String, String> meta, String rawKey, String wrappedKey, Map<String, RequestBody> partMap) {
        String metaContent = meta.get(rawKey).toString();
        partMap.put(wrappedKey, RequestBody.create(MediaType.parse(MEDIA_TYPE_MULTIPART), metaContent));
    }

    public static RequestBody getRequestBody(String content) {
        return RequestBody.create(MediaType.parse(MEDIA_TYPE_MULTIPART), content);
    }

    /**
     * Returns null for a null or empty path; otherwise the part is named file and uses the file's
     * own name as the filename.
     */
    public static MultipartBody.Part getMultipartFileBody(String pathName) {
        if (StringUtils.isNotEmpty(pathName)) {
            File file = new File(pathName);
            RequestBody requestFile = RequestBody.create(MediaType.parse(MEDIA_TYPE_MULTIPART), file);
            return MultipartBody.Part.createFormData(KEY_FILE, file.getName(), requestFile);
        }
        return null;
    }

    /**
     * Same as getMultipartFileBody except that the part is named content.
     */
    public static MultipartBody.Part UploadgetMultipartFileBody(String pathName) {
        if (StringUtils.isNotEmpty(pathName)) {
            File file = new File(pathName);
            RequestBody requestFile = RequestBody.create(MediaType.parse(MEDIA_TYPE_MULTIPART), file);
            return MultipartBody.Part.createFormData(KEY_CONTENT, file.getName(), requestFile);
        }
        return null;
    }

    public static S3Resource getS3ThumbFromMessage(AVIMTypedMessage cm) {
        return getAttrFromMessageByKey(cm, MSG_ATTR_KEY_S3THUMB);
    }

    public static S3Resource getS3OriginFromMessage(AVIMTypedMessage cm) {
        return getAttrFromMessageByKey(cm, MSG_ATTR_KEY_S3ORIGIN);
    }

    public static S3Resource getVideoCoverFromMessage(AVIMTypedMessage cm){
        return getS3ThumbFromMessage(cm);
    }

    public static S3Resource getVideoFromMessage(AVIMTypedMessage cm){
        return getS3OriginFromMessage(cm);
    }

    /**
     * Long audio messages and file messages store their attributes separately, so the cast depends
     * on the type; any other AVIMTypedMessage fails the AVIMFileMessage cast.
     */
    public static S3Resource getAttrFromMessageByKey(AVIMTypedMessage cm, String key) {
        Map<String,Object> attrs;
        if(cm instanceof AXTIMLongAudioMessage){
            attrs = ((AXTIMLongAudioMessage)cm).getAttrs();
        } else {
            attrs = ((AVIMFileMessage) cm).getAttrs();
        }
        if (attrs == null) {
            return null;
        } else {
            Object s3ResourceO = attrs.get(key);
            if (s3ResourceO != null) {
                S3Resource s3Resource = null;
                if (s3ResourceO instanceof S3Resource) {
                    s3Resource = (S3Resource)s3ResourceO;
                } else {
                    // An attribute that is not yet an S3Resource (for example a map left by
                    // deserialization) is turned into one by a Gson round trip to JSON and back.
                    String json = AXT.getGson().toJson(s3ResourceO);
                    s3Resource = AXT.getGson().fromJson(json, S3Resource.class);
                }
                return s3Resource;
            } else {
                return null;
            }
        }
    }

    /**
     * Plain holder for the video helpers; its constructor is private, so only this class creates
     * instances.
     */
    public static class ResourcePostParam {
        String url;
        Map<String, RequestBody> partMap;
        MultipartBody.Part  file;

        private ResourcePostParam(String url, Map<String, RequestBody> partMap, MultipartBody.Part file) {
            this.url = url;
            this.partMap = partMap;
            this.file = file;
        }
    }

    /**
     * Callback that receives the finished request parts, letting the caller decide how to send
     * them.
     */
    public interface ResourcePoster {
        void postResource(String url, Map<String, RequestBody> partMap, MultipartBody.Part file);
    }
}
