/*
 * Holds the class a parent status screen is about and puts its display name in the header.
 * Subclasses set clazzId, then call setCurrentClazz to load the matching Clazz from ClazzManager.
 * setMiddleTitleForHeaderBar then builds a two-line title from a caption and that name. If no
 * class is loaded, the second line is an empty string.
 */
package com.alvivel.axt.activity.parent.status;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Clazz;

public class BaseStatusItemActivity extends BaseStatusActivity {

    protected Clazz clazz;

    protected String clazzId;


    /**
     * Queries the store again on every call, so clazz reflects whatever row currently matches
     * clazzId.
     */
    protected void setCurrentClazz() {
        clazz = ClazzManager.getInstance().queryForId(clazzId);
    }

    protected void setCurrentClazz(String clazzId) {
        this.clazzId = clazzId;
        setCurrentClazz();
    }

    @Override
    protected Clazz getClazz() {
        return clazz;
    }

    protected void setMiddleTitleForHeaderBar(int stringResId) {
        setMiddleTitleForHeaderBar(getString(stringResId));
    }

    /**
     * Each call adds another view to lib_title_middle_layout, so it is meant to run once per
     * screen.
     */
    protected void setMiddleTitleForHeaderBar(String titleStr) {
        String name = "";
        if (getClazz() != null) {
            name = getClazz().getDisplayName();
        }
        View middleTitleView = addDoubleLayerTitleForParentClient(titleStr, name);
        lib_title_middle_layout.addView(middleTitleView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

}
