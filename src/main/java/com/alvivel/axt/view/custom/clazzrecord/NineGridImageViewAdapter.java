/*
 * Holds an activity and a flag that forbids deleting. It loads the original photo or a thumbnail,
 * depending on how many resources are shown. On a tap it opens ImageViewActivity at the tapped
 * index with the whole list, and it supplies center-cropped GridImageView cells.
 */
package com.alvivel.axt.view.custom.clazzrecord;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.lib.image.ImageViewActivity;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.utils.ImageUtil;

import java.io.Serializable;
import java.util.List;

public class NineGridImageViewAdapter {
    MainFrameActivity activity;
    /**
     * Boxed flag read by onItemImageClick to pick the viewer's control type; the constructor sets
     * it from a primitive.
     */
    Boolean isForbidDeleteOperation;

    public NineGridImageViewAdapter(MainFrameActivity activity, boolean isForbidDeleteOperation){
        this.activity = activity;
        this.isForbidDeleteOperation = isForbidDeleteOperation;
    }

    public void onDisplayImage(ImageView imageView, Resource t,List<Resource> resources) {
        // A single resource gets its original photo; with two or more, each cell gets the 120x120
        // variant of t.
        if(resources.size() == 1){
            ImageUtil.loadToImageView(t.getPhotoOrigin(),imageView);
        }else {
            ImageUtil.loadToImageView(t.getPhoto120x120(),imageView);
        }
    }

    protected void onItemImageClick(int index,List<Resource> imageResources){
        Bundle bundle = new Bundle();
        // The cast to Serializable means the caller's List implementation must be serializable to
        // reach the viewer.
        bundle.putSerializable("KEY_IMAGE_RESOURCES", (Serializable) imageResources);
        bundle.putInt("KEY_CUURENT_POSITION", index);
        if(isForbidDeleteOperation){
            bundle.putInt("KEY_CONTROL_TYPE", ImageViewActivity.SAVE_AND_HIDE_DELETE);
        }else {
            bundle.putInt("KEY_CONTROL_TYPE", ImageViewActivity.UNPUBLISH);
        }
        ActivityUtil.jump(activity, ImageViewActivity.class, bundle);
    }

    protected ImageView generateImageView(Context context) {
        GridImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
