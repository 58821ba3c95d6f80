/*
 * Search-result adapter for classes that inserts group header rows into the flat result list. One
 * header goes at the top, labelled by whether the first class has ended. A second ended header
 * goes before the first ended class that directly follows an unended one. Rows are
 * TeacherClazzListItem views; the childView field passes the current row from getChildView to
 * setChildData.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvivel.axt.R;
import com.alvivel.axt.im.view.SearchContactAdapter;
import com.alvivel.axt.im.view.SearchDataModel;
import com.alvivel.axt.im.view.SearchGroupItemView;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.view.list.TeacherClazzListItem;

import java.util.List;

public class SearchClazzAdapter extends SearchContactAdapter {

    protected TeacherClazzListItem childView;

    public SearchClazzAdapter(Context context) {
        super(context);
    }

    @Override
    public void setGroupList(List<SearchDataModel> mDataList) {
        super.setGroupList(mDataList);
        // The top label is "已结班" only if the first item is an ended Clazz; otherwise, including
        // for an empty list, it is "未结班".
        ItemTypeModel groupModel = new ItemTypeModel();
        groupModel.setName(mListData.size() > 0 && mListData.get(0) instanceof Clazz
                && ((Clazz) mListData.get(0)).isClazzEnd() ? "已结班" : "未结班");
        groupModel.setType("GROUP");
        // Inserting at index 0 shifts every result down by one, so the scan below starts comparing
        // from the first real class.
        mListData.add(0, groupModel);
        // Trace: [header, A open, B open, C ended] inserts a header at 3 before C. The loop breaks
        // right after inserting, so at most one second header is added and the shifted list is not
        // scanned further.
        for (int i = 0; i < mListData.size(); i++) {
            if (i > 0 && (mListData.get(i - 1) instanceof Clazz)) {
                // Whenever the item at i-1 is a Clazz, the item at i is also cast to Clazz, so the
                // results after the header must all be Clazz objects.
                if (!((Clazz) mListData.get(i - 1)).isClazzEnd() && ((Clazz) mListData.get(i)).isClazzEnd()) {
                    groupModel = new ItemTypeModel();
                    groupModel.setName("已结班");
                    groupModel.setType("GROUP");
                    mListData.add(i, groupModel);
                    break;
                }
            }
        }
    }

    @Override
    protected View getChildView(int groupPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // childView must be set before setChildData runs, because setChildData writes into
            // whatever row the field currently holds.
            childView = new TeacherClazzListItem(context);
            convertView = childView;
            convertView.setTag(childView);
        } else {
            childView = (TeacherClazzListItem) convertView.getTag();
        }
        setChildData(groupPosition, getItem(groupPosition));

        return convertView;
    }

    @Override
    protected void setChildData(int groupPosition, Object childData) {
        childView.isShowEmptyLayout(false);
        childView.updateItem((Clazz) childData);
    }

    @Override
    protected View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        View groupView = super.getGroupView(groupPosition, convertView, parent);
        SearchGroupItemView summaryView = (SearchGroupItemView) groupView;
        // Group titles get a white background and a bottom divider on top of the parent's styling.
        summaryView.getSearchGroupNameView().setBackgroundColor(context.getResources().getColor(R.color.color_white));
        summaryView.showBottomLine();
        return groupView;
    }

}
