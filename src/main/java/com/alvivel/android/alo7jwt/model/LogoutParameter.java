package com.alvivel.android.alo7jwt.model;

/**
 * Request body of logout, sent as JSON by Gson.
 */
public class LogoutParameter {
}
