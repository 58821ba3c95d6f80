/*
 * Sends account and device requests through the base helper and keeps local stores in step with
 * the server. Success callbacks update the session user, the cached upload token or the
 * account-status table before calling dispatch, so listeners see stored data that is already
 * current. The push-token sender records its outcome in shared preferences, which lets later calls
 * skip the request unless forced. Methods without a callback leave the response to the base
 * helper's single-argument sendRequest.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.AccountStatusManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.AccountStatus;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.Information;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.alvivel.axt.utils.AxtUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

import retrofit2.Call;

public class InformationHelper extends AxtBaseHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(InformationHelper.class);

    /**
     * Sends the push token to the server; force resends it even after an earlier success.
     */
    public void sendPushToken(final String clientId, boolean force) {
        if (StringUtils.isNotBlank(clientId)) {
            // Boolean.valueOf gives false for a missing or non-true stored value. The token is
            // therefore sent on the first call, after a recorded failure, or whenever force is
            // true. Only a stored true, in any case, skips it.
            if (force || !Boolean.valueOf(AxtSharePreferenceUtil.getValueByKey("send_client_id_succ"))) {
                String clientVersion = AxtUtil.getAppVersion();
                // The shared Information instance is updated with the token and app version, and
                // the map is then filled from it. Role and platform therefore come from whatever
                // that instance already holds.
                final Information information = Information.getInstance().setToken(clientId).setClientVersion(clientVersion);
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("role", information.getRole());
                paramsMap.put("token", information.getToken());
                paramsMap.put("client_version", information.getClientVersion());
                paramsMap.put("platform", information.getPlatform());
                sendRequest(getApiService().sendPushToken(paramsMap), new HelperInnerCallback<Information>() {
                    @Override
                    public void call(Information response) {
                        AxtSharePreferenceUtil.storeKeyValue("send_client_id_succ", Boolean.TRUE.toString());
                        LOGGER.info("Send client id {} to server successfully.", clientId);
                    }
                    }, new HelperInnerCallback<HelperError>() {

                        @Override
                        public void call(HelperError error) {
                            LOGGER.error("Failed to send client id to server. Client id: {}. Caused by {}", clientId, error.getContent());
                            // Storing false here makes the next unforced call retry.
                            AxtSharePreferenceUtil.storeKeyValue("send_client_id_succ", Boolean.FALSE.toString());
                        }
                    }
                );
            } else {
                LOGGER.debug("Already send push token to server successfully, so skip send it again");
            }
        } else {
            LOGGER.debug("Client id is empty, so skip send it");
        }
    }

    public void getMobileSMS(String mobilePhone) {
        Call<DataMap> call = getApiService().getMobileSMS(mobilePhone);
        sendRequest(call);
    }

    public void getUserBaseInfo() {
        sendRequest(getApiService().getUserBaseInfo(), new HelperInnerCallback<User>() {
            @Override
            public void call(User user) {
                UserManager.getInstance().updateUserInSession(user);
                // The session user is replaced before dispatch, so listeners that read the session
                // get the new data.
                dispatch(user);
            }
        });
    }

    public void updateUserBaseinfo(String deviceToken, Integer gender, String nickname){
        sendRequest(getApiService().updateUserBaseInfo(deviceToken, nickname, gender), new HelperInnerCallback<User>() {
            @Override
            public void call(User user) {
                UserManager.getInstance().updateUserInSession(user);
                dispatch(user);
            }
        });
    }

    public void bindMobilePhone(String mobilePhone, String verifyCode, String password, String clientMac, String clientName) {
        Map<String, String> data = new HashMap<>();
        data.put("mobile_phone", mobilePhone);
        data.put("verify_code", verifyCode);
        data.put("client_mac", clientMac);
        data.put("client_name", clientName);
        // The password is sent only when it is non-empty, so binding can go ahead without setting
        // one.
        if(StringUtils.isNotEmpty(password)) {
            data.put("password", password);
        }

        sendRequest(getHttpsApiService().bindMobile(data));

    }

    /**
     * Saves the fetched upload token before dispatching the file, thumbnail sizes, metadata and
     * both callbacks. A listener can then start the upload with the token already cached. A
     * failure is passed on through dispatchError.
     */
    public void getUploadToken(final File file, final List<String> needThumbSizes, final Map<String, String> imgMetaData, final HelperInnerCallback callback, final HelperInnerCallback errorCallback) {
        sendRequest(getApiService().getUploadToken(), new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap dataMap) {
                KeyValueCacheManager.getInstance().saveUploadToken(dataMap);
                dispatch(file, needThumbSizes, imgMetaData, callback, errorCallback);
            }
        }, new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError helperError) {
                dispatchError(helperError);
            }
        });
    }

    /**
     * Fetches and caches the token the same way, but dispatches the raw token map itself.
     */
    public void getUploadToken() {
        sendRequest(getApiService().getUploadToken(), new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap dataMap) {
                KeyValueCacheManager.getInstance().saveUploadToken(dataMap);
                dispatch(dataMap);
            }
        }, new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError helperError) {
                dispatchError(helperError);
            }
        });
    }

    public void postFeedBack(Integer type, String content) {
        Call<DataMap> call = getApiService().postFeedBack(type, content);
        sendRequest(call);
    }

    public void getAccountStatuses() {
        sendRequest(getApiService().getAccountStatus(), new HelperInnerCallback<List<AccountStatus>>() {
            @Override
            public void call(List<AccountStatus> statuses) {
                // When the list is empty, the stored statuses are kept rather than cleared. The
                // list is dispatched either way.
                if (CollectionUtils.isNotEmpty(statuses)) {
                    AccountStatusManager.getInstance().clearTableAndCreateList(statuses);
                }
                dispatch(statuses);
            }
        });
    }

    public void bindThirtPartyAccounts(String bindType, String access_token, String openId) {
        // Sends role code 1 for the teacher client and 2 for any other client.
        int role = AxtApplication.isTeacherClient()? 1 : 2;
        Call<List<AccountStatus>> call = getApiService().bindThirdpartyAccount(role, access_token, bindType, openId);
        sendRequest(call, new HelperInnerCallback<List<AccountStatus>>() {
            @Override
            public void call(List<AccountStatus> statuses) {
                // Unlike getAccountStatuses, this rebuilds the table from the returned list with
                // no emptiness check.
                AccountStatusManager.getInstance().clearTableAndCreateList(statuses);
                dispatch(statuses);
            }
            });
    }

}
