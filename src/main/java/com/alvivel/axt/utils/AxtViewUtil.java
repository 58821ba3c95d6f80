package com.alvivel.axt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Clazz;

/**
 * View helpers of the app: list view heights, view pictures, and hiding the actions of a class
 * that has ended.
 */
public class AxtViewUtil {

    /**
     * Hides the views when the class of their screen (the intent's "KEY_CLAZZ" or "KEY_CLAZZ_ID")
     * has ended, since an ended class takes no more changes. Otherwise they are left as they are.
     */
    public static void setViewDisplayByEndClazz(View... views) {
        Clazz clazz = getScreenClazz(views[0].getContext());
        if (clazz != null && clazz.isClazzEnd()) {
            for (View view : views) {
                view.setVisibility(View.GONE);
            }
        }
    }

    private static Clazz getScreenClazz(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || ((Activity) context).getIntent() == null) {
            return null;
        }
        Bundle extras = ((Activity) context).getIntent().getExtras();
        if (extras == null) {
            return null;
        }
        if (extras.getSerializable("KEY_CLAZZ") instanceof Clazz) {
            return (Clazz) extras.getSerializable("KEY_CLAZZ");
        }
        String clazzId = extras.getString("KEY_CLAZZ_ID");
        return clazzId == null ? null : ClazzManager.getInstance().getClazzById(clazzId);
    }

    /**
     * Makes a list view (inside a scroll view) as high as all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void setListViewMatchParent(ListView listView) {
        setListViewHeight(listView, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void setListViewWrapContent(ListView listView) {
        setListViewHeight(listView, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static void setListViewHeight(ListView listView, int height) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    /**
     * The view as a picture.
     */
    public static Bitmap getViewToImage(View view) {
        return AxtImageUtil.screenshotForView(view);
    }
}
