/*
 * Request event with a DataMap payload carrying phone, password and verify code, all null until
 * set.
 */
package com.alvivel.axt.event.auth;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.DataMap;

public class Reset_password_request extends AbstractEvent<DataMap> {
    public String mobile_phone;
    public String password;
    public String verify_code;
}
