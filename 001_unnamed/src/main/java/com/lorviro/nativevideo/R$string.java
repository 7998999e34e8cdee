/*
 * Holds one public int handle per string resource name, in Android's R-class pattern. All values
 * begin 0x7f13 and rise strictly in declaration order, which follows the names compared character
 * by character. Digits and uppercase letters sort before the underscore, and the underscore sorts
 * before lowercase letters. Several names, such as audio, resolution and subtitle, also appear in
 * R$id with other values, so each handle refers only to a resource of its own class. The fields
 * are static but not final, so they are not compile-time constants and cannot be switch case
 * labels.
 */
package com.lorviro.nativevideo;

public final class R$string {

    /**
     * A leading underscore sorts before any lowercase letter, so this holds the lowest string
     * value, 0x7f13003a. _00_00_00_ follows at 0x7f13003b as the longer name with the same start.
     */
    public static int _00_00_00 = 0x7f13003a;

    public static int _00_00_00_ = 0x7f13003b;

    public static int adaptation = 0x7f13005c;

    /**
     * Precedes add_nas_subtitle_file (0x7f130067) because uppercase S sorts before the underscore.
     */
    public static int addSubtitle = 0x7f130062;

    public static int add_nas_subtitle_file = 0x7f130067;

    public static int add_subtitle_success = 0x7f130069;

    public static int add_video_server2 = 0x7f13006d;

    public static int adjust = 0x7f13006e;

    /**
     * adjustSubtitle (0x7f13006f) and adjust_subtitle (0x7f130070) are neighbours but separate
     * strings.
     */
    public static int adjustSubtitle = 0x7f13006f;

    public static int adjust_subtitle = 0x7f130070;

    public static int adjust_touch_limit = 0x7f130071;

    public static int advanced_setting = 0x7f130072;

    public static int animator = 0x7f1300cb;

    public static int app_name = 0x7f1300ce;

    /**
     * This string handle, 0x7f1300df, differs from R$id.audio, 0x7f0a0098.
     */
    public static int audio = 0x7f1300df;

    public static int audio_encode = 0x7f1300e0;

    public static int audio_only_tips = 0x7f1300e1;

    public static int audio_sound_channel = 0x7f1300e2;

    public static int auto = 0x7f1300e3;

    public static int auto_display = 0x7f1300e4;

    public static int auto_play = 0x7f1300e5;

    public static int auto_stream = 0x7f1300e6;

    public static int back = 0x7f1300f2;

    public static int bottom = 0x7f130141;

    public static int buffer_duration = 0x7f13014c;

    public static int close_subtitle = 0x7f130177;

    public static int cloud_115 = 0x7f130178;

    public static int cloud_123 = 0x7f130179;

    public static int cloud_ali = 0x7f13017a;

    public static int cloud_baidu = 0x7f13017b;

    public static int cloud_direct_play = 0x7f13017c;

    public static int cloud_direct_play_desc = 0x7f13017d;

    public static int cloud_direct_play_error = 0x7f13017e;

    public static int cloud_direct_play_error_2 = 0x7f13017f;

    public static int cloud_file_is_being_played = 0x7f130180;

    public static int cloud_option_low_risk_preferred = 0x7f130181;

    public static int cloud_play_missing_internal_subtitle = 0x7f130182;

    public static int cloud_play_missing_internal_subtitle_tips = 0x7f130183;

    public static int cloud_playing_strm_tips = 0x7f130184;

    public static int cloud_quark = 0x7f130185;

    public static int cloud_strm = 0x7f130186;

    public static int cloud_strm_play_no_per = 0x7f130187;

    public static int cloud_unknown = 0x7f130188;

    public static int code_frame = 0x7f13018a;

    public static int codec = 0x7f13018b;

    public static int collect = 0x7f13018c;

    public static int collection = 0x7f13018f;

    public static int confirm = 0x7f1301b0;

    public static int connected = 0x7f1301b5;

    public static int custom = 0x7f1301ba;

    /**
     * Seven decode_ entries run from 0x7f1301bf to 0x7f1301c6 in name order. The encode_ run below
     * has eight, adding encode_qsv_low.
     */
    public static int decode_nvdec = 0x7f1301bf;

    public static int decode_qsv = 0x7f1301c0;

    public static int decode_rkmpp = 0x7f1301c1;

    public static int decode_soft = 0x7f1301c3;

    public static int decode_v4l2_m2m = 0x7f1301c4;

    public static int decode_vaapi = 0x7f1301c5;

    public static int decode_vulkan = 0x7f1301c6;

    public static int decoding_method = 0x7f1301c7;

    public static int definition = 0x7f1301cc;

    public static int delay = 0x7f1301cd;

    public static int deviceUsing = 0x7f1301e6;

    public static int dolby_vision = 0x7f130211;

    public static int dynamic_range = 0x7f130223;

    public static int encode_nvenc = 0x7f13023e;

    public static int encode_qsv = 0x7f13023f;

    /**
     * Follows encode_qsv (0x7f13023f) one higher, the shorter name first.
     */
    public static int encode_qsv_low = 0x7f130240;

    public static int encode_rkmpp = 0x7f130241;

    public static int encode_soft = 0x7f130242;

    public static int encode_v4l2_m2m = 0x7f130243;

    public static int encode_vaapi = 0x7f130244;

    public static int encode_vulkan = 0x7f130245;

    public static int episode_number = 0x7f130247;

    public static int episodes = 0x7f130248;

    public static int failed_to_switch_audio = 0x7f130308;

    public static int failed_to_switch_resolution = 0x7f130309;

    public static int failed_to_switch_subtitle = 0x7f13030a;

    public static int fast = 0x7f13030e;

    public static int file_size = 0x7f130310;

    public static int fill = 0x7f130311;

    public static int finish = 0x7f130314;

    public static int flow_close = 0x7f130315;

    public static int flow_play = 0x7f130316;

    public static int fontSize = 0x7f130326;

    public static int frame_bad = 0x7f130329;

    public static int frame_drop = 0x7f13032a;

    public static int frame_rate = 0x7f13032b;

    public static int hard_decoding = 0x7f130343;

    public static int hard_decoding_tip = 0x7f130344;

    public static int help_center = 0x7f130345;

    public static int hour = 0x7f130356;

    public static int http_error = 0x7f130357;

    public static int iptv_channel_format_unsupported = 0x7f130784;

    public static int iptv_channel_no_permission = 0x7f130785;

    public static int iptv_channel_not_found = 0x7f130786;

    public static int iptv_channel_unavailable = 0x7f130787;

    /**
     * iptv_line (0x7f130788) sits directly before iptv_line_switch (0x7f130789).
     */
    public static int iptv_line = 0x7f130788;

    public static int iptv_line_switch = 0x7f130789;

    public static int iptv_live_running = 0x7f13078a;

    public static int iptv_selected_line_unavailable = 0x7f13078b;

    public static int jump_movie_title = 0x7f13078d;

    public static int jump_movie_trailer = 0x7f13078e;

    public static int language_english = 0x7f1307a0;

    /**
     * Falls right after language_english, because n sorts before s in "lan" and "las".
     */
    public static int lastDeviceUsed = 0x7f1307a1;

    public static int loading = 0x7f1307b0;

    public static int locate = 0x7f1307bc;

    public static int login = 0x7f1307bf;

    public static int login_for_account = 0x7f1307c0;

    public static int login_for_qr = 0x7f1307c1;

    public static int manual_add = 0x7f1307d3;

    public static int maximum = 0x7f1307ec;

    public static int media_library = 0x7f1307f6;

    public static int media_source_title = 0x7f1307f7;

    public static int minute = 0x7f130803;

    public static int miraCastDeviceList = 0x7f130804;

    public static int miraCastPromotion = 0x7f130805;

    public static int miraCastPromotionDesc = 0x7f130806;

    public static int miraCastSearchTips = 0x7f130807;

    public static int miraCastSearchTips2 = 0x7f130808;

    public static int miraCastSearchTitle = 0x7f130809;

    public static int miraRefresh = 0x7f13080a;

    public static int miracast_connect_failed = 0x7f13080b;

    public static int miracast_connected = 0x7f13080c;

    public static int miracast_connecting = 0x7f13080d;

    public static int more_video_formats = 0x7f13081d;

    public static int movie_title_auto_skip_tips = 0x7f130821;

    public static int movie_title_effect_range = 0x7f130822;

    public static int movie_title_not_setting = 0x7f130823;

    public static int movie_title_picker_title = 0x7f130824;

    public static int movie_title_played_duration = 0x7f130825;

    public static int movie_title_remain_duration = 0x7f130826;

    /**
     * movie_title_set_btn, set_over_10_minutes and setted run from 0x7f130827 to 0x7f130829,
     * because the underscore after "set" sorts before t.
     */
    public static int movie_title_set_btn = 0x7f130827;

    public static int movie_title_set_over_10_minutes = 0x7f130828;

    public static int movie_title_setted = 0x7f130829;

    public static int movie_title_setting_title = 0x7f13082a;

    public static int movie_title_trailer_duration = 0x7f13082b;

    /**
     * Follows movie_title_trailer_duration directly; the longer name comes second.
     */
    public static int movie_title_trailer_duration_with_hour = 0x7f13082c;

    public static int movie_title_trailer_set_fail_tips = 0x7f13082d;

    public static int movie_title_trailer_warn_over_duration = 0x7f13082e;

    public static int movie_title_warn_over_duration = 0x7f13082f;

    public static int movie_trailer_auto_skip_tips = 0x7f130830;

    public static int movie_trailer_picker_title = 0x7f130831;

    public static int movie_trailer_set_btn = 0x7f130832;

    public static int movie_trailer_set_over_10_minutes = 0x7f130833;

    public static int movie_trailer_setted = 0x7f130834;

    public static int movie_trailer_setting_title = 0x7f130835;

    public static int movie_trailer_unit_minute = 0x7f130836;

    public static int movie_trailer_unit_second = 0x7f130837;

    public static int movie_type = 0x7f130838;

    public static int nas_add_subtitle = 0x7f130879;

    public static int nas_play_direct = 0x7f13087e;

    public static int nas_proxy_play = 0x7f13087f;

    public static int nas_proxy_play_desc = 0x7f130880;

    public static int net_loading_try_await = 0x7f1308ac;

    public static int network_error = 0x7f1308ad;

    public static int next_video = 0x7f1308b0;

    public static int next_video_is_coming_up = 0x7f1308b1;

    public static int normal = 0x7f1308bf;

    /**
     * not_Audio_setting (0x7f1308c1) and the two not_SubTitle_ entries come before not_audio
     * (0x7f1308c4), because uppercase A and S sort ahead of lowercase a.
     */
    public static int not_Audio_setting = 0x7f1308c1;

    public static int not_SubTitle_download = 0x7f1308c2;

    public static int not_SubTitle_select = 0x7f1308c3;

    public static int not_audio = 0x7f1308c4;

    public static int not_office_not_support = 0x7f1308cb;

    public static int not_viewed = 0x7f1308d0;

    public static int office_cast = 0x7f1308d2;

    public static int offline_switch_quality_tips = 0x7f1308d3;

    public static int offset = 0x7f1308d4;

    public static int offsetDefault = 0x7f1308d5;

    public static int original_play = 0x7f1308e2;

    public static int parse_error = 0x7f1308e6;

    public static int picture_quality = 0x7f130901;

    public static int play_cloud_direct = 0x7f130905;

    public static int play_error = 0x7f130906;

    public static int play_error_with_file_name = 0x7f130907;

    public static int play_mode_desc = 0x7f130908;

    public static int play_mode_switched_to_cloud_direct = 0x7f130909;

    public static int play_mode_switched_to_nas_proxy = 0x7f13090a;

    public static int play_over = 0x7f13090b;

    public static int play_preference = 0x7f13090c;

    public static int play_setting_title_trailer = 0x7f13090d;

    public static int play_setting_title_trailer_hint = 0x7f13090e;

    public static int play_strm_direct = 0x7f130911;

    public static int play_type = 0x7f130912;

    public static int playing = 0x7f130915;

    public static int playing_for_cloud_not_supported_unofficial_device = 0x7f130916;

    public static int position = 0x7f130918;

    public static int preDownload = 0x7f13091b;

    public static int preDownload_suss = 0x7f13091c;

    public static int press_again_to_exit_player = 0x7f13094a;

    /**
     * The proportion_ names are ordered by character, not by number: "16_9" (0x7f1309af) and
     * "21_9" (0x7f1309b0) precede "4_3" (0x7f1309b1) because 1 and 2 sort ahead of 4.
     */
    public static int proportion_16_9 = 0x7f1309af;

    public static int proportion_21_9 = 0x7f1309b0;

    public static int proportion_4_3 = 0x7f1309b1;

    public static int recommend = 0x7f1309b7;

    public static int reload_play = 0x7f130a14;

    public static int reset = 0x7f130a24;

    /**
     * The string resolution is 0x7f130a27, while R$id.resolution is 0x7f0a046b.
     */
    public static int resolution = 0x7f130a27;

    public static int restart_play = 0x7f130a28;

    public static int resume_play = 0x7f130a29;

    public static int retry = 0x7f130a2a;

    public static int retry_orignal_play = 0x7f130a2b;

    public static int sampling = 0x7f130a36;

    public static int scan_open_help_center = 0x7f130a3a;

    public static int search_add_subtitle = 0x7f130a3e;

    public static int season_and_unknown_episode = 0x7f130a49;

    public static int second = 0x7f130a4a;

    public static int segment = 0x7f130a4b;

    /**
     * Precedes select_how_to_add_subtitle (0x7f130a54) because uppercase L sorts before the
     * underscore.
     */
    public static int selectLanguage = 0x7f130a4f;

    public static int select_how_to_add_subtitle = 0x7f130a54;

    /**
     * Shares its name with R$id.select_list_num (0x7f0a04d9). select_sort_dialog_title, two lines
     * below, likewise shares its name with an id at 0x7f0a04da.
     */
    public static int select_list_num = 0x7f130a55;

    public static int select_sort_dialog_title = 0x7f130a58;

    public static int select_sort_order_down = 0x7f130a59;

    public static int select_sort_order_up = 0x7f130a5a;

    public static int select_sort_type_add_date = 0x7f130a5b;

    public static int select_sort_type_title = 0x7f130a5c;

    public static int select_video_server = 0x7f130a5d;

    public static int selections = 0x7f130a5f;

    public static int service_error = 0x7f130a61;

    public static int set_subtitle_error = 0x7f130a64;

    public static int set_title_success_tips = 0x7f130a65;

    public static int set_trailer_success_tips = 0x7f130a66;

    public static int show_video_detail = 0x7f130a8d;

    /**
     * Same name as R$id.skip_trailer_cancel_btn at 0x7f0a04e8, but a separate handle.
     */
    public static int skip_trailer_cancel_btn = 0x7f130a95;

    public static int skip_trailer_tips = 0x7f130a96;

    public static int skip_trailer_tips_next_suffix = 0x7f130a97;

    public static int smallest = 0x7f130a98;

    public static int soft_decoding = 0x7f130a9e;

    public static int sortRule = 0x7f130aa4;

    public static int sound_channel = 0x7f130aa5;

    public static int special_and_unknown_episode = 0x7f130aa6;

    public static int special_season = 0x7f130aa7;

    public static int speed = 0x7f130aa8;

    public static int speed_play = 0x7f130aa9;

    public static int ssl_error = 0x7f130abb;

    public static int start_from_scratch = 0x7f130abc;

    public static int start_from_scratch_tip = 0x7f130abd;

    /**
     * subTitleList (0x7f130ac0) and subTitle_not_support_adjust (0x7f130ac1) precede subtitle
     * (0x7f130ac2) because uppercase T sorts before lowercase t. Between the first two, L sorts
     * before the underscore.
     */
    public static int subTitleList = 0x7f130ac0;

    public static int subTitle_not_support_adjust = 0x7f130ac1;

    /**
     * The string subtitle is 0x7f130ac2, while R$id.subtitle is 0x7f0a0522.
     */
    public static int subtitle = 0x7f130ac2;

    public static int subtitle_default = 0x7f130ac3;

    public static int subtitle_external = 0x7f130ac4;

    public static int subtitle_file_does_not_exist = 0x7f130ac5;

    public static int subtitle_file_was_deleted_auto_switched = 0x7f130ac6;

    public static int subtitle_no_position = 0x7f130ac7;

    public static int subtitle_no_size = 0x7f130ac8;

    /**
     * The four switch_*_decoding_ entries put hard before soft and fail before success, running
     * from 0x7f130aca to 0x7f130ace.
     */
    public static int switch_hard_decoding_fail = 0x7f130aca;

    public static int switch_hard_decoding_success = 0x7f130acb;

    public static int switch_soft_decoding_fail = 0x7f130acd;

    public static int switch_soft_decoding_success = 0x7f130ace;

    /**
     * switch_to (0x7f130acf) precedes switch_to_audio (0x7f130ad0).
     */
    public static int switch_to = 0x7f130acf;

    public static int switch_to_audio = 0x7f130ad0;

    public static int switching_audio_please_wait = 0x7f130ad1;

    public static int timeout_error = 0x7f130ae5;

    public static int toast_audio = 0x7f130aeb;

    public static int toast_subtitle = 0x7f130aec;

    public static int top = 0x7f130af0;

    public static int tow_speed_play = 0x7f130af1;

    public static int transcode_audio_fail = 0x7f130af2;

    public static int transcode_gpu_color_fail = 0x7f130af3;

    public static int transcode_gpu_not_support = 0x7f130af4;

    public static int transcode_subtitle_fail = 0x7f130af5;

    public static int transcode_title_decode = 0x7f130af6;

    public static int transcode_title_encode = 0x7f130af7;

    public static int transcode_title_gpu = 0x7f130af8;

    public static int transcoding_play = 0x7f130af9;

    public static int transcoding_reason_for_color_map = 0x7f130afa;

    public static int transcoding_reason_for_subtitle_compatibility = 0x7f130afb;

    public static int transcoding_reason_for_subtitles = 0x7f130afc;

    public static int transcoding_reason_for_video_audio_codec = 0x7f130afd;

    public static int transcoding_reason_for_video_codec = 0x7f130afe;

    public static int transcoding_reason_for_video_quality = 0x7f130aff;

    public static int transcoding_reason_pre = 0x7f130b00;

    /**
     * Precedes trim_error_auth_permission_error (0x7f130b09) because T sorts before the
     * underscore.
     */
    public static int trimTv = 0x7f130b06;

    public static int trim_error_auth_permission_error = 0x7f130b09;

    public static int tutorial = 0x7f130b35;

    /**
     * un_know_host (0x7f130b37) precedes the und_ entries because an underscore sorts before d.
     * unknown_episode (0x7f130b3f) follows them, since k sorts after d.
     */
    public static int un_know_host = 0x7f130b37;

    public static int und_audio = 0x7f130b39;

    public static int und_episode = 0x7f130b3a;

    public static int und_season = 0x7f130b3b;

    public static int und_subtitle = 0x7f130b3c;

    public static int unknown_episode = 0x7f130b3f;

    public static int video = 0x7f130b51;

    public static int video_aspect_ratio = 0x7f130b52;

    public static int video_download_tag = 0x7f130b53;

    public static int video_encode = 0x7f130b54;

    public static int video_loading = 0x7f130b55;

    public static int video_msg = 0x7f130b57;

    public static int video_quality = 0x7f130b58;

    public static int video_quality_detail = 0x7f130b59;

    public static int video_rate = 0x7f130b5a;

    public static int video_resolution = 0x7f130b5b;

    public static int video_setting = 0x7f130b5c;

    public static int video_stream_analysis = 0x7f130b5d;

    public static int viewed = 0x7f130b5e;

    public static int which_episode = 0x7f130b66;

    public static int which_season = 0x7f130b67;

    public static int wif_tip = 0x7f130b69;

    /**
     * Highest string value, 0x7f130b6a.
     */
    public static int wrapper = 0x7f130b6a;

    /**
     * Private and empty, so the holder is never instantiated from outside, and every member is
     * static.
     */
    private R$string() {
    }
}
