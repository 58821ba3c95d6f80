/*
 * Filters a clazz list passed in through the intent by keyword and shows the matches or a
 * no-result tip, reusing the contact search screen's views and adapter fields. handleBundleData
 * loads the full list, onTextChanged stores the keyword matches in currentClazzs, and setData
 * copies them into mListViewData for display. Tapping a clazz opens its detail screen.
 */
package com.alvivel.axt.activity.teacher.clazz;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.im.activity.SearchContactActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.view.SearchClazzAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchClazzActivity extends SearchContactActivity {
    
    /**
     * Full list read from KEY_CLAZZ_LIST; handleBundleData substitutes an empty list when the
     * extra is null or empty, so queries never get null.
     */
    private List<Clazz> allClazzs;
    /**
     * Matches for the most recent non-empty keyword; an empty keyword leaves the previous value in
     * place.
     */
    private List<Clazz> currentClazzs;
    
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        searchContact.setHint(getString(R.string.search_class));
        searchContact.addTextChangedListener(this);
        contactListViewAdapter = new SearchClazzAdapter(this);
        searchListView.setAdapter(contactListViewAdapter);
        searchListView.setOnItemClickListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String keyCode = s.toString();
        // An empty keyword hides both the result list and the no-result tip rather than showing
        // every clazz.
        if (StringUtils.isNotEmpty(keyCode)) {
            currentClazzs = ClazzManager.getInstance().queryByKeywordFromDisplayNameAndSortedByEndClazzTime(keyCode, allClazzs);
        } else {
            ViewUtil.setGone(searchListView);
            ViewUtil.setGone(noSearchTipLayout);
        }
    }

    @Override
    public void setData(String keyCode) {
        // An empty keyword leaves the current display untouched.
        if (StringUtils.isEmpty(keyCode)) {
            return;
        }
        mListViewData.clear();
        if (CollectionUtils.isNotEmpty(currentClazzs)) {
            mListViewData.addAll(currentClazzs);
            ViewUtil.setVisible(searchListView);
            ViewUtil.setGone(noSearchTipLayout);
            notifyAdapter(mListViewData);
        } else {
            ViewUtil.setGone(searchListView);
            ViewUtil.setVisible(noSearchTipLayout);
            String s;
            // Long keywords are cut to ten characters plus an ellipsis, e.g. "mathematics12"
            // becomes "mathematic...". A keyword of exactly ten characters also gets the ellipsis.
            if (keyCode.length() >= 10) {
                s = keyCode.substring(0, 10) + "...";
            } else {
                s = keyCode;
            }
            // The format string receives the gray color value first and the shortened keyword
            // second, and the result is parsed as HTML.
            noSearchTip.setText(Html.fromHtml(String.format(getBaseContext().getResources().getString(R.string.im_no_search), getResources().getColor(R.color.dark_gray_text), s)));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Object o = contactListViewAdapter.getItem(position);
        if (o == null) {
            return;
        }
        // Only Clazz items open TeacherClazzDetailActivity; null items and other types are
        // ignored.
        if (o instanceof Clazz) {
            getActivityJumper().to(TeacherClazzDetailActivity.class)
                               .add("KEY_CLAZZ", (Clazz) o)
                               .jump();
        }
    }
    
    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        allClazzs = (List<Clazz>) getIntent().getSerializableExtra("KEY_CLAZZ_LIST");
        if(CollectionUtils.isEmpty(allClazzs)) {
            allClazzs = new ArrayList<Clazz>();
        }
    }
}
