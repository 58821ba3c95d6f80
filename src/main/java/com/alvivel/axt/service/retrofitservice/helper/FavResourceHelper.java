package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.model.FavResource;
import com.alvivel.axt.model.Resource;

import retrofit2.Call;

/**
 * Marks a record, homework result or picture as liked ("fan") by the current teacher or parent;
 * the server's FavResource is dispatched.
 */
public class FavResourceHelper extends AxtBaseHelper {

    public void teaceherCreateFav(String resourceType, String resourceId) {
        sendRequest(getApiService().teacherCreateFav(SELF, resourceId, true, resourceType));
    }

    public void parentCreateFav(String resourceType, String resourceId) {
        sendRequest(getApiService().parentCreateFav(SELF, resourceId, true, resourceType));
    }

    public void teacherFav(String resourceType, String resourceId) {
        teaceherCreateFav(resourceType, resourceId);
    }

    /** The parent likes it for the child with this passport. */
    public void parentFav(String resourceType, String resourceId, String passportId) {
        sendRequest(getApiService().parentCreateFav(SELF, resourceId, true, resourceType, passportId));
    }

    /** Sets the like of a picture (an uploaded resource) as the user chose it: isFans or not. */
    public void updateFavResource(Resource resource, String userId, int resourceId, boolean isFans) {
        Call<FavResource> call = AxtApplication.isTeacherClient()
                ? getApiService().teacherCreateFav(userId, String.valueOf(resourceId), isFans, "Upload")
                : getApiService().parentCreateFav(userId, String.valueOf(resourceId), isFans, "Upload");
        sendRequest(call);
    }
}
