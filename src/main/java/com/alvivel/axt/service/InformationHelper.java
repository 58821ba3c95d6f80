/*
 * Sends user and account requests to the server and keeps local state in step with the answers.
 * Some methods pass a prebuilt request to dispatchRemoteEvent. Others build an
 * InformationRemoteManager bound to this helper, set success and error callbacks, and call it,
 * often inside exec. Each success callback first stores the result: the session user, the upload
 * token cache, the account-status table or a shared-preference flag. Only then does it call
 * dispatch, so listeners that read the local store see the new data.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.AccountStatusManager;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.ext.app.data.remote.InformationRemoteManager;
import com.alvivel.axt.model.AccountStatus;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.Information;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.alvivel.axt.utils.AxtUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class InformationHelper extends BaseHelper<Information> {
    private static final Logger LOGGER = LoggerFactory.getLogger(InformationHelper.class);

    /**
     * Sends the push client id at most once until a send fails or forceSend is true; the
     * shared-preference flag "send_client_id_succ" records the last outcome.
     */
    public void sendPushToken(final String clientId, boolean forceSend) {
        // A null, empty or whitespace-only client id stops here, before the flag is read or any
        // thread work is queued.
        if (!StringUtils.isNotBlank(clientId)) {
            LOGGER.debug("Client id is empty, so skip send it");
            return;
        }

        // Any stored value other than "true" (ignoring case) reads as false, so a missing flag
        // means the token has not been sent yet.
        boolean sendSuccessfullyBefore = Boolean.valueOf(AxtSharePreferenceUtil.getValueByKey("send_client_id_succ"));
        if (!forceSend && sendSuccessfullyBefore) {
            LOGGER.debug("Already send push token to server successfully, so skip send it again");
            return;
        }

        exec(new Runnable() {
            @Override
            public void run() {
                LOGGER.debug("Sending push token to server...");
                final String appVersion = AxtUtil.getAppVersion();
                // Builds the payload from the client id and the current app version, so the server
                // also learns which client version holds the token.
                Information information = Information.getInstance().setToken(clientId).setClientVersion(appVersion);
                InformationRemoteManager informationRemoteManager = new InformationRemoteManager(InformationHelper.this);
                informationRemoteManager.setCallback(new HelperInnerCallback<Information>() {
                    @Override
                    public void call(Information info) {
                        // Recording success here makes later calls without forceSend return early.
                        AxtSharePreferenceUtil.storeKeyValue("send_client_id_succ", Boolean.TRUE.toString());
                        LOGGER.info("Send client id {} to server successfully.", clientId);
                    }
                });

                informationRemoteManager.setErrorCallBack(new HelperInnerCallback<HelperError>() {
                    @Override
                    public void call(HelperError helperError) {
                        LOGGER.error("Failed to send client id to server. Client id: {}. Caused by {}", clientId,
                                     helperError.getContent());
                        // Resetting the flag to false lets the next ordinary call try again.
                        AxtSharePreferenceUtil.storeKeyValue("send_client_id_succ", Boolean.FALSE.toString());
                    }
                });
                informationRemoteManager.sendPushToken(information);
            }
        });
    }

    public void getMobileSmsRemote(String mobilePhoneNum) {
        dispatchRemoteEvent(InformationRemoteManager.createRequest2GetMobileSms(mobilePhoneNum));
    }

    public void getUserBaseInfoRemote() {
        // The session user is replaced before dispatch, so listeners that read UserManager see the
        // server's copy.
        dispatchRemoteEvent(InformationRemoteManager.createRequest2GetBaseUserInfo(), new HelperInnerCallback<User>() {
            @Override
            public void call(User userRemote) {
                UserManager.getInstance().updateUserInSession(userRemote);
                dispatch(userRemote);
            }
        });
    }

    public void updateUserBaseInfoRemote(String name, Integer gender, String email) {
        // Same success path as getUserBaseInfoRemote: the returned user becomes the session user
        // and is then dispatched.
        dispatchRemoteEvent(InformationRemoteManager.createReaquest2UpdateBaseUserInfo(name, gender, email),
                new HelperInnerCallback<User>() {
                    @Override
                    public void call(User userRemote) {
                        UserManager.getInstance().updateUserInSession(userRemote);
                        dispatch(userRemote);
                    }
                });
    }

    public void bindMobileRemote(final String mobilePhone, final String verifyCode, final String password,
            final String clientMac, final String clientName) {
        // Only the request build and dispatch run inside exec; the method itself returns at once.
        exec(new Runnable() {
            @Override
            public void run() {
                dispatchRemoteEvent(InformationRemoteManager.createRequest2BindMobile(mobilePhone, verifyCode,
                                                                                      password, clientMac, clientName));
            }
        });
    }

    /**
     * Fetches an upload token and, on success, dispatches the caller's file, thumbnail list,
     * metadata and callbacks back out, so whoever receives them can start the upload with the
     * token just cached.
     */
    public void getUploadToken(final File file, final List<String> makethumb, final Map<String,
            String> meta, final HelperInnerCallback callback, final HelperInnerCallback errorCB) {
        skipDraftBoxWhenError();
        InformationRemoteManager informationRemoteManager = new InformationRemoteManager(this);
        informationRemoteManager.setCallback(new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap dataMap) {
                // The token is cached before dispatch so that the upload path can read it from
                // KeyValueCacheManager.
                KeyValueCacheManager.getInstance().saveUploadToken(dataMap);
                dispatch(file, makethumb, meta, callback, errorCB);

            }
        });
        informationRemoteManager.setErrorCallBack(new HelperInnerCallback<HelperError>() {
            @Override
            public void call(HelperError helperError) {
                // Failures are passed on through dispatchError rather than the supplied errorCB.
                dispatchError(helperError);
            }
        });
        informationRemoteManager.getUploadToken();
    }

    /**
     * Variant without upload arguments: caches the token and dispatches the raw DataMap itself.
     */
    public void getUploadToken() {
        skipDraftBoxWhenError();
        InformationRemoteManager informationRemoteManager = new InformationRemoteManager(this);
        informationRemoteManager.setCallback(new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap dataMap) {
                KeyValueCacheManager.getInstance().saveUploadToken(dataMap);
                dispatch(dataMap);
            }
        });
        informationRemoteManager.getUploadToken();
    }

    public void postFeedback(Integer role, String content) {
        // Builds a "feedback" request with role and content as JSON parameters; skipSyncDB and a
        // DataMap result class mean the response is not turned into an Information object.
        RequestObject<Information> requestObject = RequestObject.make(Information.class)
                .setCustomAction("feedback")
                .addJsonPrarm("role", role)
                .addJsonPrarm("content", content)
                .create()
                .skipSyncDB()
                .setResultClass(DataMap.class);
        dispatchRemoteEvent(requestObject);
    }

    public void getAccountStatuses() {
        exec(new Runnable() {
            @Override
            public void run() {
                InformationRemoteManager remoteManager = new InformationRemoteManager(InformationHelper.this);
                remoteManager.setCallback(new HelperInnerCallback<List<AccountStatus>>() {
                    @Override
                    public void call(List<AccountStatus> accountStatuses) {
                        // The whole local account-status table is cleared and rebuilt from the
                        // server list, so entries the server no longer returns are dropped.
                        AccountStatusManager.getInstance().clearTableAndCreateList(accountStatuses);
                        dispatch(accountStatuses);
                    }
                });
                remoteManager.getAccountStatus();
            }
        });
    }

    /**
     * Binding answers with the full account-status list, so success takes the same path as
     * getAccountStatuses: replace the table, then dispatch.
     */
    public void bindThirdPartyAccount(final String uid, final String platform,
            final String accessToken) {
        exec(new Runnable() {
            @Override
            public void run() {
                InformationRemoteManager remoteManager = new InformationRemoteManager(InformationHelper.this);
                remoteManager.setCallback(new HelperInnerCallback<List<AccountStatus>>() {
                    @Override
                    public void call(List<AccountStatus> accountStatuses) {
                        AccountStatusManager.getInstance().clearTableAndCreateList(accountStatuses);
                        dispatch(accountStatuses);
                    }
                });
                remoteManager.bindThirdPartyAccount(uid, platform, accessToken);
            }
        });
    }
}
