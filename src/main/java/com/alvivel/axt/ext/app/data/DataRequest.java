/*
 * Holds, in three public final fields set by the constructor, the storage type, data type and
 * action type of one data request.
 */
package com.alvivel.axt.ext.app.data;

public class DataRequest {
    public final StorageType storageType;

    public final DataType dataType;

    public final ActionType actionType;

    public DataRequest(StorageType storageType,  DataType dataType, ActionType actionType) {
        this.storageType = storageType;
        this.dataType = dataType;
        this.actionType = actionType;
    }
}
