/*
 * Parent version of the shared guide screen: it overrides hooks of GuideActivity to supply three
 * guide images, style the page dots and images with parent resources, and wire the two buttons on
 * the guide view. The register button opens phone-code registration and the use-app button opens
 * the splash screen; both finish this activity, so back does not return to the guide. The dot row
 * is hidden after the base setup.
 */
package com.alvivel.axt.activity.parent.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.GuideActivity;
import com.alvivel.axt.activity.SplashActivity;

public class ParentGuideActivity extends GuideActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // INVISIBLE hides the dots but, unlike GONE, keeps their space in the layout.
        dots_layout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void addPhotoResource() {
        // Added in page order 1, 2, 3.
        photoResource.add(R.drawable.parent_guide_1);
        photoResource.add(R.drawable.parent_guide_2);
        photoResource.add(R.drawable.parent_guide_3);
    }

    @Override
    protected void setButtonCustom(View view) {
        Button register_account = (Button) view.findViewById(R.id.register_account);
        register_account.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewUtil.preventViewMultipleClick(v, 1000);
                Intent intent = new Intent(ParentGuideActivity.this, ParentRegisterGetVerifyCodeActivity.class);
                ParentGuideActivity.this.startActivity(intent);
                // Finishing removes the guide from the back stack, so back from registration does
                // not land here.
                ParentGuideActivity.this.finish();
            }
        });
        Button use_app = (Button) view.findViewById(R.id.use_app);
        use_app.setTextColor(this.getResources().getColor(R.color.theme_color_parent));
        // Html.fromHtml turns the u wrapper into underlined text.
        use_app.setText(Html.fromHtml("<u>" + getString(R.string.already_has_parent_account) + "</u>"));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) use_app.getLayoutParams();
        // Margins go in the order left, top, right, bottom: 15dp right and 20dp bottom, each
        // converted to pixels by dip2px.
        layoutParams.setMargins(0, 0, UnitUtil.dip2px(15), UnitUtil.dip2px(20));

    }

    @Override
    protected void setAccessAppButton(View view) {
        // This is the same use_app view styled in setButtonCustom; only its click behaviour is set
        // here.
        Button has_account = (Button) view.findViewById(R.id.use_app);
        has_account.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewUtil.preventViewMultipleClick(v, 1000);
                Intent intent = new Intent(ParentGuideActivity.this, SplashActivity.class);
                ParentGuideActivity.this.startActivity(intent);
                ParentGuideActivity.this.finish();
            }
        });
    }

    @Override
    protected void setDotSelected(View view) {
        view.setBackgroundResource(R.drawable.parent_dot_focused);
    }

    @Override
    protected void setDotUnselected(View view) {
        view.setBackgroundResource(R.drawable.parent_dot_unfocused);
    }

    @Override
    protected void setGuideImage(int resId, ImageView view) {
        // The background colour fills the area that FIT_CENTER leaves around an image whose shape
        // differs from the view.
        view.setBackgroundColor(getResources().getColor(R.color.parent_guide_bg_for_1_4_5));
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }



}
