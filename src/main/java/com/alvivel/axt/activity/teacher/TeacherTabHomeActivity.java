/*
 * Teacher home screen with three tabs: the class list, conversations and "mine". It supplies the
 * tab labels, icons and fragments to BaseTabHomeActivity. The title bar changes for each tab in
 * setActivityTitle, and the action of the right title button depends on which fragment is showing.
 * Results come back in onActivityResult: a QR-scan login result is forwarded to
 * CoursewareLoginActivity, and an image result is re-posted on the common event bus. On the first
 * launch a scan-login guide is shown once and then turned off through a stored configuration flag.
 */
package com.alvivel.axt.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.Configuration;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.CoursewareLoginActivity;
import com.alvivel.axt.activity.TeacherConversationFragment;
import com.alvivel.axt.activity.assist.JumpUtil;
import com.alvivel.axt.activity.base.BaseTabHomeActivity;
import com.alvivel.axt.activity.fragment.AXTBaseFragment;
import com.alvivel.axt.activity.fragment.TeacherClazzListFragment;
import com.alvivel.axt.activity.fragment.TeacherMyFragment;
import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity;
import com.alvivel.axt.im.activity.TeacherContactExpandableActivity;
import com.alvivel.axt.lib.image.Create_image_response;
import com.alvivel.axt.lib.image.ImageResult;
import com.alvivel.axt.utils.AxtDialogUtil;

import java.util.Arrays;

/**
 * Main activity with a tabs.
 *
 */
public class TeacherTabHomeActivity extends BaseTabHomeActivity {
    /**
     * Boolean extra read in onNewIntent to switch to the conversation tab.
     */
    public static final String  IS_FROM_CHAT      = "IS_FROM_CHAT";

    /**
     * Request code for the QR scan started by the left button on tab 0; a successful result opens
     * CoursewareLoginActivity.
     */
    public static final int REQUEST_CODE_LOGIN = 0x100;
    /**
     * When a result arrives with this request code and result code 32, the class list fragment's
     * onShow is called.
     */
    public final static int REQUEST_CODE_TO_STATUS = 0x50;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of true shows the guide on the first launch; storing false keeps it from
        // showing again.
        if(Configuration.get("key_show_login_guide", true)) {
            AxtDialogUtil.showScanLoginGuide(this);
            Configuration.put("key_show_login_guide", false);
        }
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flags must equal that value exactly, not just contain it, and a fragment must be
        // showing. If the conversation fragment is not showing and IS_FROM_CHAT is set, the tab
        // bar switches to index 1; otherwise the current fragment's showFragment is called.
        if (67108864 == intent.getFlags() && null != currentShowFragment) {
            if (!(currentShowFragment instanceof TeacherConversationFragment) && intent.getBooleanExtra(IS_FROM_CHAT, false)) {
                getTabBar().setTabState(1);
            } else {
                currentShowFragment.showFragment();
            }
        }
    }

    @Override
    protected void setButtonResource() {
        // Positions in the two lists correspond, so index 0 pairs the main-page text with the
        // first selector, and so on.
        bottomTexts = Arrays.asList(new Integer[]{R.string.main_page, R.string.tab_message, R.string.tab_mine});
        bottomIconIds = Arrays.asList(new Integer[]{R.drawable.teacher_tab_first_selector,
                R.drawable.teacher_tab_second_selector,
                R.drawable.teacher_tab_third_selector});
    }

    @Override
    protected void setRightTitleClick() {
        // The class list opens class creation, "mine" opens unread messages with KEY_MESSAGETYPE
        // 3, and any other fragment opens contacts with a slide-up animation.
        if (currentShowFragment instanceof TeacherClazzListFragment) {
            ActivityUtil.jump(this, CreateClazzActivity.class);
        } else if(currentShowFragment instanceof TeacherMyFragment){
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_MESSAGETYPE", 3);
            ActivityUtil.jump(this, TeacherUnReadMessageActivity.class, bundle);
            
        }else {
            getActivityJumper().to(TeacherContactExpandableActivity.class).jump();
            slideInFromBottomAnim();
        }
    }

    @Override
    protected AXTBaseFragment initFirstFragment() {
        return new TeacherClazzListFragment(this);
    }

    @Override
    protected AXTBaseFragment initSecondFragment() {
        return new TeacherConversationFragment(this);
    }

    @Override
    protected AXTBaseFragment initThirdFragment() {
        return new TeacherMyFragment(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This runs before super, and fragment1 is cast to TeacherClazzListFragment.
        if (32 == resultCode && REQUEST_CODE_TO_STATUS == requestCode) {
            ((TeacherClazzListFragment) fragment1).onShow();
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Copies target, data and statusCode from the ImageResult extra into a
            // Create_image_response and posts it, so event-bus subscribers receive the image
            // result.
            if (1001 == requestCode && data != null) {
                Create_image_response response = new Create_image_response();

                ImageResult imageResult = (ImageResult) data.getSerializableExtra("key_image_result");
                response.target = imageResult.target;
                response.data = imageResult.data;
                response.statusCode = imageResult.statusCode;
                CommonApplication.getEventBus().post(response);
            }

            if (requestCode == REQUEST_CODE_LOGIN) {
                // Passes the scan's "key_result" string on to CoursewareLoginActivity.
                getActivityJumper().add("key_result", data.getStringExtra("key_result")).to(CoursewareLoginActivity.class).jump();
            }
        }
    }

    @Override
    public void setActivityTitle(int index) {
        // The base title is set first and then adjusted per tab: index 0 uses an add icon on the
        // right and a scan icon on the left and hides the title line; index 1 hides the left icon;
        // index 2 uses a message icon and shows the line. Any other index gets no changes.
        super.setActivityTitle(index);
        switch (index){
            case 0 : {
                makeRightButtonToIconButton(R.drawable.icon_add_big);
                makeLeftButtonToIconButton(R.drawable.scan_bg);
                // The left-button listener is replaced each time tab 0 is selected, and it starts
                // the QR scan with REQUEST_CODE_LOGIN.
                lib_title_left_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.scanQRCode(TeacherTabHomeActivity.this,REQUEST_CODE_LOGIN, TeacherTabHomeActivity.this.getString(R.string.scan_login));
                    }
                });
                ViewUtil.setGone(lib_title_line);
                hideTitleProgress();
                break;
            }

            case 1 : {
                lib_title_left_icon.setVisibility(View.INVISIBLE);
                makeRightButtonToIconButton(R.drawable.icon_add_big);
                ViewUtil.setGone(lib_title_line);
                hideTitleProgress();
                break;
            }
            case 2 : {
                lib_title_left_icon.setVisibility(View.INVISIBLE);
                makeRightButtonToIconButton(R.drawable.icon_message_blue);
                ViewUtil.setVisible(lib_title_line);
                hideTitleProgress();
                break;
            }
            default:
                break;
        }
    }
}
