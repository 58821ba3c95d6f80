package com.alvivel.axt.activity.teacher.members.add;

/**
 * Sends the invitation of a TeacherSearchResultBaseActivity when its invite button is tapped.
 */
public interface TeacherInvite {
    void invite();
}
