/*
 * Builds and sends requests for uploaded Resource records: uploads of images, mp3 audio and icons,
 * plus lookups of earlier uploads by one id or a list of ids. Each upload builder reads the
 * current upload token from the KeyValueCacheManager singleton when the request is built. It sends
 * that token as the access_token query param and marks the request skipGlobalHandleError. Builders
 * return the request, and the matching void methods pass it to dispatchRemoteWithRequestObject.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.UploadRequestObject;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.BaseHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

public class UploadRemoteManager extends BaseRemoteManager {

    private static final String UPLOAD_ACCESS_TOKEN = "access_token";

    public UploadRemoteManager(BaseHelper baseHelper) {
        super(baseHelper);
    }

    /**
     * Static list lookup by ids; the single lookup further down is an instance method, and both
     * set setWithRootKey(true).
     */
    public static RequestObject createRequestObject2GetUploadsByIds(List<String> ids) {
        return RequestObject.make(Resource.class).queryParam("ids", ids).setWithRootKey(true).list();
    }

    /**
     * makethumb and meta are added as query params only when non-null; the img and icon requests
     * are also marked skipSyncDB, while the mp3 request is not.
     */
    public RequestObject<Resource> createRequestObject2UploadImg(File file, Map<String, String> meta,List<String> makethumb) {
        String token = KeyValueCacheManager.getInstance().getUploadToken();
        RequestObject ro = UploadRequestObject.makeRo(Resource.class)
                .setCustomAction("img")
                .queryParam(UPLOAD_ACCESS_TOKEN, token)
                .addUploadFile(file)
                .create().setWithRootKey(true).skipGlobalHandleError().skipSyncDB();
        if(makethumb!=null){
            ro.queryParam("makethumb", makethumb);
        }

        if(meta!=null) {
            ro.queryParam("meta",meta);
        }
        return ro;
    }

    /**
     * Convenience form that sends no meta.
     */
    public void uploadImg(File file , List<String> makethumb) {
        uploadImg(file, null,makethumb);
    }

    public void uploadImg(File file, Map<String, String> meta,List<String> makethumb) {
        dispatchRemoteWithRequestObject(createRequestObject2UploadImg(file, meta,makethumb));
    }

    /**
     * Takes meta first and then the file, the reverse of the image builder's order, and has no
     * makethumb option.
     */
    public RequestObject<Resource> createRequestObject2UploadMp3(Map<String, String> meta, File file) {
        String token = KeyValueCacheManager.getInstance().getUploadToken();
        RequestObject ro = UploadRequestObject.makeRo(Resource.class)
                .setCustomAction("mp3")
                .addUploadFile(file)
                .queryParam(UPLOAD_ACCESS_TOKEN, token).create().setWithRootKey(true).skipGlobalHandleError();
        if(meta != null) {
            ro.queryParam("meta", meta) ;
        }
        return ro;
    }

    public void uploadMp3(Map<String, String> meta, File file) {
        dispatchRemoteWithRequestObject(createRequestObject2UploadMp3(meta, file));
    }

    public void uploadIcon(File file, List<String> makethumb) {
        dispatchRemoteWithRequestObject(createRequest2UploadIcon(file,makethumb));
    }

    public RequestObject createRequest2UploadIcon(File file, List<String> makethumb) {
        String token = KeyValueCacheManager.getInstance().getUploadToken();
        RequestObject ro = UploadRequestObject.makeRo(Resource.class)
                .setCustomAction("icon")
                .addUploadFile(file)
                .queryParam(UPLOAD_ACCESS_TOKEN, token)
                .create().skipSyncDB().setWithRootKey(true).skipGlobalHandleError();
        if (makethumb != null) {
            ro.queryParam("makethumb", makethumb);
        }
        return ro;
    }

    public RequestObject<Resource> createRequestObject2GetUploadById(String id) {
        return RequestObject.make(Resource.class).instance(id).setWithRootKey(true);
    }

    public void getUploadById(String id) {
        dispatchRemoteWithRequestObject(createRequestObject2GetUploadById(id));
    }

    public void getUploadsByIds(List<String> ids) {
        dispatchRemoteWithRequestObject(createRequestObject2GetUploadsByIds(ids));
    }

}
