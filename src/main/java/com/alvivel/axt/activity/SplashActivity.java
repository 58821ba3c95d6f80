/*
 * Shows the splash layout, then after pauseTime milliseconds on the application handler opens
 * LoginActivity and finishes with the no-animation transition. The delayed jump is posted in
 * onCreate and removed in onPause. In onResume it is reposted after any pending copy is removed,
 * so leaving the screen cancels the jump and returning restarts the full wait.
 */
package com.alvivel.axt.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.alvivel.android.lib.app.activity.BaseFrameActivity;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;

public class SplashActivity extends BaseFrameActivity {

    // The splash wait time
    private static final int pauseTime = 1000;
    
    /**
     * Calling finish after the jump keeps the splash screen out of the back stack.
     */
    private Runnable splashJumper = new Runnable(){
        @Override
        public void run(){
            ActivityUtil.jump(SplashActivity.this, LoginActivity.class);
            finish();
            overridePendingTransition(R.anim.activity_no_ani, R.anim.activity_no_ani); 
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("闪屏页", "我被执行");
        setContentView(R.layout.activity_splash);
        AxtApplication.getHandler().postDelayed(splashJumper, pauseTime);  
        if (AxtApplication.isDebugMode()
                && AxtApplication.isTeacherClient()) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AxtApplication.getHandler().removeCallbacks(splashJumper);
        AxtApplication.getHandler().postDelayed(splashJumper, pauseTime);
    }

    @Override
    protected void onPause() {
        AxtApplication.getHandler().removeCallbacks(splashJumper);
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
       // The back key is consumed so the splash cannot be dismissed before the jump; every other
       // key goes to the default handling.
       return keyCode == KeyEvent.KEYCODE_BACK ? true : super
                .onKeyDown(keyCode, event);
    }

}
