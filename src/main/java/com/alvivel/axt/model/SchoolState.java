/*
 * Plain holder of a school's numeric id and its certification flag; it has no setters.
 */
package com.alvivel.axt.model;

/**
 * Whether a school is certified.
 */
public class SchoolState {

    private long id;

    private boolean certificate;

    public long getId() {
        return id;
    }

    public boolean isCertificate() {
        return certificate;
    }
}
