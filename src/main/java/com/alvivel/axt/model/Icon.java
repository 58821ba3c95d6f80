package com.alvivel.axt.model;

public class Icon extends DataMap {

    private static final String KEY_60X60   = "60x60";
    private static final String KEY_120X120 = "120x120";
    private static final String KEY_180X180 = "180x180";

    private static final String ORIGIN = "origin";

    public String getMinPhoto() {
        return getPhoto(KEY_60X60, KEY_120X120, KEY_180X180, ORIGIN);
    }

    public String getPhoto120x120() {
        return getPhoto(KEY_120X120, KEY_180X180, KEY_60X60, ORIGIN);
    }

    /**
     * Returns the value of the first key present, in the order given, or null if none is present.
     * A present key with a null value throws.
     */
    public String getPhoto(String... keys) {
        for (String key : keys) {
            if (containsKey(key)) {
                return get(key).toString();
            }
        }

        return null;
    }
}
