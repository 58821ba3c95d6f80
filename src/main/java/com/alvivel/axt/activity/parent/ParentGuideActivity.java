/*
 * Supplies the parent-side content for the shared guide screen: four guide images, the dot
 * drawables, and the look of the final button. The final button opens the login screen and closes
 * the guide. GuideActivity calls these hooks and owns the page list and the dots.
 */
package com.alvivel.axt.activity.parent;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.base.GuideActivity;

public class ParentGuideActivity extends GuideActivity {
    public static final String IS_FROM_GUID = "IS_FROM_GUID";

    @Override
    protected void addPhotoResource() {
        photoResource.add(R.drawable.parent_guide_1);
        photoResource.add(R.drawable.parent_guide_2);
        photoResource.add(R.drawable.parent_guide_3);
        photoResource.add(R.drawable.parent_guide_4);
    }

    @Override
    protected void setButtonCustom(View view) {
        Button button = (Button) view.findViewById(R.id.register_account);
        button.setText(R.string.use_now);
        button.setTextColor(getResources().getColor(R.color.parent_guide_button_text));
    }

    @Override
    protected void setAccessAppButton(View view) {
        Button button = (Button) view.findViewById(R.id.register_account);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeat taps within the 1000 period are blocked, so a double tap cannot open the
                // login screen twice.
                ViewUtil.preventViewMultipleClick(view, 1000);
                jumpLoginActivity();
            }
        });
    }

    private void jumpLoginActivity() {
        // finish() right after the jump removes the guide from the back stack, so Back on the
        // login screen does not return here.
        ActivityUtil.jump(this, LoginActivity.class, -1, null, true);
        finish();
    }

    @Override
    protected void setDotSelected(View view) {
        view.setBackgroundResource(R.drawable.parent_dot_focus);
    }

    @Override
    protected void setDotUnselected(View view) {
        view.setBackgroundResource(R.drawable.dot_normal);
    }

    @Override
    protected void setGuideImage(int pos, ImageView imageView) {
        // The value named pos goes straight to setImageResource, so it must be a drawable resource
        // id such as the entries added above, not a page index. FIT_START anchors the image to the
        // top-left instead of centring it.
        imageView.setImageResource(pos);
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
    }
}
