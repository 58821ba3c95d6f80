/*
 * Teacher-client setup of the shared guide pager: it supplies two guide images, dot drawables and
 * FIT_XY image scaling. It also adapts the page buttons by hiding the register button and
 * restyling use_app as a start button. Tapping that button launches SplashActivity with
 * FLAG_ACTIVITY_NEW_TASK and finishes the guide.
 */
package com.alvivel.axt.activity.settings;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.GuideActivity;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.SplashActivity;

public class TeacherGuideActivity extends GuideActivity {

    @Override
    protected void addPhotoResource() {
        photoResource.add(R.drawable.teacher_guide_1);
        photoResource.add(R.drawable.teacher_guide_2);
    }

    @Override
    protected void setButtonCustom(View view) {
        // Only the use_app button stays visible; the teacher guide offers no registration entry.
        view.findViewById(R.id.register_account).setVisibility(View.GONE);

        Button hasAccountButton = (Button) view.findViewById(R.id.use_app);
        hasAccountButton.setBackgroundResource(R.drawable.btn_start_use);
    }

    @Override
    protected void setAccessAppButton(View view) {
        Button hasAccountButton = (Button) view.findViewById(R.id.use_app);
        hasAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.preventViewMultipleClick(v, MainFrameActivity.DEFAULT_MULTICLICK_PERIOD);

                Intent intent = new Intent(TeacherGuideActivity.this, SplashActivity.class);
                // FLAG_ACTIVITY_NEW_TASK asks for the splash screen to start in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishing here means Back from the splash screen does not return to the guide.
                finish();
            }
        });
    }

    @Override
    protected void setDotSelected(View view) {
        view.setBackgroundResource(R.drawable.dot_focused);
    }

    @Override
    protected void setDotUnselected(View view) {
        view.setBackgroundResource(R.drawable.dot_normal);
    }

    @Override
    protected void setGuideImage(int resId, ImageView imageView) {
        // FIT_XY stretches each image to the view's bounds, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(resId);
    }
}
