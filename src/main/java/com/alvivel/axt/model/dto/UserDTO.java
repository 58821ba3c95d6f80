package com.alvivel.axt.model.dto;

import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user with the role record of this client (teacher or parent) and, with
 * additional_info, the parent's children and the classes.
 */
public class UserDTO implements Serializable, Routeable<String> {

    private User user;

    private Teacher teacher;

    private Parent parent;

    private List<Student> children;

    private List<Clazz> clazzs;

    /**
     * Whether the role's base info (name, area, ...) has been filled in.
     */
    @SerializedName("state_finished")
    private boolean statusFinished;

    /**
     * The user's id: the remote layer takes a reply of this type as a Routeable, like the models.
     */
    @Override
    public String getId() {
        return user == null ? null : user.getId();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public Parent getParent() {
        return parent;
    }

    public void setParent(Parent parent) {
        this.parent = parent;
    }

    public List<Student> getChildren() {
        return children;
    }

    public List<Clazz> getClazzs() {
        return clazzs;
    }

    public boolean isStatusFinished() {
        return statusFinished;
    }
}
