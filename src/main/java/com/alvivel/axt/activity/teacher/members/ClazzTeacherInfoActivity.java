/*
 * Shows one teacher's avatar, name and mobile number, using the Teacher model taken from the
 * launching intent in handleBundleData. initData, run from onCreate, reads the model and its user
 * without null checks. The title bar gets a three-dot icon on the right.
 */
package com.alvivel.axt.activity.teacher.members;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import org.jsoup.helper.StringUtil;

public class ClazzTeacherInfoActivity extends MainFrameActivity {

    @BindView(R.id.round_avatar)
    ImageView roundAvatar;
    @BindView(R.id.button_teacher_name)
    ViewDisplayInfoClickableNoArrow buttonTeacherName;
    @BindView(R.id.button_teacher_phone)
    ViewDisplayInfoClickableNoArrow buttonTeacherPhone;
    private Teacher teacher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_clazz_teacher_info);
        initData();
    }

    private void initData() {
        teacher.loadIconUrl(roundAvatar);
        // Values are set as hints, not as value text, and the name is shown as stored with no
        // fallback.
        buttonTeacherName.setHint(teacher.getUser().getName());
        // The number goes through the mobile format string. A null or whitespace-only number
        // becomes the nil string, so a blank phone shows as the mobile label filled with nil.
        buttonTeacherPhone.setHint(String.format(getString(R.string.mobile),
                StringUtil.isBlank(teacher.getUser().getMobilePhone()) ? getString(R.string.nil) : teacher.getUser().getMobilePhone()));
    }

    @Override
    protected void setTopTitleBar() {
        setTitleMiddleText(R.string.teacher_info);

        ViewUtil.setVisible(lib_title_right_icon);
        ViewUtil.setVisible(lib_title_right_layout);
        ViewUtil.setInVisible(lib_title_right_text);

        lib_title_right_icon.setBackgroundResource(R.drawable.three_white_dot);
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected void handleBundleData() {
        // Must find a Teacher in the intent, because initData calls teacher.getUser() directly.
        teacher = getModelFromIntent(Teacher.class);
    }
}
