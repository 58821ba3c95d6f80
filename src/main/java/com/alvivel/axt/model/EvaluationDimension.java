package com.alvivel.axt.model;

/**
 * A dimension a course's students are rated in, at its position.
 */
public class EvaluationDimension extends BaseModel<String> {

    private String id;

    private String name;

    private Integer position;

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPosition() {
        return position;
    }
}
