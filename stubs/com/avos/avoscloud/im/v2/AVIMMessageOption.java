package com.avos.avoscloud.im.v2;

/** Stand-in for LeanCloud IM's AVIMMessageOption: a transient message is delivered but not stored. */
public class AVIMMessageOption {
    private boolean receipt;
    private boolean isTransient;

    public boolean isReceipt() {
        return receipt;
    }

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }

    public boolean isTransient() {
        return isTransient;
    }

    public void setTransient(boolean isTransient) {
        this.isTransient = isTransient;
    }
}
