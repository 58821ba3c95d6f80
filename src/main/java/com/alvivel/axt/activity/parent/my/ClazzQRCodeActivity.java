/*
 * Reuses the class two-dimension-code screen, replacing its title bar with a share icon. With a
 * network connection, tapping the icon draws contentLayout into a bitmap and opens the share board
 * with that image. Without one, it shows a toast.
 */
package com.alvivel.axt.activity.parent.my;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.clazz.create.ClazzTwoDemensionCodeActivity;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.CustomeShareBoardView;
import com.umeng.socialize.media.UMImage;

public class ClazzQRCodeActivity extends ClazzTwoDemensionCodeActivity {

    /**
     * Created once in onCreate and reused for every share tap.
     */
    CustomeShareBoardView customeShareBoardView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customeShareBoardView = new CustomeShareBoardView(this);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.clazz_qr_code);
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setVisibility(View.GONE);
        makeRightButtonToIconButton(R.drawable.icon_share);
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Device.isNetworkConnected()) {
                    screenShots(contentLayout);
                } else {
                    AxtDialogUtil.showToast(getString(R.string.loading_error_from_net));
                }
            }

        });
    }

    private void screenShots(View view) {
        // createBitmap throws if the width or height is 0, so the view must already be laid out;
        // it is by the time it can be tapped.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        UMImage umImage = new UMImage(this, bmp);
        // Only the image carries content; the three text fields are empty strings.
        customeShareBoardView.setShareContent(-1, "", "", "", umImage);
        customeShareBoardView.show();
    }
}
