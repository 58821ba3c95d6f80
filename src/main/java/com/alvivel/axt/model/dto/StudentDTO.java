/*
 * Holds a child student and a list of icon resources. afterDeserialize runs the inherited cascade
 * extraction on the child and returns the child rather than this wrapper, so icons are not part of
 * that result.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Student;

import java.util.List;

public class StudentDTO extends BaseJsonDTO {

    private List<Resource> icons;

    private Student child;

    public List<Resource> getIcons() {
        return icons;
    }

    public void setIcons(List<Resource> icons) {
        this.icons = icons;
    }

    public Student getChild() {
        return child;
    }

    public void setChild(Student child) {
        this.child = child;
    }

    @Override
    public Object afterDeserialize() {
        extractEntityCascade(child, child);
        return child;
    }
}
