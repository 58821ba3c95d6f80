/*
 * Request event carrying only a mobile phone, with a DataMap payload.
 */
package com.alvivel.axt.event.auth;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.DataMap;

public class Forget_password_request extends AbstractEvent<DataMap> {
    public String mobile_phone;
}
