/*
 * Sends password, registration and mobile-binding requests over the HTTPS service. Requests that
 * create or bind an account share processAfterRegister, which prepares the database, encodes the
 * secure token, sets the current session and stores the user before listeners are notified. Device
 * id, client type and role are computed once when the class loads and reused in each payload that
 * includes them.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtDataBaseHelper;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.utils.AxtUtil;

import java.util.HashMap;

public class OauthHelper extends AxtBaseHelper {

    public static String MAC = Device.getDeviceId();
    public static String CLIENT_TYPE = AxtApplication.getClientType();
    /**
     * 1 for the teacher client and 2 otherwise, read once when the class loads.
     */
    public static int ROLE = AxtApplication.isTeacherClient() ? 1 : 2;
    private static final int TEACHER_ROLE = 1;
    private static final int PARENT_ROLE = 2;

    public void changePassword(String mobilePhone, String clientMac, String oldPassword
            , String clientName, String newPassword) {
        HashMap<String, String> data = new HashMap<>();
        data.put("mobile_phone", mobilePhone);
        data.put("client_mac", clientMac);
        data.put("client_name", clientName);
        data.put("password", oldPassword);
        data.put("new_password", newPassword);

        sendRequest(getHttpsApiService().changePassword(data));
    }

    public void register(String phone, String verifyCode, String password) {
        final HashMap<String, String> data = new HashMap<>();
        data.put("mobile_phone", phone);
        data.put("verify_code", verifyCode);
        data.put("password", password);
        data.put("client_mac", MAC);
        data.put("client_name", CLIENT_TYPE);

        sendRequest(getHttpsApiService().register(ROLE, true, data), new HelperInnerCallback<UserDTO>() {
                    @Override
                    public void call(final UserDTO userDTO) {
                        processAfterRegister(userDTO);
                        dispatch(userDTO);
                    }
                }
        );
    }

    public void resetPassword(String phone, String smsCode, String password) {
        sendRequest(getHttpsApiService().resetPassword(phone, smsCode, password));
    }


    public void getBindMobileSms(String mobilePhone) {
        sendRequest(getHttpsApiService().getBindMobileSms(mobilePhone));
    }

    /**
     * Order matters here. The database check runs against the user before any session exists. The
     * secure token is encoded before the new session is built from the user.
     */
    private void processAfterRegister(UserDTO userDTO) {
        User user = userDTO.getUser();
        AxtDataBaseHelper.resetDatabaseIfNecessary(user);
        user.secure_token = User.encodeSecureToken(user.secure_token);
        AxtApplication.setCurrentSession(new AxtSession(user));
        UserManager.getInstance().createUserWithAdditionInfo(userDTO);
    }

    public void bindMobile(final String mobilePhone, final String verify_code, final boolean isSkipBind) {

        HashMap<String, String> data = new HashMap<>();

        // When binding is skipped, the phone and code are left out, but the client name, device id
        // and language are still sent.
        if (!isSkipBind) {
            data.put("mobile_phone", mobilePhone);
            data.put("verify_code", verify_code);
        }
        data.put("client_name", CLIENT_TYPE);
        data.put("client_mac", MAC);
        data.put("language", AxtUtil.getCurrentLanguageSetting());

        sendRequest(getHttpsApiService().bindMobile(ROLE, data), new HelperInnerCallback<UserDTO>() {
                    @Override
                    public void call(final UserDTO userDTO) {
                        processAfterRegister(userDTO);
                        // Listeners get the skip flag along with the user, so they can tell a
                        // skipped bind from a real one.
                        dispatch(userDTO, isSkipBind);
                    }
                }
        );
    }

    public void setPassword(String password) {
        sendRequest(getHttpsApiService().setPassword(password));
    }

}
