/*
 * Holds one public int handle per view identifier name, in Android's R-class pattern. All values
 * begin 0x7f0a and rise strictly in declaration order, which follows the names compared character
 * by character. Uppercase letters sort before an underscore, and an underscore sorts before
 * lowercase letters, so camelCase names such as tvTitle come ahead of tv_ names. Names that differ
 * only in style, such as ivCheck and iv_check, are separate ids with separate values. The fields
 * are static but not final, so they are not compile-time constants and cannot be switch case
 * labels.
 */
package com.lorviro.nativevideo;

public final class R$id {

    /**
     * Lowest id value here, 0x7f0a0072. add_subtitle_layout_title follows it one higher.
     */
    public static int add_nas_subtitle = 0x7f0a0072;

    public static int add_subtitle_layout_title = 0x7f0a0073;

    /**
     * Shares its name with R$string.audio (0x7f1300df) but not its value. The id and string
     * prefixes, 0x7f0a and 0x7f13, never overlap, so neither handle can stand in for the other.
     */
    public static int audio = 0x7f0a0098;

    public static int cl_custom = 0x7f0a00e8;

    public static int cl_ext = 0x7f0a00e9;

    public static int cl_subtitle_list = 0x7f0a00ea;

    /**
     * The lowercase e places it after cl_subtitle_list (0x7f0a00ea) and before fl_root
     * (0x7f0a01b9).
     */
    public static int etOffsetSecond = 0x7f0a0156;

    public static int fl_root = 0x7f0a01b9;

    public static int fl_video = 0x7f0a01ba;

    public static int flow_tv_close = 0x7f0a01c1;

    public static int guide_line0 = 0x7f0a01d7;

    public static int header_group = 0x7f0a01db;

    /**
     * A different id from iv_check (0x7f0a0241). The names differ only in case and underscore, so
     * a view tagged with one is not found by looking up the other.
     */
    public static int ivCheck = 0x7f0a0213;

    public static int ivCover = 0x7f0a0216;

    public static int ivFinishConnect = 0x7f0a0219;

    public static int ivIptvLogo = 0x7f0a021f;

    public static int ivSelections = 0x7f0a0239;

    public static int ivVideoHolder = 0x7f0a023e;

    /**
     * One of several back ids with distinct values, alongside ll_back, next_iv_back, tvBack and
     * tv_back.
     */
    public static int iv_back = 0x7f0a023f;

    public static int iv_check = 0x7f0a0241;

    public static int iv_close = 0x7f0a0242;

    public static int iv_cloud = 0x7f0a0243;

    public static int iv_cloud_check = 0x7f0a0244;

    public static int iv_cloud_tag = 0x7f0a0245;

    public static int iv_cover = 0x7f0a0246;

    public static int iv_forward = 0x7f0a0248;

    public static int iv_maximize = 0x7f0a024b;

    public static int iv_play = 0x7f0a024e;

    public static int iv_proxy_check = 0x7f0a0251;

    public static int iv_retreat = 0x7f0a0252;

    public static int iv_rotation = 0x7f0a0253;

    public static int jump_title_state = 0x7f0a025b;

    public static int jump_trailer_state = 0x7f0a025c;

    /**
     * layoutAddSubTitle through layoutTop (0x7f0a02cc) all come before layout_Language
     * (0x7f0a02d1), because any uppercase letter sorts ahead of the underscore.
     */
    public static int layoutAddSubTitle = 0x7f0a0262;

    public static int layoutAdjust = 0x7f0a0263;

    public static int layoutChangeDevice = 0x7f0a0279;

    public static int layoutContent = 0x7f0a0280;

    public static int layoutFlow = 0x7f0a028b;

    public static int layoutIptvInfo = 0x7f0a028f;

    public static int layoutIptvLogoCard = 0x7f0a0290;

    public static int layoutMediaInfo = 0x7f0a0297;

    public static int layoutPreDownLoad = 0x7f0a02aa;

    public static int layoutRemote = 0x7f0a02b0;

    public static int layoutReset = 0x7f0a02b3;

    public static int layoutSearch = 0x7f0a02b7;

    public static int layoutSelections = 0x7f0a02b8;

    public static int layoutSubTitleInfo = 0x7f0a02c7;

    public static int layoutTop = 0x7f0a02cc;

    /**
     * Precedes layout_fragment (0x7f0a02d4) because uppercase L sorts before lowercase f.
     */
    public static int layout_Language = 0x7f0a02d1;

    public static int layout_MiraCastPromotion = 0x7f0a02d2;

    public static int layout_fragment = 0x7f0a02d4;

    public static int layout_loading = 0x7f0a02d5;

    public static int layout_offset = 0x7f0a02d6;

    public static int layout_time = 0x7f0a02d7;

    public static int layout_title = 0x7f0a02d8;

    public static int ll_advanced_setting = 0x7f0a031f;

    public static int ll_aspect_ratio = 0x7f0a0321;

    public static int ll_audio_only = 0x7f0a0322;

    public static int ll_auto_stream = 0x7f0a0323;

    public static int ll_back = 0x7f0a0324;

    public static int ll_dolby_switch = 0x7f0a0326;

    public static int ll_error = 0x7f0a0328;

    public static int ll_error_img = 0x7f0a0329;

    public static int ll_flow = 0x7f0a032a;

    public static int ll_hard_decoding = 0x7f0a032b;

    public static int ll_info = 0x7f0a032c;

    public static int ll_jump_title = 0x7f0a032d;

    public static int ll_jump_trailer = 0x7f0a032e;

    public static int ll_loading = 0x7f0a032f;

    public static int ll_lock = 0x7f0a0330;

    public static int ll_next_or_back = 0x7f0a0331;

    public static int ll_other_error = 0x7f0a0332;

    public static int ll_replay = 0x7f0a0333;

    public static int ll_setting = 0x7f0a0334;

    public static int ll_soft_decoding = 0x7f0a0335;

    public static int ll_subtitle_cloud_tips = 0x7f0a0336;

    public static int ll_video_brightness = 0x7f0a0338;

    public static int ll_video_speed = 0x7f0a033a;

    public static int ll_video_volume = 0x7f0a033b;

    public static int ll_wifi = 0x7f0a033c;

    public static int lottie_audio_only_wave = 0x7f0a034a;

    public static int miracastBottomView = 0x7f0a039c;

    public static int miracastCenterView = 0x7f0a039d;

    public static int miracastTopView = 0x7f0a039e;

    public static int next_iv_back = 0x7f0a03d0;

    public static int next_top_bar = 0x7f0a03d1;

    public static int pcl_resolution = 0x7f0a0429;

    public static int pl_cloud_layout = 0x7f0a0433;

    public static int pl_nas_layout = 0x7f0a0434;

    public static int play_info_playing_layout = 0x7f0a0436;

    public static int play_info_type_layout = 0x7f0a0437;

    public static int played_iv_title = 0x7f0a0438;

    public static int progress_thumb_duration = 0x7f0a0454;

    public static int progress_thumb_image = 0x7f0a0455;

    public static int progress_thumb_position = 0x7f0a0456;

    /**
     * The six recycler_view ids take consecutive values, 0x7f0a0461 to 0x7f0a0466. The bare name
     * comes first, and recycler_view_custom comes just before recycler_view_custom_details.
     */
    public static int recycler_view = 0x7f0a0461;

    public static int recycler_view_custom = 0x7f0a0462;

    public static int recycler_view_custom_details = 0x7f0a0463;

    public static int recycler_view_ext = 0x7f0a0464;

    public static int recycler_view_group = 0x7f0a0465;

    public static int recycler_view_selection = 0x7f0a0466;

    /**
     * Same name as R$string.resolution (0x7f130a27), but a separate id value.
     */
    public static int resolution = 0x7f0a046b;

    public static int rl_float = 0x7f0a0494;

    public static int root = 0x7f0a0496;

    public static int rvDevicesList = 0x7f0a04aa;

    public static int rvSubTitleList = 0x7f0a04b6;

    public static int sbFontSize = 0x7f0a04bd;

    public static int sbPosition = 0x7f0a04bf;

    public static int search_download_subtitle = 0x7f0a04cd;

    /**
     * seekBar (0x7f0a04d4) and seek_bar (0x7f0a04d5) are adjacent but distinct ids; B sorts before
     * the underscore.
     */
    public static int seekBar = 0x7f0a04d4;

    public static int seek_bar = 0x7f0a04d5;

    public static int seek_bar_brightness = 0x7f0a04d6;

    public static int seek_bar_volume = 0x7f0a04d7;

    /**
     * Shares its name with R$string.select_list_num (0x7f130a55); the id and the string are
     * different handles.
     */
    public static int select_list_num = 0x7f0a04d9;

    public static int select_sort_dialog_title = 0x7f0a04da;

    public static int select_sort_title = 0x7f0a04db;

    /**
     * Named the same as R$string.skip_trailer_cancel_btn (0x7f130a95), but with a different value.
     */
    public static int skip_trailer_cancel_btn = 0x7f0a04e8;

    public static int skip_trailer_tips_layout = 0x7f0a04e9;

    public static int skip_trailer_title = 0x7f0a04ea;

    public static int sort_order_text = 0x7f0a04f4;

    public static int sort_type_add_date = 0x7f0a04f5;

    public static int sort_type_title = 0x7f0a04f6;

    /**
     * The id speed is 0x7f0a04fe, while R$string.speed is 0x7f130aa8.
     */
    public static int speed = 0x7f0a04fe;

    public static int subtitle = 0x7f0a0522;

    public static int switch_auto_display = 0x7f0a0531;

    public static int switch_auto_stream = 0x7f0a0532;

    public static int switch_detail = 0x7f0a0533;

    public static int switch_dolby = 0x7f0a0534;

    /**
     * The title_trailer_ ids fill 22 consecutive values, 0x7f0a0568 through 0x7f0a057d, one for
     * each name in this run.
     */
    public static int title_trailer_back = 0x7f0a0568;

    public static int title_trailer_btn_layout = 0x7f0a0569;

    public static int title_trailer_effect_range = 0x7f0a056a;

    public static int title_trailer_minute_picker = 0x7f0a056b;

    public static int title_trailer_pick_arrow = 0x7f0a056c;

    public static int title_trailer_pick_back = 0x7f0a056d;

    public static int title_trailer_pick_custom = 0x7f0a056e;

    public static int title_trailer_pick_layout = 0x7f0a056f;

    public static int title_trailer_pick_picker = 0x7f0a0570;

    /**
     * Precedes title_trailer_picker_confirm_btn (0x7f0a0572) because an underscore sorts before
     * the letter e.
     */
    public static int title_trailer_pick_title = 0x7f0a0571;

    public static int title_trailer_picker_confirm_btn = 0x7f0a0572;

    public static int title_trailer_picker_reset_btn = 0x7f0a0573;

    public static int title_trailer_play_duration_layout = 0x7f0a0574;

    public static int title_trailer_play_duration_text = 0x7f0a0575;

    public static int title_trailer_play_duration_title = 0x7f0a0576;

    public static int title_trailer_reset = 0x7f0a0577;

    public static int title_trailer_second_picker = 0x7f0a0578;

    public static int title_trailer_set_btn_text = 0x7f0a0579;

    public static int title_trailer_set_duration = 0x7f0a057a;

    public static int title_trailer_title = 0x7f0a057b;

    public static int title_trailer_warn_tips_layout = 0x7f0a057c;

    public static int title_trailer_warn_tips_text = 0x7f0a057d;

    /**
     * First of the camelCase tv ids. tvBack (0x7f0a05b6) has no value relation to tv_back
     * (0x7f0a06f8).
     */
    public static int tvBack = 0x7f0a05b6;

    public static int tvBottom = 0x7f0a05c6;

    public static int tvConnected = 0x7f0a05dd;

    public static int tvDelay = 0x7f0a05ea;

    public static int tvDelete = 0x7f0a05eb;

    public static int tvDeviceName = 0x7f0a05f3;

    public static int tvDownLoadNum = 0x7f0a05f9;

    public static int tvDownLoadStatus = 0x7f0a05fa;

    public static int tvDramaName = 0x7f0a05fb;

    /**
     * tvFast (0x7f0a0609) comes just before tvFastBackward and tvFastForward: the shorter name
     * goes ahead of longer names with the same start.
     */
    public static int tvFast = 0x7f0a0609;

    public static int tvFastBackward = 0x7f0a060a;

    public static int tvFastForward = 0x7f0a060b;

    public static int tvFontSize = 0x7f0a0612;

    public static int tvHolder = 0x7f0a0620;

    public static int tvIptvName = 0x7f0a0627;

    public static int tvLang = 0x7f0a0637;

    public static int tvLanguageName = 0x7f0a0638;

    public static int tvLastUsed = 0x7f0a063b;

    public static int tvMaximum = 0x7f0a064a;

    public static int tvMiraCastDesc = 0x7f0a0653;

    public static int tvMiraCastPromotion = 0x7f0a0654;

    public static int tvOffsetTitle = 0x7f0a0660;

    /**
     * tvPIP (0x7f0a0668) and tv_pip (0x7f0a071e) are separate ids even though they read alike.
     */
    public static int tvPIP = 0x7f0a0668;

    public static int tvPlayer = 0x7f0a0676;

    public static int tvPositionTitle = 0x7f0a067b;

    public static int tvPreDownLoad = 0x7f0a067c;

    public static int tvRefresh = 0x7f0a068b;

    public static int tvSearch = 0x7f0a0696;

    public static int tvSearchOfficeTips = 0x7f0a0697;

    public static int tvSearchTips = 0x7f0a069a;

    public static int tvSearchTitle = 0x7f0a069b;

    public static int tvSelections = 0x7f0a06a5;

    public static int tvSmallest = 0x7f0a06ac;

    public static int tvSubTitleDesc = 0x7f0a06b8;

    public static int tvSubTitleList = 0x7f0a06b9;

    public static int tvSubTitleName = 0x7f0a06ba;

    public static int tvTips = 0x7f0a06cd;

    /**
     * Differs from tv_title (0x7f0a073e). Uppercase T sorts before the underscore, which puts the
     * camelCase form first.
     */
    public static int tvTitle = 0x7f0a06ce;

    public static int tvTop = 0x7f0a06cf;

    public static int tvTutorial = 0x7f0a06d3;

    public static int tvVideoName = 0x7f0a06db;

    public static int tvVolumeDown = 0x7f0a06e0;

    /**
     * Last of the camelCase tv ids. The tv_ run starts at 0x7f0a06f0 with the next declaration.
     */
    public static int tvVolumeUp = 0x7f0a06e1;

    public static int tv_airplay = 0x7f0a06f0;

    public static int tv_animator = 0x7f0a06f1;

    public static int tv_audio = 0x7f0a06f3;

    public static int tv_audio_channel_msg = 0x7f0a06f4;

    public static int tv_audio_codec = 0x7f0a06f5;

    public static int tv_audio_encode_msg = 0x7f0a06f6;

    public static int tv_audio_only_tips = 0x7f0a06f7;

    public static int tv_back = 0x7f0a06f8;

    public static int tv_bitrate = 0x7f0a06f9;

    public static int tv_buffer_duration = 0x7f0a06fa;

    public static int tv_center = 0x7f0a06fb;

    public static int tv_close = 0x7f0a06fc;

    public static int tv_cloud_mode = 0x7f0a06fd;

    public static int tv_cloud_mode_desc = 0x7f0a06fe;

    public static int tv_cloud_name = 0x7f0a06ff;

    public static int tv_code_frame = 0x7f0a0700;

    public static int tv_codec = 0x7f0a0701;

    public static int tv_current_time = 0x7f0a0703;

    public static int tv_download_tag = 0x7f0a0705;

    public static int tv_duration = 0x7f0a0706;

    public static int tv_dynamic_range = 0x7f0a0707;

    public static int tv_empty = 0x7f0a0708;

    public static int tv_end = 0x7f0a0709;

    public static int tv_episode = 0x7f0a070a;

    public static int tv_error = 0x7f0a070b;

    public static int tv_extended = 0x7f0a070c;

    public static int tv_file_size = 0x7f0a070d;

    public static int tv_frame_bad = 0x7f0a070e;

    public static int tv_frame_drop = 0x7f0a070f;

    /**
     * Distinct from ll_hard_decoding (0x7f0a032b) and from R$string.hard_decoding (0x7f130343).
     */
    public static int tv_hard_decoding = 0x7f0a0711;

    public static int tv_icon_next_or_restart = 0x7f0a0712;

    public static int tv_iptv_line = 0x7f0a0713;

    public static int tv_language = 0x7f0a0714;

    public static int tv_live_tag = 0x7f0a0715;

    public static int tv_lock = 0x7f0a0716;

    public static int tv_m3u8_tips = 0x7f0a0717;

    public static int tv_media_source_title = 0x7f0a0718;

    public static int tv_name = 0x7f0a0719;

    public static int tv_next = 0x7f0a071a;

    /**
     * Pairs by name with ll_next_or_back (0x7f0a0331), and each has its own id.
     */
    public static int tv_next_or_back = 0x7f0a071b;

    public static int tv_next_set = 0x7f0a071c;

    public static int tv_other_back = 0x7f0a071d;

    public static int tv_pip = 0x7f0a071e;

    public static int tv_play = 0x7f0a071f;

    public static int tv_play_and_pause = 0x7f0a0720;

    public static int tv_play_info_flow = 0x7f0a0721;

    public static int tv_play_reason = 0x7f0a0722;

    public static int tv_play_type = 0x7f0a0723;

    public static int tv_play_type_key = 0x7f0a0724;

    public static int tv_position = 0x7f0a0725;

    public static int tv_position_state = 0x7f0a0726;

    public static int tv_proxy_mode = 0x7f0a0727;

    public static int tv_proxy_mode_desc = 0x7f0a0728;

    public static int tv_recommend = 0x7f0a0729;

    public static int tv_resolution = 0x7f0a072a;

    public static int tv_retry = 0x7f0a072b;

    public static int tv_right_tag = 0x7f0a072c;

    public static int tv_sampling = 0x7f0a072d;

    public static int tv_sealed_container_key = 0x7f0a072e;

    public static int tv_select = 0x7f0a072f;

    /**
     * Differs from tvSelections (0x7f0a06a5) and from R$string.selections (0x7f130a5f).
     */
    public static int tv_selections = 0x7f0a0732;

    public static int tv_setting = 0x7f0a0733;

    public static int tv_slide_duration = 0x7f0a0735;

    public static int tv_slide_position = 0x7f0a0736;

    public static int tv_soft_decoding = 0x7f0a0737;

    public static int tv_sound_channel = 0x7f0a0738;

    public static int tv_speed = 0x7f0a0739;

    public static int tv_start = 0x7f0a073a;

    /**
     * A separate id from subtitle (0x7f0a0522) and from R$string.subtitle (0x7f130ac2).
     */
    public static int tv_subtitle = 0x7f0a073b;

    public static int tv_switch = 0x7f0a073c;

    public static int tv_tip = 0x7f0a073d;

    public static int tv_title = 0x7f0a073e;

    public static int tv_total_time = 0x7f0a073f;

    public static int tv_transcode_decode = 0x7f0a0740;

    public static int tv_transcode_encode = 0x7f0a0741;

    public static int tv_transcode_gpu = 0x7f0a0742;

    public static int tv_video = 0x7f0a0743;

    public static int tv_video_bitrate = 0x7f0a0744;

    public static int tv_video_brightness = 0x7f0a0745;

    public static int tv_video_dynamic_range = 0x7f0a0746;

    public static int tv_video_encode_type = 0x7f0a0747;

    public static int tv_video_info_key = 0x7f0a074b;

    public static int tv_video_quality_ext = 0x7f0a074c;

    public static int tv_video_rate = 0x7f0a074d;

    public static int tv_video_resolution = 0x7f0a074e;

    public static int tv_video_speed_left_icon = 0x7f0a074f;

    public static int tv_video_speed_right_icon = 0x7f0a0750;

    public static int tv_video_volume = 0x7f0a0751;

    public static int tv_watched = 0x7f0a0752;

    public static int tv_wifi = 0x7f0a0753;

    public static int tv_wifi_back = 0x7f0a0754;

    public static int tv_wrapper = 0x7f0a0755;

    public static int tv_x_frame_rate = 0x7f0a0756;

    public static int v_m3u8_tag = 0x7f0a0762;

    /**
     * The video_ view ids from video_bottom_view to video_vb_view run from 0x7f0a0767 to
     * 0x7f0a076f in name order.
     */
    public static int video_bottom_view = 0x7f0a0767;

    public static int video_next_selections_view = 0x7f0a0769;

    public static int video_player_info_view = 0x7f0a076a;

    public static int video_progress_thumb_view = 0x7f0a076b;

    public static int video_skip_trailer_view = 0x7f0a076c;

    public static int video_state_view = 0x7f0a076d;

    public static int video_top_view = 0x7f0a076e;

    public static int video_vb_view = 0x7f0a076f;

    public static int view = 0x7f0a0770;

    public static int view_cloud_info = 0x7f0a0772;

    public static int view_divider = 0x7f0a0773;

    /**
     * Highest id value in the class, 0x7f0a0774.
     */
    public static int view_ext = 0x7f0a0774;

    /**
     * Private and empty, so the holder is never instantiated from outside, and every member is
     * static.
     */
    private R$id() {
    }
}
