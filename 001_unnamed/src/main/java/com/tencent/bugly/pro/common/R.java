package com.tencent.bugly.pro.common;

public final class R {
    private R() {}

    public static final class array {
        public static int rmonitor_app_launch_monitor_activity_before_landing = 0x7f030007;
        public static int rmonitor_app_launch_monitor_landing_activity = 0x7f030008;

        private array() {}
    }
}
