package com.alvivel.axt.activity.parent.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ImageUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.BaseParentActivity;
import com.alvivel.axt.activity.parent.setting.child.ChildManagerActivity;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.lib.util.TextColorSetter;
import com.alvivel.axt.model.Student;

import org.apache.commons.lang3.StringUtils;

/**
 * Confirmation screen shown after a child is created. The hidden left title area and the empty
 * onBackPressed leave the finish button as the only way out.
 */
public class BindNewCreatedChildActivity extends BaseParentActivity {

    private Student student;

    @BindView(R.id.initial_password_layout)
    protected LinearLayout initialPasswordLayout;

    @BindView(R.id.init_password_text)
    protected TextView initPasswordText;

    @BindView(R.id.child_name_text)
    TextView child_name_text;

    @BindView(R.id.child_relation_text)
    TextView child_relation_text;

    @BindView(R.id.aile_number_text)
    TextView aile_number_text;

    @BindView(R.id.finish_button)
    Button finishButton;

    @BindView(R.id.child_icon)
    ImageView child_icon;

    @BindView(R.id.alo_number_with_more_introduction)
    LinearLayout moreIntroduction;
    @BindView(R.id.more_introduction_line_1)
    TextView moreIntroductionLine1;
    @BindView(R.id.more_introduction_line_2)
    TextView moreIntroductionLine2;
    @BindView(R.id.more_introduction_line_3)
    TextView moreIntroductionLine3;

    private static final String COLOR_CODE_BLUE = "#0288b9";

    private static final String COLOR_CODE_LIGHT_GRAY = "#adadad";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_bind_new_created_child);
        lib_title_middle_text.setText(getString(R.string.add_success));
        moreIntroductionLine1.setText(TextColorSetter.getInstance().add(COLOR_CODE_LIGHT_GRAY,getString(R.string.alo_number_with_more_info_1)).parseToHtml());
        moreIntroductionLine2.setText(TextColorSetter.getInstance().add(COLOR_CODE_LIGHT_GRAY,getString(R.string.alo_number_with_more_info_2)).add(" ").add(COLOR_CODE_BLUE,getString(R.string.i_homework)).parseToHtml());
        moreIntroductionLine3.setText(TextColorSetter.getInstance().add(COLOR_CODE_LIGHT_GRAY,getString(R.string.alo_number_with_more_info_3_1)).add(" ")
                .add(COLOR_CODE_BLUE,getString(R.string.alo7_vw)).add(COLOR_CODE_LIGHT_GRAY,getString(R.string.alo_number_with_more_info_3_2)).parseToHtml());
        displayStudentInfo();
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        // The student must arrive as a Serializable under "KEY_STUDENT". Without intent extras,
        // getExtras() returns null and this line throws.
        student = (Student) getIntent().getExtras().getSerializable(
                "KEY_STUDENT");
    }

    @Override
    protected void setTopTitleBar () {
        super.setTopTitleBar();
        // Hides the title bar's left area so it offers no way back.
        ViewUtil.setInVisible(lib_title_left_layout);
    }

    /**
     * Does nothing, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.finish_button)
    protected void createChild(View view) {
        // Blocks repeated taps on the button for 1000 so a double tap does not start the next
        // screen twice.
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        ActivityUtil.jump(this, ChildManagerActivity.class, 0, null, true);
    }

    /**
     * Reads the student field, which only handleBundleData assigns, so this must run after the
     * bundle has been handled.
     */
    protected void displayStudentInfo() {
        child_name_text.setText(student.getChineseName());
        // Relation type is a numeric string: 1 is father, 2 mother, 3 other. Any other number
        // leaves the text as laid out. A non-numeric value makes parseInt throw
        // NumberFormatException.
        switch (Integer.parseInt(student.getRelationType())) {

            case 1:
                child_relation_text.setText(getString(R.string.father));
                break;

            case 2:
                child_relation_text.setText(getString(R.string.mother));
                break;

            case 3:
                child_relation_text.setText(getString(R.string.other_relation));
                break;

            default:
                break;
        }

        aile_number_text.setText(student.getPassportId());

        // A blank initial password leaves the field as laid out instead of showing empty text.
        if (StringUtils.isNotBlank(student.getInitPassword())) {
            initPasswordText.setText(student.getInitPassword());
        }
        ResourceManager.getInstance().getDBResource(student);
        ImageUtil.loadToImageView(student.getMinPhoto(),child_icon);
    }
}
