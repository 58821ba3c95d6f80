/*
 * Stores User records and keeps the logged-in user in the application session matched with the
 * database. The session helpers read the current session from AxtApplication, change its user and
 * put it back. createUserWithAdditionInfo takes one UserDTO, saves its teacher, parent, user,
 * children and classes through their own managers, and then rebuilds the parent-child and
 * class-student links.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;

import java.sql.SQLException;
import java.util.List;

public class UserManager extends BaseManager<User, String> {
    public UserManager(Class<User> dataClass) throws SQLException {
        super(dataClass);
    }

    public static UserManager getInstance() {
        return (UserManager) BaseManager.getInstance();
    }

    /**
     * Reads a new copy from the database using the session user's id, so changes made only to the
     * session object do not appear in the result.
     */
    public static User getCurrentUser() {
        String userId = AxtApplication.getCurrentSession().getUser().getId();
        UserManager userManager = UserManager.getInstance();
        return userManager.queryForId(userId);
    }

    public String getNameById(String id) {
        return queryForId(id).getName();
    }

    // 修改完MobileNumber之后需要立即用这个方法修改session
    public User updateUserInSessionWithMobileNumber(String mobileNumber) {
        // Changes only the session object. A caller that needs the change stored must save the
        // returned user, as setMobileNumberToUserAndSave does.
        AxtSession session = AxtApplication.getCurrentSession();
        User user = session.getUser();
        user.setMobilePhone(mobileNumber);
        session.setUser(user);
        return user;
    }

    /**
     * Only the mobile number is taken from userNew; every other field saved comes from the session
     * user.
     */
    public void setMobileNumberToUserAndSave(User userNew) {
        User user = updateUserInSessionWithMobileNumber(userNew.getMobilePhone());
        UserManager.getInstance().createOrUpdate(user);
    }

    public void updateUserInSession(User userNew) {
        AxtSession session = AxtApplication.getCurrentSession();
        // Copies the session user's secure token onto the new user before saving, so replacing the
        // user keeps that token.
        userNew.secure_token = session.getUser().secure_token;
        UserManager.getInstance().createOrUpdate(userNew);
        session.setUser(userNew);
        AxtApplication.setCurrentSession(session);
    }


    public void createUserWithAdditionInfo(UserDTO userDTO) {

        Parent parent = userDTO.getParent();
        Teacher teacher = userDTO.getTeacher();
        List<Student> children = userDTO.getChildren();
        List<Clazz> clazzs = userDTO.getClazzs();
        User user = userDTO.getUser();

        // Entities are saved first and the relation steps below come after, so each link is
        // written after the records it points to.
        if (teacher != null) {
            TeacherManager.getInstance().createOrUpdate(teacher);

        }
        if (parent != null) {
            ParentManager.getInstance().createOrUpdate(userDTO.getParent());
        }

        if (user != null) {
            createOrUpdate(user);
        }

        if (CollectionUtils.isNotEmpty(children)) {
            StudentManager.getInstance().createOrUpdateList(userDTO.getChildren());
            if (parent != null) {
                // Parent-student links are rebuilt only when there is both a parent and a
                // non-empty list of children.
                ParentStudentManager.getInstance().rebuildParentStudentsRelation(parent.getId(), children);
            }
        }
        if (CollectionUtils.isNotEmpty(clazzs)) {
            ClazzManager.getInstance().createOrUpdateList(clazzs);
        }
        if (CollectionUtils.isNotEmpty(children)) {
            ClazzStudentManager clazzStudentManager = ClazzStudentManager.getInstance();
            // Empties the whole class-student table, not just the rows for these children. It then
            // adds one row for each class id of each child, and a child with no class ids gets no
            // rows.
            clazzStudentManager.clearTable();
            for (Student c : children) {
                if (CollectionUtils.isNotEmpty(c.getClazzIds())) {
                    for (String clazzId : c.getClazzIds()) {
                        clazzStudentManager.create(clazzId, c.getPassportId(), 1);
                    }
                }
            }
        }
    }
}
