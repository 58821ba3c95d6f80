/*
 * Sends an open-id login with the caller's map as the payload, and attaches no callback of its
 * own.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.model.dto.UserDTO;

import java.util.Map;

import retrofit2.Call;

public class LoginHelper extends AxtBaseHelper {

    public void loginByOpenId(Map<String, String> data){
        Call<UserDTO> loginByOpenId = getHttpsApiService().loginByOpenId(data);
        sendRequest(loginByOpenId);
    }

}
