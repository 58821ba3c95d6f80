/*
 * Request event carrying a mobile phone, empty by default, with a DataMap payload.
 */
package com.alvivel.axt.event.auth;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.DataMap;

public class Register_get_verifycode_request extends AbstractEvent<DataMap> {
    public String mobile_phone = "";
}
