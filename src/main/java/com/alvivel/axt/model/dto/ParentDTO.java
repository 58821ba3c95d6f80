package com.alvivel.axt.model.dto;

import com.alvivel.axt.model.Parent;

/**
 * A response holding a parent.
 */
public class ParentDTO {

    private Parent parent;

    public Parent getParent() {
        return parent;
    }
}
