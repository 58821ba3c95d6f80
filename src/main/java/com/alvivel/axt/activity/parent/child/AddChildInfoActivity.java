/*
 * Reuses the child-info base screen in its add-child form: init hides the create-only icon row and
 * the password row and registers this activity as the save callback, handleBundleData records
 * which page opened the screen, and saveChild uses that record to choose the next screen before
 * closing.
 */
package com.alvivel.axt.activity.parent.child;

import android.os.Bundle;
import android.view.View;

import com.alvivel.axt.activity.parent.my.MyChildrenActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.view.list.ChildrenAvatarListAdapter;

/**
 * 家长工作页--我的孩子--孩子的信息
 *
 */
public class AddChildInfoActivity extends AddChildInfoBaseActivity implements UpdateChild {
    /**
     * Read from the KEY_FROM extra in handleBundleData; saveChild switches on it, so only
     * HOMEPAGE, MYPAGE or CONTROLER lead to a jump, and any other value just finishes.
     */
    private String fromPage;
    public final static String KEY_FROM = "KEY_FROM";
    public final static String HOMEPAGE = "HOMEPAGE";
    public final static String MYPAGE = "MYPAGE";
    public final static String CONTROLER = "CONTROLER";

    @Override
    void init(Student student) {
        super.init(student);
        // Makes the base class call back into saveChild below when the child is saved.
        updateChild = this;
        clazzInfoIconLayoutForCreate.setVisibility(View.GONE);
        studentPwdLayout.setVisibility(View.GONE);
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        fromPage = getIntent().getExtras().getString(KEY_FROM);
    }

    @Override
    public void saveChild(Student student) {
        Bundle bd = new Bundle();
        bd.putBoolean("KEY_IS_ADD_CHILD", true);
        // HOMEPAGE and MYPAGE both store the child's passport id in the static
        // ChildrenAvatarListAdapter.pid and then open the home tab; CONTROLER opens
        // MyChildrenActivity and leaves pid as it was.
        switch (fromPage){
            case HOMEPAGE:
                ChildrenAvatarListAdapter.pid = student.getPassportId();
                getActivityJumper().add("KEY_IS_ADD_CHILD", true).to(ParentTabHomeActivity.class).jump(true);
                break;
            case MYPAGE:
                ChildrenAvatarListAdapter.pid = student.getPassportId();
                getActivityJumper().add("KEY_IS_ADD_CHILD", true).to(ParentTabHomeActivity.class).jump(true);
                break;
            case CONTROLER:
                getActivityJumper().add("KEY_IS_ADD_CHILD", true).to(MyChildrenActivity.class).jump(true);
                break;
            default:break;
        }

        // Runs after every branch, including default, so this screen always closes once saving is
        // done.
        finish();
    }

}
