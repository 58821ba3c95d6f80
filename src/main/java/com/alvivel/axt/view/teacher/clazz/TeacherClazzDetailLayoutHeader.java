/*
 * Inflates the class-detail header layout into this view and binds its child views, then lets
 * callers fill in the class name and code and attach click handlers for the back icon, config
 * icon, member button and report button. Inflation must finish before ButterKnife.bind runs,
 * because binding looks up each child id in the view tree that inflation just attached. The class
 * icon is handed out as a raw ImageView, so image loading is left to the caller.
 */
package com.alvivel.axt.view.teacher.clazz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.view.AxtLinearLayout;

public class TeacherClazzDetailLayoutHeader extends AxtLinearLayout {

    @BindView(R.id.back_icon)
    ImageView backIcon;

    @BindView(R.id.clazz_detail_title)
    LinearLayout clazzDetailTitle;

    @BindView(R.id.report_button)
    LinearLayout reportButton;

    @BindView(R.id.clazz_icon)
    ImageView clazzIcon;

    @BindView(R.id.clazz_name)
    TextView clazzName;

    @BindView(R.id.member_button)
    LinearLayout memberButton;

    @BindView(R.id.config)
    ImageView config;

    @BindView(R.id.clazz_code)
    TextView clazzCode;

    public TeacherClazzDetailLayoutHeader(Context context) {
        this(context, null);
    }

    public TeacherClazzDetailLayoutHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeacherClazzDetailLayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated children directly under this layout,
        // which is what lets the following bind call find them by id.
        LayoutInflater.from(context).inflate(R.layout.teacher_clazz_detail_header_view, this);
        // Binding fails with an exception if the inflated layout is missing any of the ids
        // annotated above.
        ButterKnife.bind(this);
    }

    /**
     * Returns the bound view itself, so the caller loads or replaces the image directly.
     */
    public ImageView getClazzIconImageView() {
        return clazzIcon;
    }

    public void setClazzName(String clazzNameText) {
        this.clazzName.setText(clazzNameText);
    }

    public void setClazzCode(String clazzCodeText) {
        // The string resource is used as a format pattern with the code as its only argument, so
        // it needs exactly one placeholder for the code to appear.
        this.clazzCode.setText(String.format(getContext().getString(R.string.clazz_code_colon), clazzCodeText));
    }

    public void setConfigClickListener(OnClickListener onClickListener) {
        config.setOnClickListener(onClickListener);
    }

    public void setBackClickListener(OnClickListener onClickListener) {
        backIcon.setOnClickListener(onClickListener);
    }

    /**
     * Listener methods replace any listener already set on the same child view.
     */
    public void setMemberButtonClickListner(OnClickListener onClickListener) {
        memberButton.setOnClickListener(onClickListener);
    }

    public void setReportButtonClickListner(OnClickListener onClickListener) {
        reportButton.setOnClickListener(onClickListener);
    }
}
