/*
 * Manages the local Category table keyed by String id and reorders category lists so extra ones
 * come first; instances come from BaseManager's per-class cache.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.Category;
import com.google.common.collect.Lists;

import java.sql.SQLException;
import java.util.List;

public class CategoryManager extends BaseManager<Category, String>{

    protected CategoryManager(Class<Category> clazz) throws SQLException {
        super(clazz);
    }

    /**
     * Calls BaseManager.getInstance directly so the stack lookup keys the cache on
     * CategoryManager.
     */
    public static CategoryManager getInstance() {
        CategoryManager manager = BaseManager.getInstance();

        return manager;
    }

    /**
     * 主要用作附加学科放在list最前面
     */
    public List<Category> sortCategoriesByIsExtra(List<Category> categories) {
        // Stable partition into a new list, leaving the input unchanged and keeping the original
        // order within each group. Example: [A, B(extra), C, D(extra)] becomes [B, D, A, C].
        List<Category> resultCategoryList = Lists.newArrayList();

        List<Category> trueExtraList = Lists.newArrayList();
        List<Category> falseExtraList = Lists.newArrayList();
        for (Category category : categories) {
            if (category.isExtra()) {
                trueExtraList.add(category);
            } else {
                falseExtraList.add(category);
            }
        }
        resultCategoryList.addAll(trueExtraList);
        resultCategoryList.addAll(falseExtraList);

        return resultCategoryList;
    }
}
