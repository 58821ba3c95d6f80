package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A child of the current parent, reached under the parent's "children" route.
 */
@RouteInfo(path = "children")
public class ParentChildren extends Student {

    public ParentChildren() {
    }

    /**
     * The given student as a child of the current parent, with all its values.
     */
    public ParentChildren(Student student) {
        for (Field field : Student.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    field.setAccessible(true);
                    field.set(this, field.get(student));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
