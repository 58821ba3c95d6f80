/*
 * Logs in with a stored uid and secure token, guards against overlapping attempts, and saves the
 * returned user, teacher and parent locally. onEvent is synchronized and ignores requests while
 * isProcessing is set. The flag is cleared by the error callback or when processSucc starts.
 * Success handling goes through a ProtectRunner shared by all instances, which runs processSucc
 * and posts a Login_by_token_response.
 */
package com.alvivel.axt.subscriber.server.auth;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.AxtDataBaseHelper;
import com.alvivel.axt.event.auth.Login_by_token_request;
import com.alvivel.axt.event.auth.Login_by_token_response;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.receiver.ProtectRunner;
import com.alvivel.axt.service.AuthHelper;
import com.alvivel.axt.service.HelperError;

public class Login_by_token extends BaseAuth{

    /**
     * Set when a login starts and cleared on either outcome; volatile so a reset made on a
     * callback thread is seen by onEvent.
     */
    private volatile boolean isProcessing;
    final Login_by_token_response responseEvent = new Login_by_token_response();
    /**
     * Static, so every instance routes its success handling through this one runner.
     */
    private static ProtectRunner protectRunner = ProtectRunner.Of(5L);

    public synchronized void onEvent(Login_by_token_request requestEvent){
        // A request arriving while a login is in flight is dropped with no response, before even
        // the ownership check runs.
        if (isProcessing) return;
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }
        // If the helper never calls back, the flag stays set and every later request is ignored.
        isProcessing = true;
        helper = HelperCenter.get(AuthHelper.class, this,"LOGIN");
        helper.setErrorCallbackEvent("LOGIN_ERROR");
        helper.loginByToken(requestEvent.uid, requestEvent.secure_token);
    }

    @OnEvent("LOGIN")
    public void login(final UserDTO userDTO) {
        protectRunner.run(new Runnable() {
            @Override
            public void run() {
                processSucc(userDTO);
            }
        });
    }

    @OnEvent("LOGIN_ERROR")
    public void setLoginError(HelperError helperError){
        isProcessing = false;
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }

    private void processSucc(UserDTO userDTO){
        User user = userDTO.getUser();
        Parent parent = userDTO.getParent();
        Teacher teacher = userDTO.getTeacher();
        // Cleared before the database work, so a new request can start while this result is still
        // being saved.
        isProcessing = false;
        AxtDataBaseHelper.resetDatabaseIfNecessary(user);
        encodeUser(user);
        // Each part of the DTO is saved only if present; for example, a DTO with a user and
        // teacher but no parent leaves parent records untouched.
        if(teacher != null) TeacherManager.getInstance().createOrUpdate(teacher);
        if(parent != null) ParentManager.getInstance().createOrUpdate(parent);
        if(user != null) UserManager.getInstance().createOrUpdate(user);
        postEvent(responseEvent.setDataToResponseEvent(user));
    }
}
