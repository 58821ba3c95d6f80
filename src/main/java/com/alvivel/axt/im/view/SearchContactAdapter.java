/*
 * Flat adapter for search results that mixes section headers with rows. Entries are
 * SearchDataModel objects: an ItemTypeModel whose type is GROUP becomes a SearchGroupItemView
 * header, and IMGroup, IMMember and any other ItemTypeModel become ContactChildItemView rows.
 * getView picks the view type, reuses a recycled view through its tag, stores it in groupView or
 * childView, sets layout and dividers, then fills data; the fill methods read those fields, so
 * they must run afterwards. setGroupList keeps the given list by reference, and refreshing the
 * list is left to the caller.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.alvivel.axt.R;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;

import java.util.ArrayList;
import java.util.List;

public class SearchContactAdapter extends BaseAdapter {

    /**
     * A text entry: a header when type equals GROUP, otherwise a centred text row with no avatar.
     */
    public static class ItemTypeModel implements SearchDataModel {
        public String getType() {
            return type;
        }
        public void setType(String type) {
            this.type = type;
        }
        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }
        private String type;
        private String name;
    }
    protected List<SearchDataModel> mListData = new ArrayList<SearchDataModel>();
    /**
     * Only stored and returned in this class.
     */
    private boolean isCheckMore = false;

    /**
     * Views being filled by the current getView call, assigned before setChildData or setGroupData
     * reads them.
     */
    protected ContactChildItemView childView;
    protected SearchGroupItemView groupView;
    protected Context context;

    public SearchContactAdapter(Context context) {
        this.context = context;
    }

    /**
     * ListView needs view types in the range 0 to getViewTypeCount() - 1, so these two stay 0 and
     * 1 with VIEW_COUNT 2.
     */
    public final static int VIEW_GROUP = 0;
    public final static int VIEW_CHILD = 1;
    public static final int VIEW_COUNT = 2;
    public static final String GROUP = "GROUP";
    public static final String MEMBER_MORE = "member_more";
    public static final String GROUP_MORE = "group_more";

    /**
     * Kept by reference; edits the caller makes to the list show up on the next layout pass.
     */
    public void setGroupList(List<SearchDataModel> mListData) {
        this.mListData = mListData;
    }

    public boolean isCheckMore() {
        return isCheckMore;
    }

    public void setCheckMore(boolean isCheckMore) {
        this.isCheckMore = isCheckMore;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // equals on the constant handles a null type, which makes the entry a child row.
        if (item instanceof ItemTypeModel && GROUP.equals(((ItemTypeModel) item).getType())) {
            return VIEW_GROUP;
        }
        return VIEW_CHILD;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_CHILD) {
            return getChildView(position, convertView, parent);
        } else {
            return getGroupView(position, convertView, parent);
        }
    }

    /**
     * IMGroup rows show the photo, the name and the outdated marker; IMMember rows show the photo,
     * the display name and its group's name. Anything else is cast to ItemTypeModel and only its
     * name is set, so a different SearchDataModel would throw ClassCastException.
     */
    protected void setChildData(int position, Object item) {
        if (item instanceof IMGroup) {
            IMGroup group = (IMGroup) item;
            childView.setValueToView(group.getIcon().getMinPhoto(), group.getName());
            // Set both ways because the row may have been used for another group before.
            if (group.isClazzOutDated()) {
                childView.showClazzOutdated();
            } else {
                childView.hideClazzOutdated();
            }
        } else if (item instanceof IMMember) {
            IMMember member = (IMMember) item;
            childView.setValueToView(member.getIcon().getMinPhoto(), member.getDisplayName());
            childView.setContactClassName(member.getImGroup().getName());
        } else {
            ItemTypeModel itemTypeModel = (ItemTypeModel) item;
            childView.setContactName(itemTypeModel.getName());
        }
    }

    protected void setGroupData(int position) {
        // The entry at position must be an ItemTypeModel, which holds when getView routes it here
        // as VIEW_GROUP.
        ItemTypeModel itemTypeModel = (ItemTypeModel) mListData.get(position);
        groupView.setSearchGroupName(itemTypeModel.getName());
    }

    protected View getGroupView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            groupView = new SearchGroupItemView(context);
            convertView = groupView;
            convertView.setTag(convertView);
        } else {
            groupView = (SearchGroupItemView) convertView.getTag();
        }
        // Headers in this list never show their bottom divider.
        groupView.hideBottomLine();
        setGroupData(position);
        return convertView;
    }

    protected View getChildView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            childView = new ContactChildItemView(context);
            convertView = childView;
            convertView.setTag(convertView);
        } else {
            childView = (ContactChildItemView) convertView.getTag();
        }
        // The divider shows only when the next entry is not a header, and the last row never shows
        // it. For [header, A, B, header, C], A shows it while B and C do not.
        if (position < getCount() - 1 && position >= 0) {
            if(getItemViewType(position + 1) != VIEW_GROUP) {
                childView.showBottomLine();
            } else {
                childView.hideBottomLine();
            }
        } else {
            childView.hideBottomLine();
        }

        Object item = getItem(position);
        // Every property is set in both branches because a recycled row may have shown the other
        // kind: text rows get centred light text at 45dip, and contact rows get an avatar,
        // vertically centred dark text and 56dip.
        if (item instanceof ItemTypeModel) {
            childView.hideAvatar();
            childView.hideContactClassName();
            childView.setContactNameLayoutGravity(RelativeLayout.CENTER_IN_PARENT);
            childView.getContactName().setTextColor(context.getResources().getColor(R.color.light_gray_text));
            childView.setItemViewHeight(R.dimen.dip45);
        } else {
            childView.showAvatar();
            childView.showContactClassName();
            // The class name is shown just above and hidden again for groups, so only members keep
            // it.
            if (getItem(position) instanceof IMGroup) {
                childView.hideContactClassName();
            } else {
                childView.showContactClassName();
            }
            childView.setContactNameLayoutGravity(RelativeLayout.CENTER_VERTICAL);
            childView.getContactName().setTextColor(context.getResources().getColor(R.color.dark_gray_text));
            childView.setItemViewHeight(R.dimen.dip56);
        }

        // Data is filled last, once the layout of the row has been set.
        setChildData(position, item);
        return convertView;
    }

}
