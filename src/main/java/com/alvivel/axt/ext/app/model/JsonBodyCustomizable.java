package com.alvivel.axt.ext.app.model;

/**
 * A model that writes its own JSON request body.
 */
public interface JsonBodyCustomizable {
    String toJsonBodyString();
}
