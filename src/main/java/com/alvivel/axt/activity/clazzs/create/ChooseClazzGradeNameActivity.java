/*
 * Runs a two-step picker for a class's grade and name. The screen first lists the grades for the
 * school level passed in; tapping one stores a grade number, switches the shared
 * ChooseClazzGradeName model into name mode and refreshes, after which the user taps a listed name
 * or types one and confirms. In the default mode the grade and name go straight back to the
 * caller; in UPDATE_GRADE_AND_CLAZZ mode they are first written into the passed Clazz and saved
 * through ClazzHelper, and the result is returned only when the UPDATE_CLAZZ reply arrives.
 * Between June and August a hint warns that the class will be upgraded.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.adapter.BaseListAdapter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.EditTextUtil;
import com.alvivel.android.lib.util.TextViewUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 选择年级和班级名称
 */
public class ChooseClazzGradeNameActivity extends ViewModelActivity<ChooseClazzGradeNameActivity.ChooseClazzGradeName> {

    public static final String KEY_SCHOOL_LEVEL = "KEY_SCHOOL_LEVEL";
    public static final String KEY_CLAZZ_NAME = "KEY_CLAZZ_NAME";
    public static final String KEY_CLAZZ_GRADE = "KEY_CLAZZ_GRADE";
    public static final String KEY_CLAZZ = "KEY_CLAZZ";
    public static final String KEY_CHOOSE_MODE = "KEY_CHOOSE_MODE";
    public static final int CHOOSE_CLAZZ_GRADE_NAME_BOTH = 1; // 选择后返回数据
    public static final int UPDATE_GRADE_AND_CLAZZ = 2; // 选择后直接更新班级

    private static final int REQUEST_CUSTOM_CLAZZ_NAME = 1;
    private static final String UPDATE_CLAZZ = "UPDATE_CLAZZ";

    /**
     * Only set when the caller passes KEY_CLAZZ; UPDATE_GRADE_AND_CLAZZ mode writes into it, so
     * that mode needs the extra.
     */
    private Clazz clazz;

    @BindView(R.id.clazz_name_edit_layout)
    RelativeLayout clazzNameEditLayout;

    @BindView(R.id.clazz_name_edit_text)
    EditText clazzNameEditText;

    @BindView(R.id.data_list)
    ListView dataListView;

    @BindView(R.id.confirm)
    Button confirmButton;

    @BindView(R.id.hint_layout)
    LinearLayout hint_layout;

    @BindView(R.id.hint_text)
    TextView hint_text;

    /**
     * Defaults to returning the picked values when the intent omits KEY_CHOOSE_MODE.
     */
    private int chooseMode = CHOOSE_CLAZZ_GRADE_NAME_BOTH;
    private TextListAdapter textListAdapter = new TextListAdapter();
    /**
     * Single model instance mutated in place through both steps; its isChooseGrade flag drives the
     * list contents, the title, the click handling and whether the name input is shown.
     */
    private ChooseClazzGradeName chooseClazzGradeName = new ChooseClazzGradeName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_clazz_name_);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because the model setup writes to hint views.
        initViewModel();
    }

    private void initViewModel() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle.containsKey(KEY_CHOOSE_MODE)) {
            chooseMode = bundle.getInt(KEY_CHOOSE_MODE);
        }
        // 两种模式都要先选择年级
        if (chooseMode == CHOOSE_CLAZZ_GRADE_NAME_BOTH || chooseMode == UPDATE_GRADE_AND_CLAZZ) {
            // Throws IllegalArgumentException when the school level is absent, because the grade
            // list is chosen from it.
            Preconditions.checkArgument(bundle.containsKey(KEY_SCHOOL_LEVEL));
            chooseClazzGradeName.schoolLevel = (CreateClazzActivity.SchoolLevel) bundle.getSerializable(KEY_SCHOOL_LEVEL);
            // The level must be non-null here, since switching on a null enum throws
            // NullPointerException.
            chooseClazzGradeName.setChooseClazzGradeMode();

            // The hint appears only while the grade list is showing and is hidden again on the
            // first grade tap.
            if (needNotifyUpgrade()) {
                hint_text.setText(R.string.will_upgrade);
                ViewUtil.setVisible(hint_layout);
            }
            if (bundle.getSerializable(KEY_CLAZZ) != null) {
                clazz = (Clazz) bundle.getSerializable(KEY_CLAZZ);
            }
        }
        // Called again after each grade tap so the views follow the model's new mode.
        onDataSetChanged();
    }

    @Override
    ChooseClazzGradeName getViewModel() {
        return chooseClazzGradeName;
    }

    @Override
    void initViewFromModel(final ChooseClazzGradeName chooseClazzGradeName) {
        // The mode setters replace dataList with a new list rather than filling the old one, so
        // the adapter is pointed at the current list on every refresh.
        textListAdapter.setDataList(chooseClazzGradeName.dataList);
        dataListView.setAdapter(textListAdapter);
        // Caps typed names at 30 characters; the helper also receives the confirm button.
        EditTextUtil.setMaxLength(clazzNameEditText, 30, confirmButton); // 班级名称长度限制
        // The confirm listener is attached only in name mode; in grade mode a choice is made only
        // by tapping a row.
        if (chooseClazzGradeName.isChooseGrade) {
            // 选择年级时，没有自定义输入框
            ViewUtil.setGone(clazzNameEditLayout);
        } else {
            // 选择班级时
            ViewUtil.setVisible(clazzNameEditLayout);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String content = TextViewUtil.getTrimContent(clazzNameEditText);

                    if (Validator.isEmpty(content)) {
                        DialogUtil.showToast(getString(R.string.no_content_prompt));
                    } else {
                        chooseClazzGradeName.clazzName = content;
                        handleDataByChooseMode(chooseClazzGradeName);
                    }
                }
            });
        }
        dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  // 项点击响应
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (chooseClazzGradeName.isChooseGrade) {
                    ViewUtil.setGone(hint_layout);
                    // 选择年级后自动跳到选择班级界面
                    if (chooseClazzGradeName.schoolLevel == CreateClazzActivity.SchoolLevel.MIDDLE_SCHOOL) {
                        chooseClazzGradeName.clazzGrade = i;
                    } else {
                        chooseClazzGradeName.clazzGrade = i + 1;
                    }
                    chooseClazzGradeName.setChooseClazzNameMode();
                    // Refreshing after the switch swaps the grade list for the name list and shows
                    // the name input.
                    onDataSetChanged();
                } else {
                    // A listed name is used exactly as shown, without the trimming and empty check
                    // applied to typed input.
                    chooseClazzGradeName.clazzName = textListAdapter.getItem(i);
                    handleDataByChooseMode(chooseClazzGradeName);
                }
            }
        });


    }

    private void handleDataByChooseMode(ChooseClazzGradeName chooseClazzGradeName) {
        if (chooseMode == UPDATE_GRADE_AND_CLAZZ) {
            updateClazzDirectly(chooseClazzGradeName);
        } else {
            returnDataBack();
        }
    }

    /**
     * Writes the chosen name and grade into the Clazz received through KEY_CLAZZ, then asks the
     * helper to save it; the progress dialog stays up until updateClazz receives the reply.
     */
    private void updateClazzDirectly(ChooseClazzGradeName chooseClazzGradeName) {
        showProgressDialog("");
        ClazzHelper helper = getHelper(UPDATE_CLAZZ, ClazzHelper.class);
        clazz.setName(chooseClazzGradeName.clazzName);
        clazz.setGrade(chooseClazzGradeName.clazzGrade);
        helper.updateClazz(clazz);
    }

    @OnEvent(UPDATE_CLAZZ)
    public void updateClazz(Clazz newClazz) {
        hideProgressDialog();
        returnDataBack();
    }

    /**
     * Both modes end here, returning the chosen name under KEY_CLAZZ_NAME and the stored grade
     * number under KEY_CLAZZ_GRADE.
     */
    private void returnDataBack() {
        getReturnDataHelper()
                .add(KEY_CLAZZ_NAME, chooseClazzGradeName.getClazzName())
                .add(KEY_CLAZZ_GRADE, chooseClazzGradeName.clazzGrade)
                .returnData();
    }


    @Override
    protected void setTopTitleBar() {
        if (chooseClazzGradeName.isChooseGrade) {
            setTitleMiddleText(getString(R.string.grade));
        } else {
            setTitleMiddleText(getString(R.string.clazz));
        }
    }

    /**
     * Holds the picker's state; clazzGrade is only meaningful after a grade row is tapped, and
     * clazzName after a name is picked or typed.
     */
    class ChooseClazzGradeName extends ViewModel {
        public String clazzName;
        public int clazzGrade;
        public CreateClazzActivity.SchoolLevel schoolLevel;
        public List<String> dataList = Lists.newArrayList();

        boolean isChooseGrade; // 是否选择年级

        public String getClazzName() {
            return clazzName;
        }

        public void setChooseClazzNameMode() {
            setChooseClazz();
            dataList = Lists.newArrayList(getApplicationContext().getResources().getStringArray(R.array.clazz_name_list));
        }

        /**
         * Unknown levels fall back to the primary-school grade list.
         */
        public void setChooseClazzGradeMode() {
            setChooseGrade();
            int resId;
            switch (schoolLevel) {
                case PRIMARY_SCHOOL:
                    resId = R.array.primary_school_grades;
                    break;
                case MIDDLE_SCHOOL:
                    resId = R.array.middle_school_grades;
                    break;
                case HIGH_SCHOOL:
                    resId = R.array.high_school_grades;
                    break;
                default:
                    resId = R.array.primary_school_grades;
            }
            dataList = Lists.newArrayList(getApplicationContext().getResources().getStringArray(resId));
        }
    }

    /**
     * The flag is set before the title refresh because setTopTitleBar reads it.
     */
    private void setChooseGrade() {
        chooseClazzGradeName.isChooseGrade = true;
        setTopTitleBar();
    }

    private void setChooseClazz() {
        chooseClazzGradeName.isChooseGrade = false;
        setTopTitleBar();
    }

    /**
     * True when now falls in the window from 1 June 00:00:00 to 31 August 23:59:59 of the current
     * year, in the default time zone.
     */
    private boolean needNotifyUpgrade() {
        int nowYear = new DateTime().getYear();
        DateTime startOfUpgrade = new DateTime(nowYear, 6, 1, 0, 0, 0);
        DateTime endOfUpgrade = new DateTime(nowYear, 8, 31, 23, 59, 59);
        return AxtDateTimeUtils.isNowBetween(startOfUpgrade, endOfUpgrade);
    }


    /**
     * Inflates a new row for every position without reusing convertView, and shows each string as
     * the row text.
     */
    private class TextListAdapter extends BaseListAdapter<String> {
        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = getLayoutInflater().inflate(R.layout.simple_text_item, null);
            TextView textView = (TextView) ButterKnife.findById(convertView, R.id.text);
            textView.setText((CharSequence) getItem(position));
            return convertView;
        }
    }
}
