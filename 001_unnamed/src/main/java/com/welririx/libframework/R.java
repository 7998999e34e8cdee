package com.welririx.libframework;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int slide_left_in = 2130772035;
        public static int slide_left_out = 2130772036;
        public static int slide_right_in = 2130772041;
        public static int slide_right_out = 2130772042;

        private anim() {
        }
    }

    public static final class attr {
        public static int contentView = 2130968934;
        public static int emptyView = 2130969054;
        public static int errorView = 2130969080;
        public static int loadingView = 2130969417;
        public static int noNetworkView = 2130969586;
        public static int skeletonView = 2130969799;

        private attr() {
        }
    }

    public static final class color {
        public static int btn_default = 2131099727;
        public static int text_desc = 2131100693;
        public static int text_title = 2131100701;
        public static int text_title_fix = 2131100702;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_reload_default = 2131231030;
        public static int bg_reload_focus = 2131231031;

        private drawable() {
        }
    }

    public static final class id {
        public static int click_debounce_action = 2131362028;
        public static int click_time_stamp = 2131362029;
        public static int content_view = 2131362051;
        public static int empty_retry_view = 2131362120;
        public static int empty_view = 2131362121;
        public static int error_retry_view = 2131362129;
        public static int error_view = 2131362130;
        public static int error_view_tv = 2131362131;
        public static int immersion_status_bar_view = 2131362301;
        public static int iv_empty = 2131362375;
        public static int loading_view = 2131362630;
        public static int nav_status_bar = 2131362755;
        public static int no_network_retry_view = 2131362810;
        public static int no_network_view = 2131362811;
        public static int no_network_view_tv = 2131362812;
        public static int skeleton_view = 2131363046;
        public static int space = 2131363064;
        public static int status_hint_content = 2131363096;

        private id() {
        }
    }

    public static final class layout {
        public static int empty_view = 2131558538;
        public static int error_view = 2131558539;
        public static int layout_multiple_container = 2131558731;
        public static int loading_view = 2131558822;
        public static int no_network_view = 2131558881;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int default_img_empty = 2131755008;
        public static int default_img_fail = 2131755009;
        public static int ic_loading = 2131755012;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131951822;
        public static int empty_view_hint = 2131952188;
        public static int error_view_hint = 2131952205;
        public static int no_network_view_hint = 2131953847;
        public static int reload_view_hint = 2131954197;

        private string() {
        }
    }

    public static final class style {
        public static int MultipleStatusView = 2132017518;
        public static int MultipleStatusView_Content = 2132017519;
        public static int dialog = 2132018359;

        private style() {
        }
    }

    public static final class styleable {
        public static int MultipleStatusView_contentView = 0;
        public static int MultipleStatusView_emptyView = 1;
        public static int MultipleStatusView_errorView = 2;
        public static int MultipleStatusView_loadingView = 3;
        public static int MultipleStatusView_noNetworkView = 4;
        public static int MultipleStatusView_skeletonView = 5;
        public static int[] MultipleStatusView = {2130968934, 2130969054, 2130969080, 2130969417, 2130969586, 2130969799};

        private styleable() {
        }
    }
}
