/*
 * Local store for parents that resolves their children by going from parent id to parent-student
 * rows, then passport ids, then stored students. Class maps, the filter for children the parent
 * created, and a class-membership check all build on that lookup. The update helpers replace the
 * whole parent table with one row and then sync the session user. createOrUpdate keeps a stored
 * LeanCloud uid when incoming data lacks one.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.ParentStudent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.util.ModelUtil;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.Map;

public class ParentManager extends BaseManager<Parent, String> {
    protected ParentManager(Class<Parent> dataClass) throws Exception {
        super(dataClass);
    }

    public static ParentManager getInstance() {
        return (ParentManager) BaseManager.getInstance();
    }

    public String getIdByUserId(String userId) {
        Parent parent = getByUserId(userId);
        // Returns null when no parent row has this user id.
        return parent != null ? parent.getId() : null;
    }

    public Parent getByUserId(String userId) {
        return queryFirstForFieldValues(ImmutableMap.of("user_id", userId));
    }

    public List<Student> getChildren(String parentId) {
        List<ParentStudent> parentStudents = ParentStudentManager.getInstance().getByParentId(parentId);
        List<String> pids = ModelUtil.getPassportIds(parentStudents);

        // Students are keyed by passport id so each relation row can find its student directly.
        Map<String, Student> students = ModelUtil.list2MapByPassportId(StudentManager.getInstance().getByPids(pids));
        List<Student> result = Lists.newArrayList();
        // Walking the relation rows keeps their ascending sort_order; a relation whose student is
        // not stored is skipped, so relations for A, B and C with only A and C stored give [A, C].
        for (ParentStudent ps : parentStudents) {
            String pid = ps.getPassportId();
            if (students.containsKey(pid)) {
                result.add(students.get(pid));
            }
        }

        return result;
    }

    public List<String> getChildrenPassportIds(String parentId) {
        return ModelUtil.getPassportIds(getChildren(parentId));
    }

    public Map<Student, List<Clazz>> getChildrenClazzs(String parentId) {
        List<Student> students = getChildren(parentId);
        Map<Student, List<Clazz>> result = Maps.newHashMap();

        ClazzManager clazzManager = ClazzManager.getInstance();

        for (Student s : students) {
            // This runs one class query per child.
            result.put(s, clazzManager.queryClazzsByStudent(s));
        }

        return result;
    }

    public void saveChildAndCreateParentStudent(Student student, String pid) {
        AxtSession session = AxtApplication.getCurrentSession();

        // The student is saved even when the session user has no parent row; the link uses the pid
        // argument, not the student's own passport id, and ParentStudentManager.create skips an
        // existing pair.
        StudentManager.getInstance().createOrUpdate(student);
        String parentId = ParentManager.getInstance().getIdByUserId(session.getUser().getId());
        if (parentId != null) {
            ParentStudentManager.getInstance().create(parentId, pid);
        }
    }

    public void updateParentAfterDropTable(Parent parent) {
        // The whole parent table is cleared first, so afterwards this parent is the only stored
        // row.
        ParentManager.getInstance().clearTable(ParentManager.getInstance().getConnectionSource());
        ParentManager.getInstance().createOrUpdate(parent);
    }

    public void updateUserWithParent(Parent parent) {
        AxtSession session = AxtApplication.getCurrentSession();
        User user = User.updateSessionUserWithParent(session.getUser(), parent);
        UserManager.getInstance().createOrUpdate(user);
    }

    public void updateParentAndUser(Parent parent) {
        // The parent table is replaced before the session user is updated from the same parent.
        updateParentAfterDropTable(parent);
        updateUserWithParent(parent);
    }


    public boolean isDaqiaoMember() {
        ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();

        // The current user's role id is used as the parent id.
        List<Student> children =
                StudentManager.getInstance().getChildrenByParentId(AxtApplication.getCurrentUserRoleId());
        for (Student child : children) {
            // Children with no class ids are skipped without a query, and the search stops at the
            // first matching class.
            if (CollectionUtils.isNotEmpty(child.getClazzIds())) {
                List<Clazz> clazzs = clazzStudentManager.getClazzsByPassportId(child.getPassportId());
                for (Clazz clazz : clazzs) {
                    if (clazz.isClazzBelongToDAWY()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /* For Parent, 自己拉新的孩子*/
    public List<Student> getSelfCreateChildren(String parentId) {
        List<Student> result = Lists.newArrayList();
        List<Student> children = getChildren(parentId);
        if (CollectionUtils.isNotEmpty(children)) {
            for (Student child : children) {
                if (child.isWithCreate()) {
                    result.add(child);
                }
            }
        }
        return result;
    }

    public Map<String, Student> getSelfChildrenMap(String parentId) {
        Map<String, Student> result = Maps.newHashMap();
        List<Student> children = getChildren(parentId);
        if (CollectionUtils.isNotEmpty(children)) {
            for (Student child : children) {
                // Keys are passport ids; if two children share one, the later child overwrites the
                // earlier.
                result.put(child.getPassportId(), child);
            }
        }
        return result;
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(Parent data) {
        // A stored uid fills in only a missing one; an incoming non-null uid always replaces the
        // stored value.
        if (data.getLeanCloudUid() == null){
            Parent oldParent = queryForId(data.getId());
            if (oldParent != null && oldParent.getLeanCloudUid() != null){
                data.setLeanCloudUid(oldParent.getLeanCloudUid());
            }
        }
        return super.createOrUpdate(data);
    }
}
