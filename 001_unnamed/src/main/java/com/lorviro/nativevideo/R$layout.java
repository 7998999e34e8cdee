/*
 * Holds one public int handle per layout resource name, with every value starting 0x7f0d and
 * rising in declaration order. That order follows the names compared character by character, so a
 * name always comes before longer names that begin with it. The fields are static but not final,
 * so they are not compile-time constants.
 */
package com.lorviro.nativevideo;

public final class R$layout {

    public static int activity_video = 0x7f0d0046;

    public static int custom_toast_layout = 0x7f0d0056;

    public static int device_item = 0x7f0d0068;

    public static int dialog_audio_select = 0x7f0d006a;

    /**
     * dialog_subtitle (0x7f0d0082) comes first, then dialog_subtitle_adjust and
     * dialog_subtitle_list, one value apart each.
     */
    public static int dialog_subtitle = 0x7f0d0082;

    public static int dialog_subtitle_adjust = 0x7f0d0083;

    public static int dialog_subtitle_list = 0x7f0d0084;

    public static int dialog_video_cloud_info = 0x7f0d0085;

    public static int dialog_video_iptv_line = 0x7f0d0086;

    public static int dialog_video_resolution = 0x7f0d0087;

    public static int dialog_video_select = 0x7f0d0088;

    public static int dialog_video_selections = 0x7f0d0089;

    public static int fragment_subtitle_add = 0x7f0d00c3;

    public static int fragment_subtitle_adjust = 0x7f0d00c4;

    public static int fragment_subtitle_language = 0x7f0d00c5;

    public static int fragment_subtitle_list = 0x7f0d00c6;

    public static int fragment_subtitle_search_add = 0x7f0d00c7;

    public static int fragment_title_trailer_setting_fragment = 0x7f0d00c8;

    public static int fragment_title_trailer_time_pick = 0x7f0d00c9;

    public static int fragment_video_advanced_setting = 0x7f0d00ca;

    public static int fragment_video_setting = 0x7f0d00cc;

    public static int item_grid_video_selections = 0x7f0d00f1;

    public static int item_subtile_language_list = 0x7f0d0104;

    public static int item_subtile_list = 0x7f0d0105;

    public static int item_subtitle_download = 0x7f0d0106;

    public static int item_video_audio = 0x7f0d0109;

    public static int item_video_iptv_line = 0x7f0d010a;

    public static int item_video_resolution = 0x7f0d010b;

    /**
     * Follows item_video_resolution by exactly one value; the shorter name comes first.
     */
    public static int item_video_resolution_custom = 0x7f0d010c;

    public static int item_video_selections = 0x7f0d010d;

    public static int item_video_selections_group = 0x7f0d010e;

    public static int item_video_speed = 0x7f0d010f;

    public static int layout_float_controller = 0x7f0d013a;

    public static int layout_loading_view = 0x7f0d0140;

    public static int miracast_control = 0x7f0d01bc;

    public static int miracast_control_bottom = 0x7f0d01bd;

    public static int miracast_control_center = 0x7f0d01be;

    public static int miracast_control_top = 0x7f0d01bf;

    public static int miracast_seatch = 0x7f0d01c0;

    public static int select_sort_layout = 0x7f0d01f6;

    public static int title_trailer_time_picker_layout = 0x7f0d01fd;

    public static int toast_start_play_tip = 0x7f0d01fe;

    public static int video_loading_view = 0x7f0d0203;

    public static int view_play_info = 0x7f0d020c;

    public static int view_skip_trailer = 0x7f0d0212;

    /**
     * The seven view_video_ layouts take consecutive values, 0x7f0d0214 to 0x7f0d021a, in name
     * order.
     */
    public static int view_video_bottom = 0x7f0d0214;

    public static int view_video_cloud_info = 0x7f0d0215;

    public static int view_video_gesture = 0x7f0d0216;

    public static int view_video_next_selections = 0x7f0d0217;

    public static int view_video_progress_thumb = 0x7f0d0218;

    public static int view_video_state = 0x7f0d0219;

    public static int view_video_top = 0x7f0d021a;

    /**
     * Private and empty, so the holder is never instantiated from outside.
     */
    private R$layout() {
    }
}
