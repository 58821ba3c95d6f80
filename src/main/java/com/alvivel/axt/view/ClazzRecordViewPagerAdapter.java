/*
 * Feeds a ViewPager with prebuilt image views. Tapping a page opens ImageViewActivity in PUBLISH
 * mode on that image, with the full path and resource lists. Each page object is the ImageView
 * itself, so isViewFromObject compares by identity.
 */
package com.alvivel.axt.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.model.Resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClazzRecordViewPagerAdapter extends PagerAdapter {
    public static final int KEY_PUBLISH_REQUST = 0;
    private int imageNum;
    private List<ImageView> imageViews;
    private List<Resource> imageResource;
    private ArrayList<String> imagePaths;
    private Activity currentActivity;

    public ClazzRecordViewPagerAdapter(List<ImageView> imageViews,
                                       List<Resource> imageResource, ArrayList<String> imagePaths, Activity currentActivity, int imageNum) {
        this.imageViews = imageViews;
        this.imageResource = imageResource;
        this.imagePaths = imagePaths;
        this.currentActivity = currentActivity;
        this.imageNum = imageNum;
    }

    @Override
    public int getCount() {
        // The page count comes from imageNum, not the list size, so imageNum must not exceed
        // imageViews.size() or get(position) throws.
        return imageNum;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = imageViews.get(position);
        // The same view may still be attached from an earlier instantiate, and adding a view that
        // already has a parent throws IllegalStateException.
        if (v.getParent() == null) {
            container.addView(v);
        }
        // Replaced on each instantiate so the listener carries this page's position.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                bd.putStringArrayList("KEY_PHOTOLIST", imagePaths);
                bd.putInt("KEY_CUURENT_POSITION", position);
                bd.putInt("KEY_CONTROL_TYPE", ImageViewActivity.PUBLISH);
                // The cast requires the list's runtime type to be Serializable, such as ArrayList.
                bd.putSerializable("KEY_IMAGE_RESOURCES", (Serializable) imageResource);
                ActivityUtil.jump(currentActivity, ImageViewActivity.class,
                        KEY_PUBLISH_REQUST, bd);
            }
        });
        return imageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        if (position > 1) {
            container.removeView(imageViews.get(position));
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        return arg0 == arg1;
    }


}
