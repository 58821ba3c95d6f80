/*
 * Holds the signed-in user and a validity flag, and opens that user's database when the user is
 * usable. The constructor leaves the session invalid when the user is missing, has no ID, or lacks
 * a secure token on a parent client. Otherwise it opens the database for that role and user and
 * upserts the user row, staying invalid if the write fails.
 */
package com.alvivel.axt;

import android.util.Log;

import com.alvivel.android.lib.app.CommonSession;
import com.alvivel.android.lib.util.DatabaseHelper;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.model.User;

import java.sql.SQLException;

public class AxtSession extends CommonSession {

    private User user;
    private boolean isValid;

    public AxtSession() {
        this.user = null;
        this.isValid = false;
    }

    public AxtSession(User user) {
        if (user != null)
            Log.e("用户信息：", user.toString());

        if (user == null || Validator.isEmpty(user.getId())
                || (Validator.isEmpty(user.secure_token) && !AxtApplication.isTeacherClient())) {
            this.user = user;
            this.isValid = false;
            return;
        }

        // The role digit goes into the file name; for example, teacher user "42" gives
        // db_name_init + "1_42.db".
        int role = AxtApplication.isTeacherClient() ? 1 : 2;// 老师是1，家长是2
        dh = AxtDataBaseHelper.getInstance(AxtApplication.getContext().getString(R.string.db_name_init)
                + role + "_" + user.getId() + ".db", R.raw.axt_init);
        try {
            dh.getDao(User.class).createOrUpdate(user);
        } catch (SQLException e) {
            e.printStackTrace();
            this.user = user;
            this.isValid = false;
            return;
        }
        this.user = user;
        this.isValid = true;
    }

    public User getUser() {
        return user;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    /**
     * Only clears the validity flag; the user and the database helper stay in place.
     */
    public void logout() {
        this.isValid = false;
        DatabaseHelper dh = this.dh;
    }

    @Override
    public DatabaseHelper getDatabaseHelper() {
        return dh;
    }

    public User setUser(User user) {
        this.user = user;
        return user;
    }
}
