package com.alvivel.androiddsr;

/**
 * Result of a DSR query: errorCode 0 and the answer in result, or an error code.
 */
public class DSRResult {
    public int errorCode;
    public String result;
}
