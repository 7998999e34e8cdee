package com.lorviro.player;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int enter_from_bottom = 2130772004;
        public static int enter_from_top = 2130772005;
        public static int exit_from_bottom = 2130772006;
        public static int exit_from_top = 2130772007;
        public static int fade_in = 2130772008;
        public static int fade_out = 2130772009;
        public static int slide_in_bottom = 2130772031;
        public static int slide_in_center = 2130772032;
        public static int slide_in_right = 2130772034;
        public static int slide_out_bottom = 2130772037;
        public static int slide_out_center = 2130772038;
        public static int slide_out_right = 2130772040;

        private anim() {
        }
    }

    public static final class array {
        public static int pref_entries_pixel_format = 2130903041;
        public static int pref_entries_player = 2130903042;
        public static int pref_entry_summaries_pixel_format = 2130903043;
        public static int pref_entry_summaries_player = 2130903044;
        public static int pref_entry_values_pixel_format = 2130903045;
        public static int pref_entry_values_player = 2130903046;

        private array() {
        }
    }

    public static final class attr {
        public static int video_bottom_view_layout_id = 2130970265;
        public static int video_centre_view_layout_id = 2130970266;
        public static int video_top_view_layout_id = 2130970267;
        public static int video_view_layout_id = 2130970268;

        private attr() {
        }
    }

    public static final class color {
        public static int bg_progress_1 = 2131099702;
		public static int black_40 = 2131099709;
        public static int brand = 2131099716;
        public static int player_item_selected_theme = 2131100645;
        public static int trim_aspect_ratio_color = 2131100707;
        public static int trim_background_gray = 2131100708;
        public static int trim_player_item_selected_theme = 2131100709;
        public static int trim_player_popup_bg = 2131100710;
        public static int trim_player_progress_bg = 2131100711;
        public static int trim_player_text_white = 2131100712;
        public static int trim_speed_color = 2131100713;
        public static int trim_theme_color = 2131100714;
        public static int white = 2131100723;
        public static int white_secondary = 2131100724;

        private color() {
        }
    }

    public static final class dimen {
        public static int normal_bar_height = 2131166024;
        public static int normal_margin = 2131166025;
        public static int normal_text_size = 2131166026;
        public static int seek_bar_image_h = 2131166042;
        public static int seek_bar_image_w = 2131166043;
        public static int small_text_size = 2131166044;
        public static int speed_size = 2131166045;
        public static int video_progress_dialog_margin_top = 2131166054;
        public static int video_volume_dialog_margin_left = 2131166055;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int player_back_normal = 2131231404;
        public static int player_back_pressed = 2131231405;
        public static int player_bar_bg = 2131231406;
        public static int player_bottom_progress = 2131231407;
        public static int player_bottom_seek_poster = 2131231408;
        public static int player_bottom_seek_progress = 2131231409;
        public static int player_brightness_6_white = 2131231410;
        public static int player_center_bg = 2131231411;
        public static int player_click_back_selector = 2131231412;
        public static int player_click_pause_selector = 2131231413;
        public static int player_click_play_selector = 2131231414;
        public static int player_click_replay_selector = 2131231415;
        public static int player_loading_bg = 2131231417;
        public static int player_loading_rotate = 2131231418;
        public static int player_next = 2131231419;
        public static int player_pause_normal = 2131231421;
        public static int player_pause_pressed = 2131231422;
        public static int player_play_normal = 2131231423;
        public static int player_play_pressed = 2131231424;
        public static int player_prev = 2131231425;
        public static int player_restart_normal = 2131231426;
        public static int player_restart_pressed = 2131231427;
        public static int player_seek_poster_normal = 2131231429;
        public static int player_seek_poster_pressed = 2131231430;
        public static int player_track_text = 2131231434;
        public static int player_track_text_normal = 2131231435;
        public static int player_track_text_pressed = 2131231436;
        public static int player_track_text_selected = 2131231437;
        public static int player_volume_up_white = 2131231438;
        public static int trim_close = 2131231494;
        public static int trim_player_forward = 2131231495;
        public static int trim_player_fullscreen = 2131231496;
        public static int trim_player_fullscreen_exit = 2131231497;
        public static int trim_player_lock = 2131231498;
        public static int trim_player_maximize = 2131231499;
        public static int trim_player_minimize = 2131231500;
        public static int trim_player_retreat = 2131231501;
        public static int trim_player_unlock = 2131231502;
        public static int trim_player_unvolume = 2131231503;
        public static int trim_player_volume = 2131231504;

        private drawable() {
        }
    }

    public static final class id {
        public static int app_video_brightness = 2131361930;
        public static int app_video_brightness_box = 2131361931;
        public static int app_video_brightness_icon = 2131361932;
        public static int app_video_center_box = 2131361933;
        public static int app_video_fastForward = 2131361934;
        public static int app_video_fastForward_all = 2131361935;
        public static int app_video_fastForward_box = 2131361936;
        public static int app_video_fastForward_target = 2131361937;
        public static int app_video_volume = 2131361938;
        public static int app_video_volume_box = 2131361939;
        public static int app_video_volume_icon = 2131361940;
        public static int ijk_video_view = 2131362294;
        public static int ivFrameHolder = 2131362330;
        public static int iv_back = 2131362367;
        public static int iv_lock = 2131362378;
        public static int iv_minimize = 2131362380;
        public static int iv_next = 2131362381;
        public static int iv_play_pause = 2131362383;
        public static int iv_prev = 2131362384;
        public static int iv_toggle_expandable = 2131362389;
        public static int iv_video_brightness = 2131362390;
        public static int iv_video_volume = 2131362391;
        public static int iv_volume = 2131362392;
        public static int ll_vide_centre = 2131362615;
        public static int ll_video_brightness = 2131362616;
        public static int ll_video_fastForward = 2131362617;
        public static int ll_video_volume = 2131362619;
        public static int operation_bg = 2131362840;
        public static int overlay_bg_view = 2131362844;
        public static int recycler_view_custom = 2131362914;
        public static int rl_back = 2131362962;
        public static int rl_toggle_expandable = 2131362965;
        public static int seek_bar = 2131363029;
        public static int subtitle_overlay_view = 2131363107;
        public static int trim_video_root = 2131363224;
        public static int tv_0_5 = 2131363562;
        public static int tv_0_75 = 2131363563;
        public static int tv_1 = 2131363564;
        public static int tv_1_25 = 2131363565;
        public static int tv_1_5 = 2131363566;
        public static int tv_2 = 2131363567;
        public static int tv_aspect_ratio = 2131363570;
        public static int tv_current_time = 2131363587;
        public static int tv_name = 2131363609;
        public static int tv_select_audio = 2131363632;
        public static int tv_select_subtitle = 2131363633;
        public static int tv_speed = 2131363641;
        public static int tv_title = 2131363646;
        public static int tv_total_time = 2131363647;
        public static int tv_video_brightness = 2131363653;
        public static int tv_video_fastForward = 2131363656;
        public static int tv_video_fastForward_all = 2131363657;
        public static int tv_video_fastForward_target = 2131363658;
        public static int tv_video_volume = 2131363665;

        private id() {
        }
    }

    public static final class layout {
        public static int item_track = 2131558664;
        public static int player_touch_gestures = 2131558897;
        public static int speed_popup = 2131558903;
        public static int tirm_track_popup = 2131558908;
        public static int trim_video_bottom_view = 2131558911;
        public static int trim_video_centre_view = 2131558912;
        public static int trim_video_top_view = 2131558913;
        public static int trim_view_video = 2131558914;
        public static int video_volume_bright = 2131558916;

        private layout() {
        }
    }

    public static final class string {
        public static int N_A = 2131951634;
        public static int TrackType_audio = 2131951650;
        public static int TrackType_metadata = 2131951651;
        public static int TrackType_subtitle = 2131951652;
        public static int TrackType_timedtext = 2131951653;
        public static int TrackType_unknown = 2131951654;
        public static int TrackType_video = 2131951655;
        public static int VideoView_ar_16_9_fit_parent = 2131951657;
        public static int VideoView_ar_21_9_fit_parent = 2131951658;
        public static int VideoView_ar_4_3_fit_parent = 2131951659;
        public static int VideoView_ar_aspect_fill_parent = 2131951660;
        public static int VideoView_ar_aspect_fit_parent = 2131951661;
        public static int VideoView_ar_aspect_wrap_content = 2131951662;
        public static int VideoView_ar_match_parent = 2131951663;
        public static int VideoView_error_button = 2131951664;
        public static int VideoView_error_text_invalid_progressive_playback = 2131951665;
        public static int VideoView_error_text_unknown = 2131951666;
        public static int VideoView_player_AndroidMediaPlayer = 2131951667;
        public static int VideoView_player_IjkExoMediaPlayer = 2131951668;
        public static int VideoView_player_IjkMediaPlayer = 2131951669;
        public static int VideoView_player_none = 2131951670;
        public static int VideoView_render_none = 2131951671;
        public static int VideoView_render_surface_view = 2131951672;
        public static int VideoView_render_texture_view = 2131951673;
        public static int click_to_restart = 2131951981;
        public static int media_error_io = 2131953645;
        public static int media_error_link_failure = 2131953646;
        public static int media_error_malformed = 2131953647;
        public static int media_error_not_valid_for_progressive_playback = 2131953648;
        public static int media_error_server_died = 2131953649;
        public static int media_error_snap_shot = 2131953650;
        public static int media_error_timed_out = 2131953651;
        public static int media_error_unknown = 2131953652;
        public static int media_error_unsupported = 2131953653;
        public static int no_url = 2131953854;
        public static int player_floating_window_permission_denied_forever = 2131953939;
        public static int player_floating_window_permission_failed = 2131953940;
        public static int pref_key_enable_background_play = 2131953949;
        public static int pref_key_enable_detached_surface_texture = 2131953950;
        public static int pref_key_enable_no_view = 2131953951;
        public static int pref_key_enable_surface_view = 2131953952;
        public static int pref_key_enable_texture_view = 2131953953;
        public static int pref_key_last_directory = 2131953954;
        public static int pref_key_media_codec_handle_resolution_change = 2131953955;
        public static int pref_key_pixel_format = 2131953956;
        public static int pref_key_player = 2131953957;
        public static int pref_key_using_android_player = 2131953958;
        public static int pref_key_using_media_codec = 2131953959;
        public static int pref_key_using_media_codec_auto_rotate = 2131953960;
        public static int pref_key_using_mediadatasource = 2131953961;
        public static int pref_key_using_opensl_es = 2131953962;
        public static int pref_summary_enable_background_play = 2131953963;
        public static int pref_summary_enable_detached_surface_texture = 2131953964;
        public static int pref_summary_enable_no_view = 2131953965;
        public static int pref_summary_enable_surface_view = 2131953966;
        public static int pref_summary_enable_texture_view = 2131953967;
        public static int pref_summary_media_codec_handle_resolution_change = 2131953968;
        public static int pref_summary_using_android_player = 2131953969;
        public static int pref_summary_using_media_codec = 2131953970;
        public static int pref_summary_using_media_codec_auto_rotate = 2131953971;
        public static int pref_summary_using_mediadatasource = 2131953972;
        public static int pref_summary_using_opensl_es = 2131953973;
        public static int pref_title_enable_background_play = 2131953974;
        public static int pref_title_enable_detached_surface_texture = 2131953975;
        public static int pref_title_enable_no_view = 2131953976;
        public static int pref_title_enable_surface_view = 2131953977;
        public static int pref_title_enable_texture_view = 2131953978;
        public static int pref_title_general = 2131953979;
        public static int pref_title_ijkplayer_audio = 2131953980;
        public static int pref_title_ijkplayer_video = 2131953981;
        public static int pref_title_media_codec_handle_resolution_change = 2131953982;
        public static int pref_title_misc = 2131953983;
        public static int pref_title_pixel_format = 2131953984;
        public static int pref_title_player = 2131953985;
        public static int pref_title_render_view = 2131953986;
        public static int pref_title_using_android_player = 2131953987;
        public static int pref_title_using_media_codec = 2131953988;
        public static int pref_title_using_media_codec_auto_rotate = 2131953989;
        public static int pref_title_using_mediadatasource = 2131953990;
        public static int pref_title_using_opensl_es = 2131953991;
        public static int replay = 2131954211;
        public static int retry_other_play = 2131954220;
        public static int tips_not_wifi = 2131954406;
        public static int tips_not_wifi_cancel = 2131954407;
        public static int tips_not_wifi_confirm = 2131954408;
        public static int trim_error_auth_failed = 2131954439;
        public static int trim_error_auth_network = 2131954440;
        public static int trim_error_auth_permission_error = 2131954441;
        public static int trim_error_check_time_out_error = 2131954442;
        public static int trim_error_cloud_fobidden = 2131954443;
        public static int trim_error_cloud_storage_file_io = 2131954444;
        public static int trim_error_duplicate_record = 2131954445;
        public static int trim_error_duplicate_task = 2131954446;
        public static int trim_error_file_not_exist = 2131954447;
        public static int trim_error_file_not_exist_del = 2131954448;
        public static int trim_error_gpu_busy = 2131954449;
        public static int trim_error_gpu_busy_unable_fallback = 2131954450;
        public static int trim_error_gpu_transcode_error = 2131954451;
        public static int trim_error_gpu_unsupport = 2131954452;
        public static int trim_error_gpu_unsupport_admin = 2131954453;
        public static int trim_error_gpu_unsupport_admin_link = 2131954454;
        public static int trim_error_gpu_unsupport_key_msg = 2131954455;
        public static int trim_error_gpu_unsupport_place = 2131954456;
        public static int trim_error_gpu_unsupport_quality = 2131954457;
        public static int trim_error_gpu_unsupport_toast = 2131954458;
        public static int trim_error_internal_error = 2131954459;
        public static int trim_error_invalid__param = 2131954460;
        public static int trim_error_invalid_operation = 2131954461;
        public static int trim_error_no_strm_per = 2131954462;
        public static int trim_error_not_enough_space = 2131954463;
        public static int trim_error_not_enough_space_switch_tips = 2131954464;
        public static int trim_error_not_found_error = 2131954465;
        public static int trim_error_not_implement = 2131954466;
        public static int trim_error_param_error = 2131954467;
        public static int trim_error_password_incorrect = 2131954468;
        public static int trim_error_path_not_exit = 2131954469;
        public static int trim_error_path_not_exit_admin = 2131954470;
        public static int trim_error_path_not_exit_switch_tips = 2131954471;
        public static int trim_error_permission_error = 2131954472;
        public static int trim_error_query_stream_timeout = 2131954473;
        public static int trim_error_sign_verify_failed = 2131954474;
        public static int trim_error_system_busy = 2131954475;
        public static int trim_error_system_internal_error = 2131954476;
        public static int trim_error_timeout = 2131954477;
        public static int trim_error_toast_gpu_busy_transcode_error = 2131954478;
        public static int trim_error_toast_transcode_error = 2131954479;
        public static int trim_error_too_many_request = 2131954480;
        public static int trim_error_transcode_error = 2131954481;
        public static int trim_error_uninitialized = 2131954482;
        public static int trim_mediacodec_error_tips = 2131954483;
        public static int video_loading = 2131954517;
        public static int video_loading_failed = 2131954518;

        private string() {
        }
    }

    public static final class style {
        public static int NormalTextStyle = 2132017520;
        public static int PopupAnimationBottom = 2132017539;
        public static int PopupAnimationRight = 2132017540;
        public static int SmallTextStyle = 2132017621;

        private style() {
        }
    }

    public static final class styleable {
        public static int TrimPlayerVideoBottom_video_bottom_view_layout_id;
        public static int TrimPlayerVideoCentre_video_centre_view_layout_id;
        public static int TrimPlayerVideoTop_video_top_view_layout_id;
        public static int TrimPlayerVideo_video_view_layout_id;
        public static int[] TrimPlayerVideo = new int[]{R.attr.video_view_layout_id};
        public static int[] TrimPlayerVideoBottom = new int[]{R.attr.video_bottom_view_layout_id};
        public static int[] TrimPlayerVideoCentre = new int[]{R.attr.video_centre_view_layout_id};
        public static int[] TrimPlayerVideoTop = new int[]{R.attr.video_top_view_layout_id};

        private styleable() {
        }
    }
}
