/*
 * Builds and sends account-level requests on the Information resource: SMS codes, mobile binding,
 * basic user info, push tokens, account statuses and third-party binding. It also fetches an
 * upload token on the Resource type. Static builders return a request for the caller to send,
 * while the instance methods pass one to the inherited dispatchRemoteWithRequestObject.
 * addGetTokenProcessor instead chains the upload-token request into an OrderProcessor, so the
 * token is cached in KeyValueCacheManager once that step succeeds.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.model.AccountStatus;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.Information;
import com.alvivel.axt.service.BaseHelper;
import com.alvivel.axt.service.remote.OrderProcessor;
import com.alvivel.axt.service.remote.RequestProcessor;

import org.apache.commons.lang3.StringUtils;

public class InformationRemoteManager extends BaseRemoteManager {

    private static final String UPLOAD_ACCESS_TOKEN = "access_token";
    private static final String PUSH_TOKEN = "push_token";

    public InformationRemoteManager(BaseHelper baseHelper) {
        super(baseHelper);
    }

    public static RequestObject createRequest2GetMobileSms(String mobilePhoneNum) {
        // Asks for an SMS to the given number through the mobile_sms action, skipping the global
        // error handling and marked with verify().
        return RequestObject.make(Information.class)
                .setCustomAction("mobile_sms")
                .addJsonPrarm("mobile_phone", mobilePhoneNum)
                .skipGlobalHandleError()
                .setResultClass(DataMap.class)
                .verify()
                .skipSyncDB();
    }

    public static RequestObject createRequest2BindMobile(String mobilePhone, String verifyCode, String password, String clientMac, String clientName) {
        // Binds a phone number with its verify code and client details through an HTTPS update,
        // answered as a User with the root key flag set.
        RequestObject ro = RequestObject.make(Information.class)
                .addJsonPrarm("mobile_phone", mobilePhone)
                .addJsonPrarm("verify_code", verifyCode)
                .addJsonPrarm("client_mac", clientMac)
                .addJsonPrarm("client_name", clientName)
                .setCustomAction("mobile_phone")
                .setResultClass(User.class)
                .update()
                .setHttps()
                .skipSyncDB()
                .skipGlobalHandleError()
                .setWithRootKey(true);
        // password is optional: it is added only when non-null, so an empty string is still sent.
        if (null != password) {
            ro.addJsonPrarm("password", password);
        }
        return ro;
    }

    public static RequestObject createRequest2GetBaseUserInfo() {
        return RequestObject.make(Information.class).instance().setResultClass(User.class).setWithRootKey(true);
    }

    public static RequestObject createReaquest2UpdateBaseUserInfo(String name, Integer gender, String email) {
        // Each field is added only when set: name and email when not blank, gender when non-null.
        // With nothing set, the update carries no parameters at all.
        RequestObject requestObject = RequestObject.make(Information.class);

        if(StringUtils.isNotBlank(name)){
            requestObject.queryParam("name", name);
        }

        if(gender != null){
            requestObject.queryParam("gender", gender);
        }

        if(StringUtils.isNotBlank(email)){
            requestObject.queryParam("email", email);
        }

        return requestObject.update().setResultClass(User.class).setWithRootKey(true);

    }

    public RequestObject<Information> createRequest2SendPushToken(Information information) {
        // Uploads the push token held in the Information model as an update with the push_token
        // action.
        return RequestObject.make(Information.class).setCustomAction(PUSH_TOKEN).model(information).update().skipSyncDB();
    }

    public void sendPushToken(Information information) {
        dispatchRemoteWithRequestObject(createRequest2SendPushToken(information));
    }

    public void bindMobile(String mobilePhone, String verifyCode, String password, String clientMac, String clientName) {
        dispatchRemoteWithRequestObject(createRequest2BindMobile(mobilePhone, verifyCode, password, clientMac, clientName));
    }

    public void getUploadToken() {
        dispatchRemoteWithRequestObject(createRequest2GetUploadToken());
    }

    public RequestObject createRequest2GetUploadToken() {
        return RequestObject.make(Resource.class)
                .setCustomAction(UPLOAD_ACCESS_TOKEN)
                .setResultClass(DataMap.class)
                .setWithRootKey(true)
                .instance()
                .skipSyncDB();
    }

    public void addGetTokenProcessor(OrderProcessor orderProcessor) {
        // The processor builds a new upload-token request each time it is asked for one. On
        // success it stores the returned DataMap through the KeyValueCacheManager singleton, and
        // then(...) adds it as the next step of the given chain.
        RequestProcessor<DataMap> tokenProcessor = new RequestProcessor<DataMap>() {
            @Override
            public RequestObject getRequestObject() {
                return createRequest2GetUploadToken();
            }

            @Override
            public void onSuccess(DataMap dataMap) {
                KeyValueCacheManager.getInstance().saveUploadToken(dataMap);
            }
        };
        orderProcessor.then(tokenProcessor);
    }

    public void getAccountStatus() {
        dispatchRemoteWithRequestObject(RequestObject.make(Information.class)
                .setCustomAction("accounts_statuses")
                .list()
                .setWithRootKey(true)
                .setResultClass(AccountStatus.class)
                .skipSyncDB());
    }

    public void bindThirdPartyAccount(String uid, String platform, String accessToken) {
        // The role code is 1 in the teacher client and 2 otherwise. It is sent with the platform,
        // uid and access token as a create on third_party_accounts.
        int role = AxtApplication.isTeacherClient() ? 1 : 2;
        RequestObject requestObject = RequestObject.make(Information.class)
                .setCustomAction("third_party_accounts")
                .addJsonPrarm("role", role)
                .addJsonPrarm("platform", platform)
                .addJsonPrarm("uid", uid)
                .addJsonPrarm("access_token", accessToken)
                .createList()
                .setResultClass(AccountStatus.class)
                .setWithRootKey(true)
                .skipSyncDB();
        dispatchRemoteWithRequestObject(requestObject);
    }
}
