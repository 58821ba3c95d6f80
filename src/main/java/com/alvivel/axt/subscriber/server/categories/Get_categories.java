/*
 * Turns a categories request into a remote fetch through a CategoriesHelper and posts the outcome
 * as a Get_categories_response. The tag given to HelperCenter.get and the one given to
 * setErrorCallbackEvent are the same strings named in the @OnEvent annotations below, so the list
 * arrives in getCategoriesList and a HelperError in setGetCategoriesError.
 */
package com.alvivel.axt.subscriber.server.categories;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.categories.Get_categories_request;
import com.alvivel.axt.event.categories.Get_categories_response;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.service.CategoriesHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.subscriber.BaseSubscriber;

import java.util.List;

public class Get_categories extends BaseSubscriber {

    public static final String GET_CATEGORIES = "GET_CATEGORIES";
    public static final String GET_CATEGORIES_ERROR = "GET_CATEGORIES_ERROR";

    /**
     * One response instance serves every request, and each callback fills it before posting it.
     */
    Get_categories_response responseEvent = new Get_categories_response();

    @SuppressWarnings("unchecked")
    public void onEvent(Get_categories_request requestEvent) {
        CategoriesHelper helper = HelperCenter.get(CategoriesHelper.class, this, GET_CATEGORIES);
        helper.setErrorCallbackEvent(GET_CATEGORIES_ERROR);
        helper.getCategoriesRemote(null);
    }

    @OnEvent(GET_CATEGORIES)
    public void getCategoriesList(List<Category> categoryList){
        postEvent(responseEvent.setDataToResponseEvent(categoryList));
    }

    @OnEvent(GET_CATEGORIES_ERROR)
    public void setGetCategoriesError(HelperError helperError) {
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }
}
