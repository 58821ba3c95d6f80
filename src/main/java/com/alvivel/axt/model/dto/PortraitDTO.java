package com.alvivel.axt.model.dto;

/**
 * A portrait (photo) of a student, and whether it is associated with the student yet.
 */
public class PortraitDTO {

    private int portraitId;

    private String portraitUrl;

    private boolean hasAssociated;

    public int getPortraitId() {
        return portraitId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public boolean isHasAssociated() {
        return hasAssociated;
    }
}
