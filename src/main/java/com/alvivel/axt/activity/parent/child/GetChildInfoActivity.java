package com.alvivel.axt.activity.parent.child;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.model.Student;

/**
 * Info screen of a child the parent has just created: photo, English name, relationship and the
 * child's initial password. Saving goes to the parent home tab.
 */
public class GetChildInfoActivity extends AddChildInfoBaseActivity implements UpdateChild {

    @Override
    void init(Student student) {
        super.init(student);
        updateChild = this;
    }

    @Override
    public void saveChild(Student student) {
        ActivityUtil.jump(this, ParentTabHomeActivity.class, 0, null, true);
        finish();
    }
}
