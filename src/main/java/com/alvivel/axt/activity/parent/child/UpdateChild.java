package com.alvivel.axt.activity.parent.child;

import com.alvivel.axt.model.Student;

/**
 * Receives the child saved by AddChildInfoBaseActivity and decides where the screen goes next.
 */
public interface UpdateChild {
    void saveChild(Student student);
}
