package com.alvivel.axt.ext;

/**
 * Names of intent extras, read by MainFrameDataActivity.getBundleString.
 */
public enum Keys {
}
