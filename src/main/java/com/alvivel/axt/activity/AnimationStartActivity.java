/*
 * Splash-style screen that slides a text image upward and, after a short delay, opens
 * ParentHomeActivity with a fade transition and closes itself.
 */
package com.alvivel.axt.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.alvivel.android.lib.app.activity.BaseFrameActivity;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentHomeActivity;

public class AnimationStartActivity extends BaseFrameActivity {

    public final static String IS_FROM_ANIMATION = "IS_FROM_ANIMATION";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demoanimation);
        ImageView imageViewText = (ImageView) findViewById(R.id.text_anim);
        // Moves the image from its laid-out position to 100 pixels above it over 2000 ms.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(imageViewText, "translationY",0,-100);
        anim.setDuration(2000).start();
        // A single 500 ms interval, so onTick does nothing and onFinish fires once, well before
        // the 2000 ms animation ends.
        CountDownTimer countDown = new CountDownTimer(500,500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent intent  = new Intent();
                intent.setClass(AnimationStartActivity.this, ParentHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Marks the intent with IS_FROM_ANIMATION set to true for the receiving activity
                // to read.
                intent.putExtra(IS_FROM_ANIMATION, true);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                AnimationStartActivity.this.finish();
            }
        };
        countDown.start();
    }
}
