/*
 * Contact search screen: each text change queries groups and members by name, and afterTextChanged
 * turns the results into one flat list of section headers, up to three result rows per section and
 * an optional "look more" row. TextWatcher calls onTextChanged before afterTextChanged, so the
 * query lists are fresh when setData reads them. A "look more" row opens MoreContactActivity with
 * the full result list, while a group or member row opens a conversation. All groups are loaded
 * once in initData and passed to IMMemberManager together with each set of member results.
 */
package com.alvivel.axt.im.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.util.IMCreateConversationAndJump;
import com.alvivel.axt.im.view.SearchContactAdapter;
import com.alvivel.axt.im.view.SearchContactAdapter.ItemTypeModel;
import com.alvivel.axt.im.view.SearchDataModel;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchContactActivity extends MainFrameActivity implements TextWatcher, AdapterView.OnItemClickListener {

    /**
     * A section with this many results or more is cut to ITEM_DATA_VIEW_SIZE rows plus a look-more
     * row: 4 groups show 3 and "look more", 3 groups show all 3.
     */
    public static final int ITEM_VIEW_SIZE = 4;
    public static final int ITEM_DATA_VIEW_SIZE = 3;
    /**
     * Keywords this long or longer are cut and get "..." appended: a 12-character keyword shows
     * its first 10 characters, and a 10-character one shows all 10 plus "...".
     */
    public static final int KEY_WORD_DISPLAY_MAX = 10;

    @BindView(R.id.search_list_view)
    protected ListView searchListView;

    @BindView(R.id.search_contact_et)
    protected EditText searchContact;

    @BindView(R.id.search_cancel)
    protected TextView cancel;

    @BindView(R.id.no_search_tv)
    protected TextView noSearchTip;

    @BindView(R.id.no_search_ln)
    protected LinearLayout noSearchTipLayout;

    @BindView(R.id.search_bar)
    protected RelativeLayout searchBar;

    /**
     * Latest query results, replaced on each non-empty text change and read by setData and
     * onItemClick.
     */
    protected List<IMGroup> imGroupList;
    protected List<IMMember> imMemberList;

    protected SearchContactAdapter contactListViewAdapter;
    /**
     * All groups, loaded once in initData and used when member results are filtered in setData.
     */
    private List<IMGroup> imAllGroups;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.search_contact_layout);
        // initData runs before initView attaches the text listener, so imAllGroups is loaded
        // before setData can run.
        initData();
        initView();
    }

    @Override
    protected void setTopTitleBar() {
        ViewUtil.setGone(lib_title_layout);
    }


    public void initView() {
        searchContact.addTextChangedListener(this);
        contactListViewAdapter = new SearchContactAdapter(this);
        searchListView.setAdapter(contactListViewAdapter);
        searchListView.setOnItemClickListener(this);
    }

    public void initData() {
        imAllGroups = IMGroupManager.getInstance().queryForAll();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // On empty text the old results stay in the fields; setData returns early for an empty
        // keyword, so the list and tip are only hidden here.
        if (StringUtils.isNotEmpty(charSequence.toString())) {
            imGroupList = IMGroupManager.getInstance().queryByKeywordFromName(charSequence.toString());
            imMemberList = IMMemberManager.getInstance().queryByKeywordFromName(charSequence.toString());
        } else {
            ViewUtil.setGone(searchListView);
            ViewUtil.setGone(noSearchTipLayout);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        setData(editable.toString());
    }

    @OnClick(R.id.search_cancel)
    public void onClick() {
        finish();
    }

    protected void notifyAdapter(List<SearchDataModel> groupList) {
        // The adapter gets a copy, so clearing mListViewData in setData does not change its rows
        // until the next notify.
        contactListViewAdapter.setGroupList(Lists.newArrayList(groupList));
        contactListViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only rows whose view type is 1 react to taps.
        if (contactListViewAdapter.getItemViewType(i) != 1) {
            return;
        }
        Object dataModel = contactListViewAdapter.getItem(i);

        ActivityJumper activityJumper = getActivityJumper();
        if (dataModel instanceof ItemTypeModel) {
            // A "group_more" row opens the full group results; every other ItemTypeModel row opens
            // the full member results.
            if ("group_more".equals(((ItemTypeModel) mListViewData.get(i)).getType())) {
                activityJumper.to(MoreContactActivity.class).add("type", "im_group")
                        .add("contact_data", (Serializable) imGroupList).jump();
            } else {
                activityJumper.to(MoreContactActivity.class).add("type", "im_member")
                        .add("contact_data", (Serializable) imMemberList).jump();
            }
        } else if (dataModel instanceof IMGroup) {
            IMGroup imGroup = (IMGroup) mListViewData.get(i);
            // The FROM extra passes this activity's class name on to the conversation screen.
            activityJumper.add("FROM", getLocalClassName());
            IMCreateConversationAndJump.groupConversationAndJump(imGroup, activityJumper);
        } else {
            IMMember imMember = (IMMember) mListViewData.get(i);
            activityJumper.add("FROM", getLocalClassName());
            IMCreateConversationAndJump.createSingleConversationAndJump(imMember, imMember.getImGroup(), activityJumper);
        }
    }

    /**
     * Rows the adapter shows: headers and look-more rows as ItemTypeModel, results as IMGroup or
     * IMMember, groups before members.
     */
    public List<SearchDataModel> mListViewData = new ArrayList<SearchDataModel>();

    public void setData(String keyword) {
        // An empty keyword returns before clearing, leaving the previous rows in place.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        mListViewData.clear();
        ItemTypeModel itemTypeModel;
        if (CollectionUtils.isNotEmpty(imGroupList)) {
            itemTypeModel = new ItemTypeModel();
            itemTypeModel.setType("GROUP");
            itemTypeModel.setName(getString(R.string.group));
            mListViewData.add(itemTypeModel);
            if (imGroupList.size() >= ITEM_VIEW_SIZE) {
                itemTypeModel = new ItemTypeModel();
                itemTypeModel.setType("group_more");
                itemTypeModel.setName(getString(R.string.look_more));
                mListViewData.addAll(Lists.newArrayList(imGroupList.subList(0, ITEM_DATA_VIEW_SIZE)));
                mListViewData.add(itemTypeModel);
                // setCheckMore is set only by the group section; the member section leaves it
                // unchanged.
                contactListViewAdapter.setCheckMore(true);
            } else {
                mListViewData.addAll(imGroupList);
                contactListViewAdapter.setCheckMore(false);
            }
        }

        if (CollectionUtils.isNotEmpty(imMemberList) && imMemberList.size() != 0) {
            // The member list is replaced by what getIMMemberContainsIMGroup returns, so the size
            // checks below and a later look-more jump use that list.
            imMemberList = IMMemberManager.getInstance().getIMMemberContainsIMGroup(imAllGroups, imMemberList);
            itemTypeModel = new ItemTypeModel();
            itemTypeModel.setType("GROUP");
            itemTypeModel.setName(getString(R.string.contact));
            mListViewData.add(itemTypeModel);
            if (imMemberList.size() >= ITEM_VIEW_SIZE) {
                itemTypeModel = new ItemTypeModel();
                itemTypeModel.setType("member_more");
                itemTypeModel.setName(getString(R.string.look_more));
                mListViewData.addAll(Lists.newArrayList(imMemberList.subList(0, ITEM_DATA_VIEW_SIZE)));
                mListViewData.add(itemTypeModel);
            } else {
                mListViewData.addAll(imMemberList);
            }
        }
        // Rows present show the list; otherwise the tip is shown with the shortened keyword.
        if (CollectionUtils.isNotEmpty(mListViewData)) {
            ViewUtil.setVisible(searchListView);
            ViewUtil.setGone(noSearchTipLayout);
            notifyAdapter(mListViewData);
        } else {
            ViewUtil.setGone(searchListView);
            ViewUtil.setVisible(noSearchTipLayout);

            //keyword only takes 10 characters
            String displayKeyword = keyword.length() >= KEY_WORD_DISPLAY_MAX ?
                    keyword.substring(0, KEY_WORD_DISPLAY_MAX) + "..." : keyword;
            // The tip string is formatted with the gray color value and the keyword, then parsed
            // as HTML.
            noSearchTip.setText(Html.fromHtml(String.format(getBaseContext().getResources().getString(R.string
                    .im_no_search), getResources().getColor(R.color.dark_gray_text), displayKeyword)));
        }
    }
}
