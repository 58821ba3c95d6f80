/*
 * Lets the user tap primary, middle or high school and returns the matching
 * CreateClazzActivity.SchoolLevel to the caller under KEY_SCHOOL_LEVEL.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

public class SchoolLevelActivity extends MainFrameActivity {

    public static final String KEY_SCHOOL_LEVEL = "KEY_SCHOOL_LEVEL";

    @OnClick({R.id.primary_school_layout, R.id.middle_school_layout, R.id.high_school_layout})
    void clickItem(LinearLayout layout) {
        // Example: a tap on middle_school_layout returns RESULT_OK with MIDDLE_SCHOOL. An id
        // outside the three cases returns RESULT_CANCELED with a null level.
        int resultCode = RESULT_OK;
        CreateClazzActivity.SchoolLevel schoolLevel = null;
        switch (layout.getId()) {
            case R.id.primary_school_layout:
                schoolLevel = CreateClazzActivity.SchoolLevel.PRIMARY_SCHOOL;
                break;
            case R.id.middle_school_layout:
                schoolLevel = CreateClazzActivity.SchoolLevel.MIDDLE_SCHOOL;
                break;
            case R.id.high_school_layout:
                schoolLevel = CreateClazzActivity.SchoolLevel.HIGH_SCHOOL;
                break;
            default:
                resultCode = RESULT_CANCELED;
                break;
        }
        getReturnDataHelper().add(KEY_SCHOOL_LEVEL, schoolLevel).setResultCode(resultCode).returnData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_level);
        // Binding after setContentView lets clicks on the three layouts reach clickItem.
        ButterKnife.bind(this);
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(getString(R.string.school_level_label));
    }
}
