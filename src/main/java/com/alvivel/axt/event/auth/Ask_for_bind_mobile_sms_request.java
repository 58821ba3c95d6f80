/*
 * Request event carrying a mobile phone number, with a DataMap payload.
 */
package com.alvivel.axt.event.auth;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.DataMap;

public class Ask_for_bind_mobile_sms_request extends AbstractEvent<DataMap> {
    public String mobile_phone;
}
