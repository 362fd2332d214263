package com.sq.plugin_host;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131230720;
    }

    public static final class xml {
        private xml() {
        }

        public static final int provider_file = 2131296256;
    }
}
