package com.alvivel.axt.activity.teacher.members.add;

/**
 * Runs the search of a TeacherSearchBaseActivity when its search button is tapped.
 */
public interface TeacherSearch {
    void search(String content);
}
