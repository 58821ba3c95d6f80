package com.alvivel.axt.model;

/**
 * A role (teacher or parent) that may carry the avatar of a third-party account.
 */
public interface IThirdPartyRole {
    String getThirdPartyAvatar();
}
