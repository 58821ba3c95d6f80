package com.alvivel.axt.service.data;

/**
 * Data handed to the listener, marked as read from the local database or fetched remotely.
 */
public class HelperDataWrapper<T> {
    private final T data;
    private boolean remote;

    public HelperDataWrapper(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote() {
        remote = true;
    }

    public void setLocal() {
        remote = false;
    }
}
