/*
 * Lets the user edit an exam name, pre-filled from the KEY_CONTENT extra, and offers a tappable
 * history of past names stored per user in configuration as a JSON array string. onCreate builds
 * the per-user preference key before it loads the history, because both history methods read that
 * key. Tapping a history row copies that name into the edit field. The save action rejects blank
 * text, moves the name to the front of the history, writes at most ten names back, and returns the
 * text with RESULT_OK under KEY_CONTENT.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.adapter.CommonBaseAdapter;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.view.EditTextWithCountInput;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

public class EditClazzworkNameActivity extends MainFrameActivity {
    /**
     * Suffix of the preference key; onCreate prefixes it with the current user's id, e.g. user 42
     * gives "42_history_clazzwork_name_list", so each user keeps a separate history.
     */
    public static final String HISTORY_CLAZZWORK_NAME_LIST = "history_clazzwork_name_list";
    public static final String KEY_CONTENT = "KEY_CONTENT";
    /**
     * Caps only the JSON copy written by saveHistoryNameList; the in-memory nameList is not
     * trimmed.
     */
    public static final int MAX_NAME_LIST_SIZE = 10;
    @BindView(R.id.history_clazzwork_name_list)
    ListView historyNameList;
    @BindView(R.id.edit)
    EditTextWithCountInput editText;
    /**
     * Set in onCreate from the session user's id; getHistoryNameList and saveHistoryNameList both
     * read it, so neither may run before it is assigned.
     */
    String prefsHistoryClazzworkNameListKey;
    /**
     * Loaded once in onCreate and handed to the adapter; saveHistoryNameList reorders it in place
     * just before the activity finishes.
     */
    ArrayList<String> nameList;
    private NameAdapter nameAdapter = new NameAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_edit_clazzwork_name);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry an extras bundle, which holds the current name under
        // KEY_CONTENT.
        String content = bundle.getString(KEY_CONTENT);
        editText.setText(content);
        // Puts the cursor after the pre-filled text so typing appends to it.
        editText.setSelection(editText.getText().length());
        // 最多输入30个字符
        editText.setMaxLength(30, null);

        // Must be assigned before getHistoryNameList on the next lines, which reads it.
        prefsHistoryClazzworkNameListKey = AxtApplication.getCurrentSession().getUser().getId() + "_" + HISTORY_CLAZZWORK_NAME_LIST;

        nameList = getHistoryNameList();
        nameAdapter.setDataList(nameList);
        historyNameList.setAdapter(nameAdapter);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.exam_name);
        setTitleRightText(getString(R.string.save));
        ViewUtil.setVisible(lib_title_right_layout);
        setLeftTitleToCancel();
        lib_title_left_text.setTextColor(getColorByResId(R.color.light_gray_text));
    }

    @OnClick(R.id.lib_title_right_layout)
    protected void clickRightTitle(View view) {
        preventViewMultipleClick(view, 2000);
        String content = editText.getText().toString();
        // isBlank treats empty and whitespace-only text as missing, e.g. "   " shows the toast and
        // the screen stays open; any other text is returned and saved untrimmed.
        if (StringUtils.isBlank(content)) {
            DialogUtil.showToast(getString(R.string.exam_name_cannot_be_empty));
            return;
        }

        // The history is written before finishing so this name is offered the next time the screen
        // opens.
        saveHistoryNameList();

        Intent intent = new Intent();
        intent.putExtra(KEY_CONTENT, content);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Parses the stored JSON array string into a list of names. Any parse failure is caught and
     * printed, and the list then holds only the names read before the failure, so a missing or
     * corrupt value yields a shorter or empty list.
     */
    private ArrayList<String> getHistoryNameList() {
        String nameListStr = AxtConfiguration.get(prefsHistoryClazzworkNameListKey, "");
        JSONArray arr;
        ArrayList<String> list = new ArrayList<String>();
        try {
            arr = new JSONArray(nameListStr);
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Moves the current name to the front. The loop does not break, so it finds the last matching
     * index; that entry is removed and the name is inserted at index 0. Example: history [A, B, C]
     * with name B becomes [B, A, C]. With ten stored names and a new name D, the list grows to
     * eleven, but only D followed by the first nine names is written, so the oldest name is
     * dropped.
     */
    private void saveHistoryNameList() {
        String name = editText.getText().toString();
        int needRemoveIndex = -1;
        for (int i = 0; i < nameList.size(); i++) {
            String str = nameList.get(i);
            if (StringUtils.equals(name, str)) {
                needRemoveIndex = i;
            }
        }

        if (needRemoveIndex >= 0) {
            nameList.remove(needRemoveIndex);
        }

        nameList.add(0, name);
        JSONArray arr = new JSONArray();
        for (int i = 0; i < Math.min(nameList.size(), MAX_NAME_LIST_SIZE); i++) {
            arr.put(nameList.get(i));
        }
        AxtConfiguration.put(prefsHistoryClazzworkNameListKey, arr.toString());
    }

    /**
     * Draws each history name in the area list item layout. Tapping a row replaces the edit text
     * with that name and moves the cursor to its end; it does not save or close the screen.
     */
    class NameAdapter extends CommonBaseAdapter<String> {
        public NameAdapter() {
            super(R.layout.list_item_area);
        }

        @Override
        public void onDrawItemView(View view, final String name) {
            View areaItemListView = $(view, R.id.area_item_list);
            TextView areaName = $(view, R.id.area_name);
            areaName.setText(name);

            areaItemListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText(name);
                    editText.setSelection(editText.getText().length());
                }
            });
        }
    }
}
