package com.alvivel.axt.event;

import com.alvivel.axt.model.Student;

/**
 * Posted after a student's membership was recharged, so the member list shows the new visa.
 */
public class RefreshMembersVisaEvent {
    private Student student;

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }
}
