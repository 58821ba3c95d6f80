/*
 * Previews chosen images on top of the image-choose viewer, overriding its item sources: pages
 * come from displayList, paths from selectedPicList, and a bottom label shows the page as a
 * 1-based count.
 */
package com.alvivel.axt.im.activity;

import android.os.Bundle;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.lib.image.CustomGallery;

public class IMPreviewChosenImageActivity extends IMViewImageINChooseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.setVisible(positionOfPicInBottom);
    }

    @Override
    protected void setImagePaths() {
        setImagePaths(selectedPicList);
    }

    @Override
    protected CustomGallery getItem() {
        // Returns the customGalleryList entry whose sdcard path equals that of the current display
        // item, not the displayList object itself, or null if no path matches.
        CustomGallery customGallery = displayList.get(mCurrentPosition);
        for (CustomGallery gallery : customGalleryList) {
            if (customGallery.getSdcardPath().equals(gallery.getSdcardPath())) {
                return gallery;
            }
        }
        return null;
    }

    @Override
    protected CustomGallery getLoadImageItem(int position) {
        return displayList.get(position);
    }

    @Override
    protected void setPicturePosition(int position) {
        String str = getString(R.string.image_view_size);
        // Position is zero-based, so page 0 of 3 items is formatted with 1 and 3.
        str = String.format(str, position + 1, displayList.size());
        positionOfPicInBottom.setText(str);
    }
}
