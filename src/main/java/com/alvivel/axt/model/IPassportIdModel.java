/*
 * Lets different models be handled through their passport id alone.
 */
package com.alvivel.axt.model;

public interface IPassportIdModel {
    String getPassportId();
}
