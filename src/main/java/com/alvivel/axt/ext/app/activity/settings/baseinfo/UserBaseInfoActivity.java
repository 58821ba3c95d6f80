/*
 * Shows the current user's name, gender and email on a settings screen. Creation fires the
 * FETCH_INSTANCE_LOCAL_THEN_BOTH event. The remote request asks for the User instance. The local
 * step fills the three value text views from the user that UserManager holds.
 */
package com.alvivel.axt.ext.app.activity.settings.baseinfo;

import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.activity.base.ActivitySetting;
import com.alvivel.axt.ext.app.activity.base.MainFrameDataActivity;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.User;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import java.sql.SQLException;

@ActivitySetting(content = R.layout.activity_user_baseinfo,

        title_left_text = R.string.page_title_settings,

        title_right_text = R.string.base_info, events_on_create = "FETCH_INSTANCE_LOCAL_THEN_BOTH")
public class UserBaseInfoActivity extends MainFrameDataActivity<User, Integer> {

    @BindView(R.id.info_name) ViewDisplayInfoClickable info_name;

    @BindView(R.id.info_gender) ViewDisplayInfoClickable info_gender;

    @BindView(R.id.info_email) ViewDisplayInfoClickable info_email;

    /**
     * These value views are taken from the info rows during the local fetch and stay null until
     * then.
     */
    private TextView name_input;

    private TextView gender_input;

    private TextView email_input;

    @Override
    protected RequestObject<User> prepareFetchInstanceRemoteOnly() {
        // Requests a single User instance with no further parameters.
        return RequestObject.make(User.class).instance();
    }

    @Override
    protected void fetchInstanceLocalOnly() throws SQLException {
        // the injected views only exist after injection, not at construction time
        name_input = info_name.getValueTextView();
        gender_input = info_gender.getValueTextView();
        email_input = info_email.getValueTextView();
        // Relies on a current user being set; a null user would fail at the first setText below.
        User user = UserManager.getCurrentUser();
        name_input.setText(user.getName());
        gender_input.setText(user.getGender());
        email_input.setText(user.getEmail());
    }
}
