/*
 * Builds the three tab fragments from the subclass, adds all three to one container, and lets the
 * bottom tab bar pick which one is visible. onCreate clears any fragments restored under the tab
 * tags, adds fresh ones with only the first left unhidden, and wires the title's right action and
 * the tab callback. onPostCreate then calls showTab(0). showTab updates currentShowFragment and
 * the title and calls showFragment on the visible fragment.
 */
package com.alvivel.axt.activity.base;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.fragment.AXTBaseFragment;
import com.alvivel.axt.utils.AxtOperationMessageUtil;
import com.alvivel.axt.utils.AxtUtil.Constants;
import com.alvivel.axt.view.BottomTabView;

import java.util.Arrays;
import java.util.List;

/**
 * Home screen of both clients: three tab fragments under the title bar, switched by the bottom
 * tab bar. Subclasses give the fragments, the tab texts and icons, and the right title action.
 * A stored operation message pops up here.
 */
public abstract class BaseTabHomeActivity extends MainFrameActivity {

    /**
     * Per-tab entries indexed like the fragments: index 0 belongs to fragment1. setButtonResource
     * must fill this and bottomIconIds before tabBar.init reads them.
     */
    protected List<Integer> bottomTexts;
    protected List<Integer> bottomIconIds;
    protected AXTBaseFragment fragment1;
    protected AXTBaseFragment fragment2;
    protected AXTBaseFragment fragment3;
    /**
     * Set only in processFragmentsVisibility, so it stays null until the first showTab call.
     */
    protected AXTBaseFragment currentShowFragment;
    private BottomTabView tabBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_home);
        tabBar = (BottomTabView) findViewById(R.id.tab_bar);
        // The three init methods run before the transaction, so each fragment exists when it is
        // added.
        fragment1 = initFirstFragment();
        fragment2 = initSecondFragment();
        fragment3 = initThirdFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // After the activity is recreated, the FragmentManager restores fragments under these
        // tags. Removing them stops the old copies from sitting beside the new instances in the
        // same container.
        for (String tag : new String[]{"tab_home_0", "tab_home_1", "tab_home_2"}) {
            Fragment restored = getFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                transaction.remove(restored);
            }
        }
        // Only fragments 2 and 3 are hidden at first. showTab(0) in onPostCreate then sets the
        // first tab's visibility, title and currentShowFragment.
        transaction.add(R.id.content_layout, fragment1, "tab_home_0")
                .add(R.id.content_layout, fragment2, "tab_home_1").hide(fragment2)
                .add(R.id.content_layout, fragment3, "tab_home_2").hide(fragment3)
                .commit();
        // Must run before tabBar.init, which reads bottomTexts and bottomIconIds.
        setButtonResource();
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is passed to preventViewMultipleClick before the subclass's right-title
                // action runs.
                preventViewMultipleClick(v);
                setRightTitleClick();
            }
        });
        // Tab selections call showTab with the tapped index.
        tabBar.init(bottomTexts, bottomIconIds, this::showTab);
        // an operation message pops up on the home once a run (the popup sets the flag, a recovered session clears it)
        if (!AxtConfiguration.get(Constants.HAS_OPERATION_POPUP_THIS_TIME, false)) {
            AxtOperationMessageUtil.getPopupOperationMessageAndFetchRemote();
        }
    }

    /**
     * The fragments have their views only once the activity has started, so the first tab is
     * shown here.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showTab(0);
    }

    /**
     * Runs the same way for the first tab and for every tab tap.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        processFragmentsVisibility(transaction, index);
        transaction.commit();
        // Executing the commit right away applies the show and hide before showFragment is called
        // on the new current fragment.
        getFragmentManager().executePendingTransactions();
        setActivityTitle(index);
        currentShowFragment.showFragment();
    }

    /**
     * index must be 0 to 2. Any other value makes fragments.get throw IndexOutOfBoundsException.
     */
    protected void processFragmentsVisibility(FragmentTransaction transaction, int index) {
        List<AXTBaseFragment> fragments = Arrays.asList(fragment1, fragment2, fragment3);
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        // For example, index 1 shows fragment2, hides fragment1 and fragment3, and makes fragment2
        // current.
        currentShowFragment = fragments.get(index);
    }

    public void setActivityTitle(int index) {
        // Uses the bottomTexts entry at the same index as the tab.
        setTitleMiddleText(bottomTexts.get(index));
    }

    public void setTitleText(String title) {
        setTitleMiddleText(title);
    }

    public BottomTabView getTabBar() {
        return tabBar;
    }

    public AXTBaseFragment getCurrentShowFragment() {
        return currentShowFragment;
    }

    /**
     * Must fill bottomTexts and bottomIconIds.
     */
    protected abstract void setButtonResource();

    protected abstract AXTBaseFragment initFirstFragment();

    protected abstract AXTBaseFragment initSecondFragment();

    protected abstract AXTBaseFragment initThirdFragment();

    protected abstract void setRightTitleClick();
}
