/*
 * Mutable holder that pairs a homework with one student through setters. Both are null until set,
 * and nothing here ties one to the other.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.model.Student;

/**
 * A homework with the student whose results are shown.
 */
public class HomeworkResultDetailVo {

    private HomeWork homeWork;

    private Student student;

    public HomeWork getHomeWork() {
        return homeWork;
    }

    public void setHomeWork(HomeWork homeWork) {
        this.homeWork = homeWork;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }
}
