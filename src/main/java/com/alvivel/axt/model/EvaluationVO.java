/*
 * Serializable value for one score: passportId names the student and position picks the dimension.
 * Every field is boxed, so an unset position or score reads as null rather than zero. The id can
 * be set but has no getter.
 */
package com.alvivel.axt.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A student's score in one evaluation dimension (by position) of a clazz record.
 */
public class EvaluationVO implements Serializable {

    private String id;

    @SerializedName("passport_id")
    private String passportId;

    /**
     * Null means not set, which is distinct from position zero.
     */
    private Integer position;

    private Integer score;

    public void setId(String id) {
        this.id = id;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
