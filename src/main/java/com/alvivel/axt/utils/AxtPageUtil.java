/*
 * Ends the local login state and sends the user back to the login screen.
 */
package com.alvivel.axt.utils;

import android.app.Activity;
import android.content.Intent;

import com.alvivel.android.alo7jwt.JWTHandler;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.activity.LoginActivity;

public class AxtPageUtil {
    /**
     * Marking the session invalid makes GlobalSubscriber.loginByToken return without relogging in.
     * Saved JWT tokens and cookies are cleared even when no session exists.
     */
    public static void invalidateLocalSession() {
        AxtSession session = AxtApplication.getCurrentSession();
        if (session != null) {
            session.setIsValid(false);
        }
        JWTHandler.clearSavedTokens();
        AxtApplication.clearCookies();
    }

    public static void finishAllActivitiesAndGoToLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the task, so the login screen starts alone in
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
