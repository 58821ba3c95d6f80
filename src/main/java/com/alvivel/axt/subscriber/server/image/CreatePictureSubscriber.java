/*
 * Base for per-activity handlers of image-creation results. onEvent keeps only the
 * Create_image_response values aimed at this activity. It passes a success to getPictureSuccess as
 * a File built from the first returned path, and a failure to getPictureFailed.
 */
package com.alvivel.axt.subscriber.server.image;

import android.app.Activity;

import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.lib.image.Create_image_response;

import java.io.File;

public abstract class CreatePictureSubscriber extends SelfUnregisterSubscriber {

    Activity life;

    protected static final String SIZE_180X180 = "180x180";

    protected static final String SIZE_120X120 = "120x120";

    protected static final String SIZE_60X60 = "60x60";

    protected CreatePictureSubscriber(Activity life) {
        super(life);
        this.life = life;
    }

    public void onEvent(Create_image_response response) {
        // Responses carry a target string, and only those equal to this activity's hashCode in
        // decimal are handled, so several activities can listen without acting on each other's
        // results.
        if (!response.target.equals(String.valueOf(life.hashCode()))) {
            return;
        }
        if (response.statusCode == EventStatus.success) {
            // 获取图片成功，onEvent结束后返回到调用者，进行后续处理
            if (response.data.size() > 0) {
                // Only the first returned path is used; a success with an empty data list calls
                // neither callback.
                final File uploadFile = new File(response.data.get(0));
                getPictureSuccess(uploadFile);
            }
        } else if (response.statusCode == EventStatus.fail) {
            // Any status other than success or fail falls through with no callback.
            getPictureFailed(response);
        }
    }

    protected abstract void getPictureSuccess(File uploadFile);

    protected abstract void getPictureFailed(Create_image_response response);
}
