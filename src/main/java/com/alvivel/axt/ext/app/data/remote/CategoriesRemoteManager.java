/*
 * Provides two static request builders that dispatch nothing. One builds a category list,
 * optionally filtered by school; the other builds a course list chained under a category id.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.service.BaseHelper;

import org.apache.commons.lang3.StringUtils;

public class CategoriesRemoteManager extends BaseRemoteManager {

    public CategoriesRemoteManager(BaseHelper helper) {
        super(helper);
    }

    public static RequestObject createRequestObject2GetCategories(String schoolId) {
        RequestObject requestObject = RequestObject.make(Category.class).list().skipSyncDB().setWithRootKey(true);
        // isNotBlank skips null, empty and whitespace-only ids, so "  " produces an unfiltered
        // category list.
        if (StringUtils.isNotBlank(schoolId)) {
            requestObject.queryParam("school_id", schoolId);
        }
        return requestObject;
    }

    /**
     * Unlike the category request, this one does not call skipSyncDB, and categoryId is used
     * without any check.
     */
    public static RequestObject createRequestObject2GetCoursesByCategoryId(String categoryId) {
        return RequestObject.make(Course.class).of(Category.class, categoryId).list().setWithRootKey(true);
    }
}
