/*
 * Uploads a batch of images or voice files after fetching a fresh upload token, and reports to an
 * UploadResourceStatus listener once every upload in the batch has succeeded or whenever one
 * fails. The instance keeps per-batch state in its fields, so each call to uploadResources resets
 * it, and a later call replaces the earlier listener and list.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.remote.InformationRemoteManager;
import com.alvivel.axt.ext.app.data.remote.UploadRemoteManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Resource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadResourceHelper extends BaseHelper<Resource> {
    UploadResourceStatus uploadResourceStatus;
    /**
     * Counts successes in the current batch; it is reset to zero when the batch completes, on any
     * error, and at the start of each call.
     */
    int uploadSuccessCount = 0;
    List<Resource> resources = new ArrayList<Resource>();
    InformationRemoteManager informationRemoteManager;
    List<Resource> needUploadresources;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VOICE = 2;

    public UploadResourceHelper() {
        informationRemoteManager = new InformationRemoteManager(this);
        needUploadresources = new ArrayList<Resource>();
    }

    private HelperInnerCallback successCallback = new HelperInnerCallback<Resource>() {
        @Override
        public void call(Resource r) {
            resources.add(r);
            uploadSuccessCount++;
            // Only successes increase the count, so a batch with any failed upload never reports
            // success; with three resources, uploadSuccsess fires once, after the third success,
            // with results in completion order.
            if (uploadSuccessCount == needUploadresources.size()) {
                uploadSuccessCount = 0;
                if (uploadResourceStatus != null) {
                    uploadResourceStatus.uploadSuccsess(resources);
                }
            }

        }
    };
    private HelperInnerCallback errorCallback = new HelperInnerCallback<HelperError>() {
        @Override
        public void call(HelperError helperError) {
            uploadSuccessCount = 0;
            if (uploadResourceStatus != null) {
                uploadResourceStatus.uploadError(helperError);
            }

        }
    };

    public void uploadResources(final List<Resource> needUploadresources1, final int type, final UploadResourceStatus uploadResourceStatus1) {
        needUploadresources = needUploadresources1;
        uploadResourceStatus = uploadResourceStatus1;
        resources = new ArrayList<Resource>();
        uploadSuccessCount = 0;

        dispatchRemoteEvent(informationRemoteManager.createRequest2GetUploadToken(), new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap o) {
                // The token is cached before any upload request is built, and the uploads start
                // only after the token request succeeds.
                KeyValueCacheManager.getInstance().saveUploadToken(o);
                UploadRemoteManager uploadRemoteManager = new UploadRemoteManager(UploadResourceHelper.this);
                if (CollectionUtils.isNotEmpty(needUploadresources1)) {
                    for (Resource resource : needUploadresources1) {
                        File f = new File(resource.getPathInfo());
                        // A type other than TYPE_IMAGE or TYPE_VOICE sends no request, and an
                        // empty list sends none either, so the listener hears nothing after the
                        // token arrives.
                        if (type == TYPE_IMAGE) {//上传图片
                            dispatchRemoteEvent(uploadRemoteManager.createRequestObject2UploadImg(f, null, imageMakeThumb), successCallback, errorCallback);
                        } else if (type == TYPE_VOICE) {//上传音频
                            dispatchRemoteEvent(uploadRemoteManager.createRequestObject2UploadMp3(resource.getMeta(), f), successCallback, errorCallback);
                        }
                    }
                }
            }
        }, new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError helperError) {
                uploadResourceStatus1.uploadError(helperError);
            }
        });


    }

}
