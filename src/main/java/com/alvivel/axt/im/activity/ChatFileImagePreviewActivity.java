/*
 * Previews a chat file image through the history picture viewer, hiding that viewer's
 * interceptPressLayout right after the parent onCreate runs.
 */
package com.alvivel.axt.im.activity;

import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.util.ViewUtil;

public class ChatFileImagePreviewActivity extends HistoryPicViewActivity implements View.OnLongClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtil.setGone(interceptPressLayout);
    }

}
