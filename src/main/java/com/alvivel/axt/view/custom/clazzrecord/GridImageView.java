package com.alvivel.axt.view.custom.clazzrecord;

import android.content.Context;
import android.widget.ImageView;

/**
 * One picture cell of a NineGridImageView.
 */
public class GridImageView extends ImageView {

    public GridImageView(Context context) {
        super(context);
    }
}
