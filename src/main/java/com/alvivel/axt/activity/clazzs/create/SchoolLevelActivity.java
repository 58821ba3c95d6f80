/*
 * Lets the user pick one of three school-level rows and returns that choice to the calling
 * activity under KEY_SCHOOL_LEVEL, with a result code. The value returned is
 * CreateClazzActivity.SchoolLevel. The nested SchoolLevel enum declared here is a separate type
 * whose toString gives each level's localized display name.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity;
import com.google.common.collect.Maps;

import java.util.Map;

public class SchoolLevelActivity extends MainFrameActivity {
    public static final String KEY_SCHOOL_LEVEL = "KEY_SCHOOL_LEVEL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_level);
        ButterKnife.bind(this);
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(getString(R.string.school_level_label));
    }


    /**
     * All three bound rows map to a level, so the default branch runs only for some other id; it
     * returns RESULT_CANCELED with a null level.
     */
    @OnClick({ R.id.primary_school_layout, R.id.middle_school_layout, R.id.high_school_layout })
    void clickItem(LinearLayout linearLayout) {
        CreateClazzActivity.SchoolLevel schoolLevel = null;
        int resultCode = Activity.RESULT_OK;
        switch (linearLayout.getId()) {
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
            resultCode = Activity.RESULT_CANCELED;
        }

        // The level and the result code travel together. For example, tapping middle_school_layout
        // sends MIDDLE_SCHOOL with RESULT_OK.
        getReturnDataHelper().add(KEY_SCHOOL_LEVEL, schoolLevel).setResultCode(resultCode).returnData();
    }

    /**
     * toString reads a map that the static block fills once, when the enum class is first loaded.
     * Each of the three constants is put into the map, so toString never returns null.
     */
    public enum SchoolLevel {
        PRIMARY_SCHOOL, MIDDLE_SCHOOL, HIGH_SCHOOL;

        private static Map<SchoolLevel, String> schoolLevelToName = Maps.newHashMap();
        /**
         * The application context is read at class initialization, so AxtApplication.getContext()
         * must already be usable the first time this enum is touched.
         */
        private static Context context = AxtApplication.getContext();

        static {
            schoolLevelToName.put(PRIMARY_SCHOOL, context.getString(R.string.primary_school));
            schoolLevelToName.put(MIDDLE_SCHOOL, context.getString(R.string.middle_school));
            schoolLevelToName.put(HIGH_SCHOOL, context.getString(R.string.high_school));
        }

        @Override
        public String toString() {
            return schoolLevelToName.get(this);
        }
    }

}
