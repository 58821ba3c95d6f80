/*
 * A panel of five icon buttons for adding members to a class. ButterKnife binds the buttons and
 * their click handlers. Each handler opens a different activity through ActivityUtil.jump, passing
 * a Bundle built from the current Clazz. setData must be called before any click, because every
 * handler reads both the stored class and the stored activity.
 */
package com.alvivel.axt.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.my.ClazzQRCodeActivity;
import com.alvivel.axt.activity.teacher.members.AddMembersByClazzsActivity;
import com.alvivel.axt.activity.teacher.members.InvitationActivity;
import com.alvivel.axt.activity.teacher.members.add.TeacherSearchStudentActivity;
import com.alvivel.axt.activity.teacher.members.add.TeacherSearchTeacherActivity;
import com.alvivel.axt.model.Clazz;

public class ViewForAddClazzMember extends LinearLayout {
    @BindView(R.id.add_teacher)
    ViewForSquareIconWithTwoText addTeacher;
    @BindView(R.id.add_student)
    ViewForSquareIconWithTwoText addStudent;
    @BindView(R.id.send_invitation)
    ViewForSquareIconWithTwoText sendInvitation;
    @BindView(R.id.qr_code)
    ViewForSquareIconWithTwoText qrCode;
    @BindView(R.id.add_by_clazz)
    ViewForSquareIconWithTwoText addMemberByClazz;

    private Clazz clazz;
    private Activity activity;

    public ViewForAddClazzMember(Context context) {
        this(context,null);
    }

    public ViewForAddClazzMember(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ViewForAddClazzMember(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation comes before ButterKnife.bind because binding finds the children by id, and
        // setUI then uses the bound fields.
        LayoutInflater.from(context).inflate(R.layout.view_for_add_clazz_member,this);
        ButterKnife.bind(this);
        setUI();
    }

    private void setUI() {
        addTeacher.setIconImg(R.drawable.icon_addteacher);
        addStudent.setIconImg(R.drawable.icon_addstudent);
        sendInvitation.setIconImg(R.drawable.icon_addletter);
        qrCode.setIconImg(R.drawable.icon_addqrcode);
        addMemberByClazz.setIconImg(R.drawable.icon_add_class_blue);
    }

    /**
     * Stores the class for the extras and the activity used to start each screen; nothing is
     * displayed from them.
     */
    public void setData(Clazz clazz,Activity activity) {
        this.clazz = clazz;
        this.activity = activity;
    }

    /**
     * Every target screen gets the same two extras: the class id under clazz_id and the whole
     * Clazz under KEY_CLAZZ. putSerializable requires Clazz to be Serializable.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("clazz_id", clazz.getId());
        bundle.putSerializable("KEY_CLAZZ", clazz);
        return bundle;
    }

    /**
     * Opens the teacher search screen for the stored class.
     */
    @OnClick(R.id.add_teacher)
    public void addTeacher() {
        ActivityUtil.jump(activity, TeacherSearchTeacherActivity.class, getBundle());
    }

    @OnClick(R.id.add_student)
    public void addStudent() {
        ActivityUtil.jump(activity, TeacherSearchStudentActivity.class, getBundle());
    }

    @OnClick(R.id.send_invitation)
    public void sendInvitation() {
        ActivityUtil.jump(activity, InvitationActivity.class, getBundle());
    }

    @OnClick(R.id.qr_code)
    public void qrCode() {
        ActivityUtil.jump(activity, ClazzQRCodeActivity.class, getBundle());
    }

    /**
     * Opens the screen for adding members from other classes.
     */
    @OnClick(R.id.add_by_clazz)
    public void addByClazz() {
        ActivityUtil.jump(activity, AddMembersByClazzsActivity.class, getBundle());
    }
}
