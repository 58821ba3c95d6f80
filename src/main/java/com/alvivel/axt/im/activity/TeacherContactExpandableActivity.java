/*
 * Shows a teacher's contact list as an expandable list. It fills in the hooks of
 * BaseContactExpandableActivity: a visible search bar, a title bar with only a right-hand cancel
 * text, and the adapter. Groups are requested from a local store and from the remote service
 * through IMTeacherHelper instances obtained from HelperCenter under different tags. Every call to
 * finish also plays a slide-out-to-bottom animation.
 */
package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.im.view.TeacherContactExpandableListViewAdapter;
import com.alvivel.axt.service.retrofitservice.helper.IMTeacherHelper;

public class TeacherContactExpandableActivity extends BaseContactExpandableActivity {

    /**
     * Left empty, so no expandable-list setup is added beyond what the base class does.
     */
    @Override
    public void initExpandable() {

    }

    @Override
    public void initSearchBar() {
        ViewUtil.setVisible(searchContact);
        // The search bar serves as a tappable entry point whose text prompts selecting a contact
        // or group; the tap opens SearchContactActivity through searchBarOnClick.
        searchContact.setSearchText(getString(R.string.select_contact_group));
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        // INVISIBLE rather than GONE keeps the left area's layout space, so the title layout does
        // not shift while it is hidden.
        lib_title_left_layout.setVisibility(View.INVISIBLE);
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(R.string.cancel);
        lib_title_line.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        adapter = new TeacherContactExpandableListViewAdapter(this);
    }

    @Override
    protected void loadLocalData() {
        // The "LOCAL_IMGROUP" tag keeps this helper separate from the remote one obtained under
        // "IMGROUP"; no result is read back here.
        IMTeacherHelper helper =
                HelperCenter.get(IMTeacherHelper.class, this, "LOCAL_IMGROUP");
        helper.getLocalGroupsWithMembers();
    }

    @Override
    public void loadRemoteData() {
        IMTeacherHelper helper = HelperCenter.get(IMTeacherHelper.class, this, "IMGROUP");
        helper.getImGroupsForTeacher();
        // The error event name is set on the same helper right after the remote request call.
        helper.setErrorCallbackEvent("IMGROUP_ERROR");
    }

    @Override
    public void onClickTitleRightText() {
        // The right title text reads "cancel", so tapping it closes the screen.
        finish();
    }

    @OnClick(R.id.search_contact_and_group)
    public void searchBarOnClick() {
        getActivityJumper().to(SearchContactActivity.class).jump();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so the animation applies to every finish call, including the
        // cancel text.
        slideOutToBottomAnim();
    }

}
