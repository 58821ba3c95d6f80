/*
 * Callback that receives the resources an upload produced, or the error that stopped it.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.model.Resource;

import java.util.List;

public interface UploadResourceStatus {
    void uploadSuccsess(List<Resource> resources);

    void uploadError(HelperError error);
}
