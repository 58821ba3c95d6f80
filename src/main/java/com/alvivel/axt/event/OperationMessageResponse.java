/*
 * Pairs an OperationMessage with a HelperError in one holder. Both references are set only in the
 * constructor and read back through getters, with nothing checked or defaulted on the way.
 */
package com.alvivel.axt.event;

import com.alvivel.axt.model.OperationMessage;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;

public class OperationMessageResponse {

    private OperationMessage operationMessage;
    private HelperError helperError;

    public OperationMessageResponse(OperationMessage operationMessage, HelperError helperError) {
        this.operationMessage = operationMessage;
        this.helperError = helperError;
    }

    public OperationMessage getOperationMessage() {
        return operationMessage;
    }

    public HelperError getHelperError() {
        return helperError;
    }
}
