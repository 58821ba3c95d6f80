/*
 * Lists a set of contacts or groups handed over by the caller, with no search. handleBundleData
 * picks the title from the TYPE extra and takes the list from CONTACT_DATA. initView then hides
 * the search bar and binds that list to an adapter with setCheckMore(false), with this activity
 * handling item clicks.
 */
package com.alvivel.axt.im.activity;

import android.os.Bundle;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.im.view.SearchContactAdapter;

import java.util.List;

public class MoreContactActivity extends SearchContactActivity {
    private String title;

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(title);
    }

    public static final String CONTACT_DATA = "contact_data";
    public static final String TYPE = "type";
    public static final String IM_GROUP = "im_group";
    public static final String IM_Member = "im_member";


    @Override
    protected void handleBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Any TYPE value other than IM_GROUP, including none at all, gives the contact title.
        if (IM_GROUP.equals(bundle.get(TYPE))) {
            title = getString(R.string.group);
        } else {
            title = getString(R.string.contact);
        }
        // The list is kept as a raw List; its element type is whatever the caller put under
        // CONTACT_DATA.
        mListViewData = (List) bundle.get(CONTACT_DATA);
    }

    @Override
    public void initView() {
        ViewUtil.setGone(searchBar);
        contactListViewAdapter = new SearchContactAdapter(this);
        contactListViewAdapter.setGroupList(mListViewData);
        contactListViewAdapter.setCheckMore(false);
        searchListView.setOnItemClickListener(this);
        searchListView.setAdapter(contactListViewAdapter);
    }

}
