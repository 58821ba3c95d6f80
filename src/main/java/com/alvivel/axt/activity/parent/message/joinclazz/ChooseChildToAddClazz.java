/*
 * Lists the students passed in through the intent as a single-choice list and forwards the chosen
 * one to AddChosenChildToClazzActivity when the title bar's right area is tapped. Each row carries
 * its Student as its view tag. currentChosenView points at the row whose green check is shown,
 * starting with the first row. Row clicks move the check, and goToJoinClazz reads the student from
 * that row's tag.
 */
package com.alvivel.axt.activity.parent.message.joinclazz;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.view.ViewForAvatarWithLeftRightText;

import java.util.List;

public class ChooseChildToAddClazz extends MainFrameActivity {

    /**
     * Holds one row per student; it is emptied before each fill so that a repeated call does not
     * duplicate rows.
     */
    @BindView(R.id.no_clazz_children_container)
    LinearLayout noClazzChildrenContainer;

    /**
     * The row that currently shows the check icon; its tag is the Student that is sent on.
     */
    private ViewForAvatarWithLeftRightText currentChosenView;
    private List<Student> noClazzStudents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_choose_child_to_add_clazz);
        showStudents();

        lib_title_middle_text.setText(R.string.child_join_clazz);
    }

    @Override
    protected void handleBundleData() {
        // Unchecked cast: the "KEY_STUDENTS" extra is expected to hold a List<Student>.
        noClazzStudents = (List<Student>) getIntent().getSerializableExtra("KEY_STUDENTS");
    }

    @Override
    protected void setTopTitleBar() {
        ViewUtil.setVisible(lib_title_right_layout);
        setLeftTitleToCancel();
    }

    @OnClick(R.id.lib_title_right_layout)
    void goToJoinClazz() {
        // Sends the fixed caller code 2 together with the checked student.
        getActivityJumper().to(AddChosenChildToClazzActivity.class)
                .add("FROM_ACTIVITY_CODE", 2)
                .add("KEY_STUDENT", (Student) currentChosenView.getTag())
                .jump();

    }

    private void showStudents() {
        noClazzChildrenContainer.removeAllViews();

        for (int i = 0; i < noClazzStudents.size(); i++) {
            ViewForAvatarWithLeftRightText itemView = initItemView(noClazzStudents.get(i));

            // The first row starts selected and keeps its check, while every later row hides it,
            // so one check is visible; with three students, row 0 is checked, rows 1 and 2 are
            // not, and row 2 also drops its bottom line.
            if (i == 0) {
                currentChosenView = itemView;
            } else {
                itemView.setRightIconGone();
            }
            if (i == (noClazzStudents.size() - 1)) {
                itemView.hideBottomLine();
            }
            noClazzChildrenContainer.addView(itemView);
        }
    }

    private ViewForAvatarWithLeftRightText initItemView(Student student) {
        ViewForAvatarWithLeftRightText itemView = new ViewForAvatarWithLeftRightText(this);
        itemView.setValueToView(student.getDisplayAvatarUrl(), student.getDisplayName(), true);
        itemView.setRightIcon(R.drawable.icon_check_green);
        itemView.setTag(student);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickItemView) {
                preventViewMultipleClick(clickItemView);
                // Tapping the row that is already checked changes nothing; otherwise the check
                // moves from the old row to the tapped one, so one row stays selected.
                if (currentChosenView != clickItemView) {
                    currentChosenView.setRightIconGone();
                    currentChosenView = (ViewForAvatarWithLeftRightText) clickItemView;
                    currentChosenView.showRightIcon();
                }

            }
        });
        return itemView;
    }

}
