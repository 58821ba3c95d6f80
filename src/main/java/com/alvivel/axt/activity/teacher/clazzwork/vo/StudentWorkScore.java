/*
 * Pairs a student with that student's work score and orders a list of such pairs for display:
 * entries that have a score come first, highest score first, followed by entries without a score
 * in name order. getSortedStudentWorkScore splits the input into those two lists, sorts each,
 * assigns ranks to the top of the scored list, and joins them. Ranks are not stored in this object
 * but written into the shared Student, so ranking a list changes every Student it refers to.
 */
package com.alvivel.axt.activity.teacher.clazzwork.vo;

import com.alvivel.axt.model.ISortableByFieldAbbr;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.WorkScore;
import com.alvivel.axt.utils.AxtCollectionUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class StudentWorkScore implements ISortableByFieldAbbr {
    /**
     * Map keys used only between getClassifiedStudentWorkScore and getSortedStudentWorkScore to
     * hand back the two lists.
     */
    private static final String SCORED_VOS = "SCORED_VO";
    private static final String UNSCORED_VOS = "UNSCORED_VO";

    private Student student;
    private WorkScore workScore;

    public StudentWorkScore(Student student, WorkScore workScore) {
        this.student = student;
        this.workScore = workScore;
    }

    private static Map<String, List<StudentWorkScore>> getClassifiedStudentWorkScore(List<StudentWorkScore> studentWorkScores) {
        List<StudentWorkScore> scoredList = Lists.newArrayList();
        List<StudentWorkScore> unScoredList = Lists.newArrayList();

        Map<String, List<StudentWorkScore>> workScoreMap = Maps.newHashMap();
        workScoreMap.put(SCORED_VOS, scoredList);
        workScoreMap.put(UNSCORED_VOS, unScoredList);

        for (StudentWorkScore studentWorkScore : studentWorkScores) {
            // An entry counts as scored only when both the WorkScore and its score are present, so
            // sortByScore never meets a missing score.
            if (studentWorkScore.getWorkScore() != null && studentWorkScore.getWorkScore().getScore() != null) {
                scoredList.add(studentWorkScore);
            } else {
                unScoredList.add(studentWorkScore);
            }
        }

        sortByScore(scoredList);
        // Ranking must follow the descending sort, since setTopThreeStudents compares each entry
        // only with the one before it.
        setTopThreeStudents(scoredList);
        sortByName(unScoredList);

        return workScoreMap;
    }

    /**
     * Returns a new list and leaves the input order alone. Example: scores 80, none, 95 give 95,
     * 80, then the unscored entry.
     */
    public static List<StudentWorkScore> getSortedStudentWorkScore(List<StudentWorkScore> studentWorkScores) {
        List<StudentWorkScore> sortedWorkScoreList = Lists.newArrayList();
        Map<String, List<StudentWorkScore>> workScoreMap = getClassifiedStudentWorkScore(studentWorkScores);
        sortedWorkScoreList.addAll(workScoreMap.get(SCORED_VOS));
        sortedWorkScoreList.addAll(workScoreMap.get(UNSCORED_VOS));

        return sortedWorkScoreList;
    }

    private static void sortByScore(List<StudentWorkScore> studentWorkScores) {
        // Descending by score; equal scores fall back to AxtCollectionUtil.sortByNameRule so ties
        // are ordered by name.
        Collections.sort(studentWorkScores, new Comparator<StudentWorkScore>() {
            @Override
            public int compare(StudentWorkScore lhs, StudentWorkScore rhs) {
                if (rhs.getWorkScore().getScore().compareTo(lhs.getWorkScore().getScore()) == 0) {
                    return AxtCollectionUtil.sortByNameRule(lhs, rhs);
                }
                return rhs.getWorkScore().getScore().compareTo(lhs.getWorkScore().getScore());
            }
        });
    }

    private static void sortByName(List<StudentWorkScore> studentWorkScores) {
        Collections.sort(studentWorkScores, new Comparator<StudentWorkScore>() {
            @Override
            public int compare(StudentWorkScore lhs, StudentWorkScore rhs) {
                return AxtCollectionUtil.sortByNameRule(lhs, rhs);
            }
        });
    }

    /**
     * Gives dense ranks (1, 2, 3...) while walking the sorted list, and stops at the first new
     * score once at least three students have been ranked, so every student tied with the last
     * ranked score still gets that rank. Example: 95, 90, 90, 80 gives ranks 1, 2, 2, then 80 is
     * reached with three ranked and the loop breaks; entries after the break keep whatever rank
     * their Student already had.
     */
    private static void setTopThreeStudents(List<StudentWorkScore> studentWorkScores) {

        int currentRank = 0;
        int atRankStudentCount = 0;
        StudentWorkScore lastStudentWorkScore = null;
        for (StudentWorkScore studentWorkScore : studentWorkScores) {
            if (lastStudentWorkScore == null) {
                atRankStudentCount++;
                studentWorkScore.setStudentRank(++currentRank);
            } else {
                if (studentWorkScore.getScore().compareTo(lastStudentWorkScore.getScore()) == 0) {
                    atRankStudentCount++;
                    studentWorkScore.setStudentRank(currentRank);
                } else {
                    if (atRankStudentCount >= 3) {
                        break;
                    }
                    atRankStudentCount++;
                    studentWorkScore.setStudentRank(++currentRank);

                }

            }
            lastStudentWorkScore = studentWorkScore;

        }
    }


    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public WorkScore getWorkScore() {
        return workScore;
    }

    public void setWorkScore(WorkScore workScore) {
        this.workScore = workScore;
    }

    public int getStudentRank() {
        return student.getRank();
    }

    public void setStudentRank(int rank) {
        student.setRank(rank);
    }

    /**
     * A missing work score or score reads as 0, so setTopThreeStudents can compare scores without
     * null checks.
     */
    public Float getScore() {
        return workScore != null && workScore.getScore() != null ? workScore.getScore().floatValue() : 0f;
    }


    @Override
    public String getSortableField() {
        return student.getDisplayName();
    }

    @Override
    public String getSortableAbbr() {
        return student.getSortableAbbr();
    }

    @Override
    public void setSortableAbbr(String sortableAbbr) {
        student.setSortableAbbr(sortableAbbr);
    }
}
