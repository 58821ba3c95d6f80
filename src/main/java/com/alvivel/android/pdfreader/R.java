package com.alvivel.android.pdfreader;

public final class R {
    private R(){}

    public static final class string {
        public static final int app_name = 2131558501;

        private string(){}
    }
}
