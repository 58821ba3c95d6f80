package com.alvivel.axt.ext.app.data;

/**
 * data type of the bunch of data returned from the storage
 */
public enum DataType {
    /**
     * list of models associated with the route.
     */
    RESOURCE,

    /**
     * single model
     */
    INSTANCE,

    /**
     * bunch of customized data models
     */
    LIST

}
