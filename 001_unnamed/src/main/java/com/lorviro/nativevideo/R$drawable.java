/*
 * Holds one public int handle per drawable resource name, with every value starting 0x7f08 and
 * rising in declaration order. That order follows the names compared character by character. The
 * fields are static but not final, so they are not compile-time constants and cannot be switch
 * case labels.
 */
package com.lorviro.nativevideo;

public final class R$drawable {

    public static int add_subtitle_background = 0x7f080078;

    public static int airplay = 0x7f080079;

    /**
     * Shares its name with R$raw.audio_only_wave (0x7f120001) but not its value, so the drawable
     * and the raw resource have separate handles.
     */
    public static int audio_only_wave = 0x7f080082;

    public static int bg_adjust_subtitle_btn = 0x7f0800ca;

    public static int bg_adjust_subtitle_input = 0x7f0800cb;

    public static int bg_cloud_recommend = 0x7f0800e6;

    public static int bg_play_info = 0x7f080120;

    public static int bg_video_selections = 0x7f080145;

    public static int bg_video_watched = 0x7f080146;

    public static int button_background_primary = 0x7f080153;

    public static int equalizer = 0x7f08015a;

    public static int ic_bg_cloud_info = 0x7f0801c8;

    /**
     * The ic_cloud_ group runs from 0x7f0801d1 to 0x7f0801d8, with names that start with a digit
     * placed before names that start with a letter.
     */
    public static int ic_cloud_115 = 0x7f0801d1;

    public static int ic_cloud_123 = 0x7f0801d2;

    public static int ic_cloud_ali = 0x7f0801d3;

    public static int ic_cloud_baidu = 0x7f0801d4;

    public static int ic_cloud_no_vip = 0x7f0801d5;

    public static int ic_cloud_quark = 0x7f0801d6;

    public static int ic_cloud_strm = 0x7f0801d7;

    public static int ic_cloud_vip = 0x7f0801d8;

    public static int ic_search_refresh = 0x7f0801f6;

    public static int ic_stream_empty = 0x7f0801f7;

    public static int icon_checked = 0x7f08020e;

    public static int icon_uncheck = 0x7f080243;

    public static int lock_vector = 0x7f080254;

    public static int miracast_btn_bg = 0x7f08026a;

    public static int miracast_control_pause = 0x7f08026b;

    public static int miracast_devices_background_along = 0x7f08026c;

    public static int miracast_devices_background_foot = 0x7f08026d;

    public static int miracast_devices_background_head = 0x7f08026e;

    public static int miracast_devices_background_middle = 0x7f08026f;

    public static int miracast_iptv_logo_card_bg = 0x7f080270;

    public static int miracast_iptv_placeholder = 0x7f080271;

    public static int miracast_promotion_background = 0x7f080272;

    public static int miracast_video_adjust_background = 0x7f080273;

    public static int player_error_img = 0x7f0802b8;

    public static int player_no_network = 0x7f0802bc;

    public static int player_seek_normal = 0x7f0802c4;

    public static int player_seek_pressed = 0x7f0802c7;

    /**
     * player_seek_thumb (0x7f0802c8) precedes player_seekbar (0x7f0802c9) because an underscore
     * sorts before the letter b.
     */
    public static int player_seek_thumb = 0x7f0802c8;

    public static int player_seekbar = 0x7f0802c9;

    public static int poster_bg = 0x7f0802cf;

    public static int selection_round_bg = 0x7f0802d5;

    public static int selector_item_button_normal_radius6 = 0x7f0802dc;

    public static int selector_item_button_selected_solid = 0x7f0802df;

    public static int selector_item_custom_title = 0x7f0802e0;

    public static int selector_item_set_title = 0x7f0802e1;

    /**
     * Longer names that begin with selector_item_set_title follow it, and between them _content
     * (0x7f0802e2) precedes _title (0x7f0802e3).
     */
    public static int selector_item_set_title_play_duration_content = 0x7f0802e2;

    public static int selector_item_set_title_play_duration_title = 0x7f0802e3;

    public static int shape_animator_radius8 = 0x7f0802eb;

    public static int shape_dlna_connected = 0x7f0802ec;

    public static int shape_fn_bg_brand_solid8 = 0x7f0802ed;

    public static int shape_fn_bg_container_solid8 = 0x7f0802ee;

    public static int shape_select_stroke = 0x7f0802ef;

    public static int shape_selections = 0x7f0802f0;

    public static int shape_video_btn_default = 0x7f0802f1;

    public static int shape_video_live_tag_bg = 0x7f0802f2;

    public static int shape_video_m3u8_bg = 0x7f0802f3;

    public static int shape_video_orignal_bg = 0x7f0802f4;

    public static int subtitle_check_seletor = 0x7f0802fb;

    public static int subtitle_item_selected_background = 0x7f0802fc;

    public static int subtitle_item_unselect_background = 0x7f0802fd;

    public static int subtitle_list_selector = 0x7f0802fe;

    public static int subtitle_offset_background = 0x7f0802ff;

    public static int subtitle_predownload_background = 0x7f080300;

    public static int toast_bg = 0x7f080303;

    public static int video_bottom_view_bg = 0x7f080311;

    public static int video_cover_background = 0x7f080312;

    public static int video_cover_placeholder = 0x7f080313;

    public static int video_next_movie_placeholder = 0x7f080314;

    public static int video_screen = 0x7f080315;

    public static int video_selector_item_button_normal_radius8 = 0x7f080316;

    public static int video_selector_item_button_selected_radius8 = 0x7f080317;

    /**
     * Highest drawable value here, 0x7f080318.
     */
    public static int video_top_view_bg = 0x7f080318;

    /**
     * Private and empty, so the holder is never instantiated from outside, and every member is
     * static.
     */
    private R$drawable() {
    }
}
