package com.alvivel.axt.model;

/**
 * A model shown as a name with an avatar.
 */
public interface IDisplayModel {
    String getDisplayName();

    String getDisplayAvatarUrl();
}
