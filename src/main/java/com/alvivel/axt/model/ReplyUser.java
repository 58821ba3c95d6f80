package com.alvivel.axt.model;

/**
 * The user a comment replies to.
 */
public class ReplyUser extends BaseModel<String> {

    private String id;

    private String name;

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
