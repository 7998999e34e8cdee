package com.welririx.libnetwork;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
        
        public static int http_error = 2131952471;
        public static int network_error = 2131953837;
        public static int parse_error = 2131953894;
        public static int service_error = 2131954273;
        public static int ssl_error = 2131954363;
        public static int timeout_error = 2131954405;
        public static int un_know_error = 2131954486;
        public static int un_know_host = 2131954487;
    }
}
