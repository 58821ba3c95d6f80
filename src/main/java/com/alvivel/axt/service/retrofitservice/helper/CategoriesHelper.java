/*
 * Fetches categories, or the courses of a category, from the API. Each list is saved through its
 * local manager and then dispatched. Errors use BaseHelper's default handling.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.ext.app.data.local.CategoryManager;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.List;

public class CategoriesHelper extends AxtBaseHelper {

    /**
     * The type string goes to the API unchanged.
     */
    public void getCategories(String type) {
        sendRequest(
                getApiService().getCategories(type),
                new HelperInnerCallback<List<Category>>() {
                    @Override
                    public void call(List<Category> categories) {
                        // The list is saved before it is dispatched, so listeners that read the
                        // local store already see the new data.
                        ManagerFactory.getInstance(CategoryManager.class).createOrUpdateList(categories);
                        dispatch(categories);
                    }
                });
    }

    public void getCoursesByCategoryId(final String categoryId, String gradeId) {
        sendRequest(
                getApiService().getCoursesByCategoryId(categoryId, gradeId),
                new HelperInnerCallback<List<Course>>() {
                    @Override
                    public void call(List<Course> courses) {
                        // Same order as getCategories: store first, then dispatch the courses.
                        ManagerFactory.getInstance(CourseManager.class).createOrUpdateList(courses);
                        dispatch(courses);
                    }
                });
    }
}
