/*
 * Sends two remote requests built by CategoriesRemoteManager, one for a school's categories and
 * one for a category's courses; with no callback, each result is dispatched as it arrives.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.ext.app.data.remote.CategoriesRemoteManager;
import com.alvivel.axt.model.Category;

public class CategoriesHelper extends BaseHelper<Category> {
    public void getCategoriesRemote(String schoolId) {
    	dispatchRemoteEvent(CategoriesRemoteManager.createRequestObject2GetCategories(schoolId));
    }
  	
  	//课程分类
  	public void getCoursesByCategoryId(String categoryId) {
  	     dispatchRemoteEvent(CategoriesRemoteManager.createRequestObject2GetCoursesByCategoryId(categoryId));
  	}

}
