/*
 * Per-student homework summary holding the student, the package group with each package's
 * completion, the finish rate, the score and the identifiers. Static helpers work on an ordered
 * list of these summaries. isFirst and isLast compare a candidate's id against the ends of the
 * list, and isOnlyOneStudent combines the two. A filter collects the summaries whose given package
 * is finished.
 */
package com.alvivel.axt.model.dto;

import android.util.Log;

import com.alvivel.axt.model.HomeworkPackage;
import com.alvivel.axt.model.HomeworkPackageGroup;
import com.alvivel.axt.model.Student;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//每个学生作业详情 
public class StudentHomeworkPackageGroupResultVO implements Serializable{

    private static final long serialVersionUID = 1L;

    //学生信息 
    private Student student;

    //作业包信息以及包的完成情况
    private HomeworkPackageGroup homeworkPackageGroup;

    //作业完成率
    private int fnishedRate;

    //作业分数
    private int score;

    //作业ID（学生本次作业结果ID）
    private String id;

    //作业Id
    private String homeworkId;

    /**
     * Only the result id is set here; the other fields stay null or 0 until their setters run.
     */
    public StudentHomeworkPackageGroupResultVO(String id) {
        this.id = id;
    }


    /**
     * Matching is by id, not by identity, so the last element's id must be non-null; a null or
     * empty list, or a null candidate, yields false.
     */
    public static boolean isLast(List<StudentHomeworkPackageGroupResultVO> studentPackageResultVOs, StudentHomeworkPackageGroupResultVO currentVO) {
        return studentPackageResultVOs != null && studentPackageResultVOs.size() > 0 && currentVO!=null && studentPackageResultVOs.get(studentPackageResultVOs.size() - 1).getId().equals(currentVO.getId());
    }

    public static boolean isFirst(List<StudentHomeworkPackageGroupResultVO> studentPackageResultVOs, StudentHomeworkPackageGroupResultVO currentVO) {
        return studentPackageResultVOs != null && studentPackageResultVOs.size() > 0 && currentVO!=null && studentPackageResultVOs.get(0).getId().equals(currentVO.getId());
    }

    /**
     * True when the candidate's id matches both ends: a one-element list with id "a" and a
     * candidate with id "a" passes both checks, and so does a longer list whose first and last ids
     * are both "a".
     */
    public static boolean isOnlyOneStudent(List<StudentHomeworkPackageGroupResultVO> studentPackageResultVOs, StudentHomeworkPackageGroupResultVO currentVO) {
        return isFirst(studentPackageResultVOs, currentVO) && isLast(studentPackageResultVOs, currentVO);
    }

    /**
     * The input list, each group's package list and each package's result must be non-null; output
     * order follows the input.
     */
    public static List<StudentHomeworkPackageGroupResultVO> getAllVOsWithPackageResultFinishedByPackageId(List<StudentHomeworkPackageGroupResultVO> packageGroupResultVOs, String packageId) {
        List<StudentHomeworkPackageGroupResultVO>result = new ArrayList<StudentHomeworkPackageGroupResultVO>();
        for(final StudentHomeworkPackageGroupResultVO studentHomeworkPackageGroupResultVO : packageGroupResultVOs){
            Log.e("vo size:",""+packageGroupResultVOs.size());
            List<HomeworkPackage> homeworkPackages = studentHomeworkPackageGroupResultVO.getHomeworkPackageGroup().getHomeworkPackages();
            for(HomeworkPackage homeworkPackage: homeworkPackages) {
                // A summary is added once per matching finished package, so a group listing the
                // same package id twice adds it twice.
                if(homeworkPackage.getId().equals(packageId)&&homeworkPackage.getHomeworkPackageResult().isPackageFinished())
                    result.add(studentHomeworkPackageGroupResultVO);
            }

        }
        return result;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public HomeworkPackageGroup getHomeworkPackageGroup() {
        return homeworkPackageGroup;
    }

    public void setHomeworkPackageGroup(HomeworkPackageGroup homeworkPackageGroup) {
        this.homeworkPackageGroup = homeworkPackageGroup;
    }

    public int getFnishedRate() {
        return fnishedRate;
    }

    public void setFnishedRate(int fnishedRate) {
        this.fnishedRate = fnishedRate;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    //作业ID（学生本次作业结果ID）
    private String homeworkResultId;

    public String getHomeworkResultId() {
        return homeworkResultId;
    }

    public void setHomeworkResultId(String homeworkResultId) {
        this.homeworkResultId = homeworkResultId;
    }
}
