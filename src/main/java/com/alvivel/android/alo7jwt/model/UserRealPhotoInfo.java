package com.alvivel.android.alo7jwt.model;

/**
 * Request body of users/updateUserPhoto, sent as JSON by Gson.
 */
public class UserRealPhotoInfo {
}
