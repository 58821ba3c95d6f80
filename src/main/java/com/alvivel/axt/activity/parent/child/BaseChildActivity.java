/*
 * Supplies the child's student to child screens, fetching it once from getSerializableFromBundler
 * under KEY_STUDENT and caching it for later calls.
 */
package com.alvivel.axt.activity.parent.child;

import com.alvivel.axt.activity.parent.BaseParentActivity;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.BaseHelper;

public class BaseChildActivity<T extends BaseHelper> extends BaseParentActivity<T> {

    private Student student;

    @Override
    protected Student getStudent() {
        // A null result leaves the field null, so the lookup is repeated on the next call.
        if (student == null) {
            student = (Student) getSerializableFromBundler("KEY_STUDENT");
        }
        return student;
    }

}
