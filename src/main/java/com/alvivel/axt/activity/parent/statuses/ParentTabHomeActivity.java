/*
 * Configures the parent tab home screen on top of the shared tab base. It supplies three tab
 * labels and icons, the three fragments behind them, and the title bar behaviour for each tab
 * position. The base class drives these hooks. setActivityTitle switches title visibility and the
 * right icon by tab position, and setRightTitleClick picks the next screen from the fragment
 * currently shown.
 */
package com.alvivel.axt.activity.parent.statuses;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.ParentConversationFragment;
import com.alvivel.axt.activity.base.BaseTabHomeActivity;
import com.alvivel.axt.activity.fragment.AXTBaseFragment;
import com.alvivel.axt.activity.fragment.ParentHomeFragment;
import com.alvivel.axt.activity.fragment.ParentMyFragment;
import com.alvivel.axt.activity.parent.message.ParentUnreadMessageActivity;
import com.alvivel.axt.im.activity.ParentContactExpandableActivity;

import java.util.Arrays;

public class ParentTabHomeActivity extends BaseTabHomeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flags are compared for equality, so the current fragment is re-shown only when the
        // intent carries exactly FLAG_ACTIVITY_CLEAR_TOP and no other flag; a null current
        // fragment is skipped.
        if (Intent.FLAG_ACTIVITY_CLEAR_TOP == intent.getFlags() && currentShowFragment != null) {
            currentShowFragment.showFragment();
        }
    }

    @Override
    protected void setButtonResource() {
        // Both lists hold three entries in the same order as the three fragment factories below:
        // home, messages, mine.
        bottomTexts = Arrays.asList(new Integer[]{R.string.main_page, R.string.tab_message, R.string.tab_mine});
        bottomIconIds = Arrays.asList(new Integer[]{R.drawable.parent_tab_first_selector,
                R.drawable.parent_tab_second_selector,
                R.drawable.parent_tab_third_selector});
    }

    @Override
    protected AXTBaseFragment initFirstFragment() {
        return new ParentHomeFragment(this);
    }

    @Override
    protected AXTBaseFragment initSecondFragment() {
        return new ParentConversationFragment(this);
    }

    @Override
    protected AXTBaseFragment initThirdFragment() {
        return new ParentMyFragment(this);
    }

    @Override
    protected void setRightTitleClick() {
        // On the mine tab, the right button opens unread messages with 3 under KEY_MESSAGETYPE; on
        // any other tab it opens the contact list.
        if (currentShowFragment instanceof ParentMyFragment) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_MESSAGETYPE", 3);
            ActivityUtil.jump(this, ParentUnreadMessageActivity.class, bundle);
        } else {
            getActivityJumper().to(ParentContactExpandableActivity.class).jump();
        }
    }

    @Override
    public void setActivityTitle(int position) {
        super.setActivityTitle(position);
        // Position 0 hides the title bar and its right area; positions 1 and 2 show the bar with
        // different right icons. Each of these hides the title progress, while other positions
        // keep only the base behaviour.
        switch (position) {
            case 0:
                ViewUtil.setGone(lib_title_right_layout);
                ViewUtil.setGone(lib_title_layout);
                hideTitleProgress();
                break;
            case 1:
                makeRightButtonToIconButton(R.drawable.icon_add_big);
                ViewUtil.setVisible(lib_title_layout);
                hideTitleProgress();
                break;
            case 2:
                makeRightButtonToIconButton(R.drawable.icon_message_green);
                ViewUtil.setVisible(lib_title_layout);
                hideTitleProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void setTitleText(String title) {
       setTitleMiddleText(title);
    }

    @Override
    protected void processFragmentsVisibility(FragmentTransaction transaction, int index) {
        super.processFragmentsVisibility(transaction, index);
        // If the fragment current after the base call is the home fragment, it re-applies its left
        // title each time tabs switch.
        if(currentShowFragment instanceof ParentHomeFragment) {
            ((ParentHomeFragment) currentShowFragment).setLeftTitle();
        }
    }

}
