/*
 * Result view of one student's homework, adding the stored HomeWorkResult and a rank to the
 * inherited detail fields.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.axt.model.HomeWorkResult;

public class StduentHomeworkResultVO extends HomeworkResultDetailVo {
    private HomeWorkResult result;
    /**
     * Rank starts at 0 until a setter assigns one.
     */
    private Integer studentRank = 0;

    public HomeWorkResult getResult() {
        return result;
    }

    public void setResult(HomeWorkResult result) {
        this.result = result;
    }

    public Integer getStudentRank() {
        return studentRank;
    }

    public void setStudentRank(int studentRank) {
        this.studentRank = studentRank;
    }
}
