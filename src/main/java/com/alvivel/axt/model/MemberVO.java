/*
 * Builds display rows for a class member list that mixes teachers and students, and flags each one
 * that already belongs to a given class. changeToMemberVo produces these rows from Teacher and
 * Student models. It reads class membership from the ClazzTeacherManager and ClazzStudentManager
 * singletons, so those must hold current data before it is called. isChecked is never set here and
 * is left for callers to manage. getId always returns null, so id-based logic cannot tell two
 * instances apart.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.ClazzTeacherManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberVO extends BaseModel<String> {
    private String name;
    private Map<String, String> avatar;
    /**
     * Decides which id field is filled: teacherId for teachers and pid (the student's passport id)
     * for students, with the other left null.
     */
    private boolean isTeacher;
    private String pid;
    private String teacherId;
    /**
     * True when the member's list of class ids contains the target class id passed to
     * changeToMemberVo.
     */
    private boolean isAdded;
    private boolean isChecked;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public Map<String, String> getAvatar() {
        return avatar;
    }

    public void setAvatar(Map<String, String> avatar) {
        this.avatar = avatar;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    /**
     * Teachers come first and then students, each in input order. Null or empty lists add nothing,
     * and the result is never null. Teachers are looked up by teacher id and students by passport
     * id. clazz must be non-null whenever any member is present, because clazz.getId() is called
     * for each one. Example: 2 teachers and 3 students give 5 rows, with the teachers at indices 0
     * and 1.
     */
    public static List<MemberVO> changeToMemberVo(List<Teacher> teachers, List<Student> students, Clazz clazz) {
        List<MemberVO> memberVOList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(teachers)) {
            for (Teacher teacher : teachers) {
                MemberVO memberVO = new MemberVO();
                // The raw Map cast skips generic checking of the icon's contents.
                memberVO.setAvatar((Map) teacher.getIcon());
                memberVO.setName(teacher.getDisplayName());
                memberVO.setTeacher(true);
                memberVO.setTeacherId(teacher.getId());
                List<String> clazzIds = ClazzTeacherManager.getInstance().getClazzIds(teacher.getId());
                // A null or empty class-id list counts as not added.
                if(CollectionUtils.isNotEmpty(clazzIds) && clazzIds.contains(clazz.getId())) {
                    memberVO.setAdded(true);
                } else {
                    memberVO.setAdded(false);
                }
                memberVOList.add(memberVO);
            }

        }
        if (CollectionUtils.isNotEmpty(students)) {
            for (Student student : students) {
                MemberVO memberVO = new MemberVO();
                memberVO.setAvatar(student.getAvatar());
                memberVO.setName(student.getDisplayName());
                memberVO.setTeacher(false);
                memberVO.setPid(student.getPassportId());

                // Students' memberships are keyed by passport id, not by model id.
                List<String> clazzIds = ClazzStudentManager.getInstance().getClazzIds(student.getPassportId());
                if(CollectionUtils.isNotEmpty(clazzIds) && clazzIds.contains(clazz.getId())) {
                    memberVO.setAdded(true);
                } else {
                    memberVO.setAdded(false);
                }

                memberVOList.add(memberVO);
            }
        }
        return memberVOList;
    }

    /**
     * Always null, since a row combines two kinds of member with different ids.
     */
    @Override
    public String getId() {
        return null;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
