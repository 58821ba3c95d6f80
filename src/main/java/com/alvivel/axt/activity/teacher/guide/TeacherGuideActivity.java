/*
 * Teacher-themed guide screen: it supplies four guide images, styles the dot indicator and the
 * entry button in the teacher colour, and sends the user to the login screen from that button.
 */
package com.alvivel.axt.activity.teacher.guide;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.base.GuideActivity;

public class TeacherGuideActivity extends GuideActivity {


    @Override
    protected void addPhotoResource() {
        photoResource.add(R.drawable.teacher_guide_1);
        photoResource.add(R.drawable.teacher_guide_2);
        photoResource.add(R.drawable.teacher_guide_3);
        photoResource.add(R.drawable.teacher_guide_4);
    }

    @Override
    protected void setButtonCustom(View view) {
        Button accessAppButton = (Button) view.findViewById(R.id.register_account);
        accessAppButton.setText(R.string.use_now);
        accessAppButton.setTextColor(getResources().getColor(R.color.teacher_theme_color));
    }

    @Override
    protected void setAccessAppButton(View view) {
        Button accessAppButton = (Button) view.findViewById(R.id.register_account);
        accessAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the button against repeated taps for 1000 ms so the login screen is not
                // opened twice.
                ViewUtil.preventViewMultipleClick(v, 1000);
                jumpLoginActivity();
            }
        });
    }

    private void jumpLoginActivity() {
        ActivityUtil.jump(this, LoginActivity.class, -1, null, true);
        // Finishing here removes the guide from the back stack, so pressing back on the login
        // screen does not return to it.
        finish();
    }

    @Override
    protected void setDotSelected(View view) {
        view.setBackgroundResource(R.drawable.dot_teacher_focused);
    }

    @Override
    protected void setDotUnselected(View convertView) {
        convertView.setBackgroundResource(R.drawable.dot_normal);
    }

    @Override
    protected void setGuideImage(int position, ImageView guideImage) {
        guideImage.setScaleType(ImageView.ScaleType.FIT_START);
        // The int given as position goes straight to setImageResource, so it is used as a drawable
        // resource id.
        guideImage.setImageResource(position);
    }
}
