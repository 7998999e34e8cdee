/*
 * Holds one int resource ID for each XML layout, so code can name a layout by a field instead of a
 * file path. Each value packs three parts: the top byte 0x7f is the app's own resource package,
 * the next byte 0x0d is the resource type and is the same in every field here, and the low 16 bits
 * pick the entry. A layout ID of this kind is what Android calls such as setContentView and
 * LayoutInflater.inflate take. Callers only read the static fields, and the class is never
 * instantiated.
 */
package com.welririx.trimphotolib;

/**
 * The fields are public static but not final, so Java does not treat them as compile-time
 * constants. They cannot appear as switch case labels. Each read fetches the field's value at run
 * time instead of a number copied into the caller's bytecode.
 */
public final class R$layout {

    /**
     * Worked split of this value: 0x7f0d001c gives package byte 0x7f, type byte 0x0d and entry
     * 0x001c, which is 28 in decimal. The next field, 0x7f0d001d, differs only in that entry part.
     */
    public static int activity_album_detail = 0x7f0d001c;

    /**
     * Because nothing stops an assignment to these fields, any code that stores a new int here
     * changes the ID that every later reader of activity_album_init gets. The same holds for every
     * other field in the class.
     */
    public static int activity_album_init = 0x7f0d001d;

    public static int activity_backup_always = 0x7f0d001e;

    public static int activity_backup_setting = 0x7f0d001f;

    public static int activity_backup_source = 0x7f0d0020;

    public static int activity_base_select_cover_for_timeline = 0x7f0d0021;

    public static int activity_check_repeat = 0x7f0d0022;

    public static int activity_collect_pictures = 0x7f0d0023;

    public static int activity_countrys = 0x7f0d0024;

    public static int activity_datum = 0x7f0d0025;

    public static int activity_dir_view = 0x7f0d0026;

    public static int activity_edit_face = 0x7f0d0027;

    public static int activity_edit_person = 0x7f0d0028;

    public static int activity_edit_photo_location = 0x7f0d0029;

    public static int activity_explore_base = 0x7f0d002a;

    /**
     * Entry numbers do not always step by one: activity_explore_base holds 0x002a and this field
     * holds 0x002c. A caller must take each ID from its own field and never compute one by adding
     * to a neighbour's value.
     */
    public static int activity_panorama_image = 0x7f0d002c;

    public static int activity_panorama_video = 0x7f0d002d;

    public static int activity_person_detail = 0x7f0d002e;

    public static int activity_persons = 0x7f0d002f;

    public static int activity_photo = 0x7f0d0030;

    public static int activity_photo_in_map = 0x7f0d0031;

    public static int activity_photo_map_list = 0x7f0d0032;

    public static int activity_preferences_setting = 0x7f0d0033;

    public static int activity_recent_add_pictures = 0x7f0d0034;

    public static int activity_recyclebin = 0x7f0d0035;

    public static int activity_release_space = 0x7f0d0036;

    public static int activity_screen = 0x7f0d0037;

    /**
     * With the top byte at 0x7f, the sign bit of every value here is clear, so each ID is a
     * positive Java int. For example, 0x7f0d0038 is 2131558456. None of the values is 0, which
     * Android uses as its "no resource" value (Resources.ID_NULL).
     */
    public static int activity_search = 0x7f0d0038;

    public static int activity_search_collection = 0x7f0d0039;

    public static int activity_search_result = 0x7f0d003a;

    public static int activity_select_cover_for_album = 0x7f0d003b;

    public static int activity_select_cover_for_baby_album = 0x7f0d003c;

    public static int activity_select_cover_for_date_album = 0x7f0d003d;

    public static int activity_select_cover_for_person = 0x7f0d003e;

    public static int activity_select_local_photo = 0x7f0d003f;

    public static int activity_select_person_cover = 0x7f0d0040;

    public static int activity_select_photo_from_local = 0x7f0d0041;

    public static int activity_select_photo_frompic = 0x7f0d0042;

    public static int activity_tags = 0x7f0d0044;

    public static int activity_unrecognize_pictures = 0x7f0d0045;

    /**
     * Across this file the IDs rise in the same order as the field names sort. For example,
     * activity_unrecognize_pictures at 0x7f0d0045 comes before date_picker_layout at 0x7f0d0058.
     * This lets a value be found by name order, though Java itself attaches no meaning to field
     * order.
     */
    public static int date_picker_layout = 0x7f0d0058;

    public static int dialog_album_init_guide = 0x7f0d0069;

    public static int dialog_autobackup_guide = 0x7f0d006b;

    public static int dialog_backup_always_tip = 0x7f0d006c;

    public static int dialog_backup_kit_tools = 0x7f0d006d;

    public static int dialog_backup_preference_selector = 0x7f0d006e;

    public static int dialog_backup_rule_selector = 0x7f0d006f;

    /**
     * Two fields with a shared stem still get separate IDs: dialog_filter is 0x7f0d0070 and
     * dialog_filter_v2 is 0x7f0d0071. Nothing in this class links one to the other, so switching a
     * caller between them means changing that caller's field reference.
     */
    public static int dialog_filter = 0x7f0d0070;

    public static int dialog_filter_v2 = 0x7f0d0071;

    public static int dialog_ignore_fail_pic = 0x7f0d0072;

    public static int dialog_keep_recent_range = 0x7f0d0073;

    public static int dialog_modify_album = 0x7f0d0076;

    public static int dialog_modify_person = 0x7f0d0077;

    public static int dialog_modify_tags = 0x7f0d0078;

    public static int dialog_modify_time = 0x7f0d0079;

    public static int dialog_move_copy_repeat_file_selector = 0x7f0d007a;

    public static int dialog_panorama_image = 0x7f0d007b;

    public static int dialog_panorama_preview = 0x7f0d007c;

    public static int dialog_repeat_file_selector = 0x7f0d007d;

    public static int dialog_select_add_photo_type = 0x7f0d007e;

    public static int dialog_select_person_share_type = 0x7f0d007f;

    public static int dialog_share_pics = 0x7f0d0080;

    public static int dialog_slide_preview_layout = 0x7f0d0081;

    /**
     * The value 0x7f0d009a falls between the last dialog_ entry (0x7f0d0081) and the first
     * fragment_ entry (0x7f0d00a1), which matches where this name sorts.
     */
    public static int fastscroll_default_timeline = 0x7f0d009a;

    public static int fragment_aisearch = 0x7f0d00a1;

    public static int fragment_album = 0x7f0d00a2;

    public static int fragment_album_list = 0x7f0d00a3;

    public static int fragment_albums_collection = 0x7f0d00a4;

    public static int fragment_baby_album_detail = 0x7f0d00a5;

    public static int fragment_base_album = 0x7f0d00a6;

    public static int fragment_explore = 0x7f0d00a7;

    public static int fragment_gallery = 0x7f0d00a8;

    /**
     * Another step larger than one: fragment_gallery holds entry 0x00a8 and this field holds
     * 0x00ac. Only equality between IDs carries meaning; the distance between two values tells
     * nothing about the layouts.
     */
    public static int fragment_normal_album_detail = 0x7f0d00ac;

    public static int fragment_normal_album_detail_date = 0x7f0d00ad;

    public static int fragment_photo_container = 0x7f0d00ae;

    public static int fragment_photo_dir_view = 0x7f0d00af;

    public static int fragment_photo_list = 0x7f0d00b0;

    public static int fragment_photo_preview_layout = 0x7f0d00b1;

    public static int fragment_picture_preview = 0x7f0d00b2;

    public static int fragment_preview_detail = 0x7f0d00b3;

    public static int fragment_preview_image_page = 0x7f0d00b4;

    public static int fragment_preview_layout = 0x7f0d00b5;

    public static int fragment_preview_motion_photo_page = 0x7f0d00b6;

    public static int fragment_preview_video_page = 0x7f0d00b7;

    public static int fragment_release_space_overview = 0x7f0d00b8;

    public static int fragment_release_space_preview = 0x7f0d00b9;

    public static int fragment_release_space_selection = 0x7f0d00ba;

    public static int fragment_repeat_similar_photo_layout = 0x7f0d00bb;

    public static int fragment_scan_repeat_similar_check = 0x7f0d00bc;

    public static int fragment_scan_repeat_status_layout = 0x7f0d00bd;

    public static int fragment_search = 0x7f0d00be;

    public static int fragment_setting = 0x7f0d00bf;

    public static int fragment_share = 0x7f0d00c0;

    public static int fragment_share_mine = 0x7f0d00c1;

    public static int fragment_share_to_me = 0x7f0d00c2;

    /**
     * The step here is from fragment_share_to_me at 0x7f0d00c2 to 0x7f0d00cb. Like the other gaps,
     * this one means code that loops from one field's value to another's would reach ints that no
     * field in this class names.
     */
    public static int fragment_video_preview_layout = 0x7f0d00cb;

    public static int holder_aipicture_item = 0x7f0d00cd;

    public static int holder_album_item = 0x7f0d00ce;

    public static int holder_baby_header_item = 0x7f0d00cf;

    public static int holder_backup_album_item = 0x7f0d00d0;

    public static int holder_backup_source_header_item = 0x7f0d00d1;

    public static int holder_country_footer_item = 0x7f0d00d2;

    public static int holder_country_header_item = 0x7f0d00d3;

    public static int holder_edit_person_header_item = 0x7f0d00d4;

    public static int holder_filter_item = 0x7f0d00d5;

    public static int holder_header_item = 0x7f0d00d6;

    public static int holder_local_photo_album_option = 0x7f0d00da;

    public static int holder_local_photo_date_header = 0x7f0d00db;

    public static int holder_local_photo_media = 0x7f0d00dc;

    public static int holder_local_photo_selected_preview = 0x7f0d00dd;

    /**
     * Worked split: 0x7f0d00de gives entry 0x00de, 222 in decimal. Since the type byte is the same
     * for all holder_ fields, these fields differ from each other only in the low 16 bits.
     */
    public static int holder_merge_person_item = 0x7f0d00de;

    public static int holder_normal_item = 0x7f0d00df;

    public static int holder_person_item_new = 0x7f0d00e0;

    public static int holder_picture_item = 0x7f0d00e1;

    public static int holder_recyclebin_header_item = 0x7f0d00e2;

    public static int holder_recyclebin_normal_item = 0x7f0d00e3;

    public static int holder_select_cover_item = 0x7f0d00e4;

    public static int holder_selected_header_item = 0x7f0d00e5;

    public static int holder_simple_item = 0x7f0d00e6;

    public static int holder_single_select_baby_header_item = 0x7f0d00e7;

    public static int item_album_list = 0x7f0d00ea;

    public static int item_album_list_dialog = 0x7f0d00eb;

    public static int item_album_list_select = 0x7f0d00ec;

    public static int item_album_mine = 0x7f0d00ed;

    public static int item_album_tome = 0x7f0d00ee;

    public static int item_dir_view = 0x7f0d00f0;

    public static int item_location_checked = 0x7f0d00f2;

    public static int item_media_info_date = 0x7f0d00f3;

    public static int item_media_info_desc = 0x7f0d00f4;

    public static int item_media_info_device = 0x7f0d00f5;

    public static int item_media_info_location = 0x7f0d00f6;

    public static int item_media_info_media = 0x7f0d00f7;

    public static int item_person = 0x7f0d00f8;

    public static int item_perview_person = 0x7f0d00f9;

    public static int item_photo_in_map = 0x7f0d00fa;

    public static int item_photo_video_resolution = 0x7f0d00fb;

    public static int item_pic_view = 0x7f0d00fc;

    public static int item_pool_dialog = 0x7f0d00fd;

    public static int item_preview_album_item = 0x7f0d00fe;

    public static int item_release_space_date_header = 0x7f0d00ff;

    public static int item_release_space_grid_media = 0x7f0d0100;

    public static int item_similar_header = 0x7f0d0101;

    public static int item_similar_photo = 0x7f0d0102;

    public static int item_sort = 0x7f0d0103;

    /**
     * This is the first entry here above 0xff: 0x7f0d0107 has entry 0x0107, which is 263. The
     * entry therefore needs more than one byte, and the 16-bit entry field holds it with room up
     * to 0xffff.
     */
    public static int item_timezone = 0x7f0d0107;

    /**
     * The layout_ fields form the largest run, from 0x7f0d0110 here to 0x7f0d01a5 for
     * layout_view_recyclebin. Their IDs rise with the names, but not by one each time: for
     * example, layout_dcim_empty is 0x012c and layout_delete_local_confirm is 0x012e.
     */
    public static int layout_add_album = 0x7f0d0110;

    public static int layout_airesult_notmark_error = 0x7f0d0111;

    public static int layout_aisearch_error = 0x7f0d0112;

    public static int layout_album_empty = 0x7f0d0113;

    public static int layout_album_init_select_storage_dialog = 0x7f0d0114;

    public static int layout_album_list_dialog = 0x7f0d0115;

    public static int layout_album_list_empty = 0x7f0d0116;

    public static int layout_album_task_error_detail = 0x7f0d0117;

    public static int layout_album_task_fail_item = 0x7f0d0118;

    public static int layout_album_task_header = 0x7f0d0119;

    public static int layout_album_task_item = 0x7f0d011a;

    public static int layout_album_task_list = 0x7f0d011b;

    public static int layout_backup_source_title_group = 0x7f0d011c;

    public static int layout_backup_status = 0x7f0d011d;

    public static int layout_base_sort = 0x7f0d011e;

    public static int layout_bottom_nav_bar = 0x7f0d011f;

    public static int layout_bottom_operation = 0x7f0d0120;

    public static int layout_bubble = 0x7f0d0121;

    public static int layout_category_view = 0x7f0d0122;

    public static int layout_center_loading_dialog = 0x7f0d0123;

    public static int layout_check_layout = 0x7f0d0124;

    public static int layout_coloros_backup_takeover_card = 0x7f0d0125;

    public static int layout_coloros_backup_takeover_card_compact = 0x7f0d0126;

    public static int layout_common_edittext_dialog = 0x7f0d0127;

    public static int layout_common_tag = 0x7f0d0128;

    public static int layout_confirm_cancel = 0x7f0d0129;

    public static int layout_create_album_dialog = 0x7f0d012a;

    public static int layout_data_loading = 0x7f0d012b;

    public static int layout_dcim_empty = 0x7f0d012c;

    public static int layout_delete_local_confirm = 0x7f0d012e;

    public static int layout_delete_pictures_dialog = 0x7f0d012f;

    public static int layout_dir_add_dialog = 0x7f0d0130;

    public static int layout_dir_bottom_operation = 0x7f0d0131;

    public static int layout_dir_sort = 0x7f0d0132;

    public static int layout_dir_view_empty = 0x7f0d0133;

    public static int layout_dir_view_error = 0x7f0d0134;

    public static int layout_dir_view_more_dialog = 0x7f0d0135;

    public static int layout_dir_view_title_button_group = 0x7f0d0136;

    public static int layout_edit_loaction_opera_type = 0x7f0d0137;

    public static int layout_edit_person_item = 0x7f0d0138;

    public static int layout_edit_photo_location = 0x7f0d0139;

    public static int layout_galleryview_baby = 0x7f0d013b;

    public static int layout_guide_permission_dialog = 0x7f0d013c;

    public static int layout_item_dialog = 0x7f0d013e;

    public static int layout_list_view_foot_holder = 0x7f0d013f;

    public static int layout_low_version = 0x7f0d0141;

    public static int layout_map_list_empty = 0x7f0d0142;

    public static int layout_media_detail = 0x7f0d0143;

    public static int layout_media_detail_device_info = 0x7f0d0144;

    public static int layout_media_detail_location = 0x7f0d0145;

    public static int layout_media_info_detail = 0x7f0d0146;

    public static int layout_merge_person_commit_dialog = 0x7f0d0147;

    public static int layout_merge_person_suggest_dialog = 0x7f0d0148;

    public static int layout_modify_person_name_dialog = 0x7f0d0149;

    public static int layout_modify_photo_date_entry = 0x7f0d014a;

    public static int layout_multiple_container = 0x7f0d014b;

    public static int layout_nav_group = 0x7f0d014c;

    public static int layout_network_error = 0x7f0d014d;

    public static int layout_network_no_work = 0x7f0d014e;

    public static int layout_no_airesult = 0x7f0d014f;

    public static int layout_no_storage_access = 0x7f0d0150;

    public static int layout_origin_image_button = 0x7f0d0151;

    public static int layout_permission_describe = 0x7f0d0152;

    public static int layout_person_bottom_operation = 0x7f0d0153;

    public static int layout_person_detail_empty = 0x7f0d0154;

    public static int layout_person_edit_operation = 0x7f0d0155;

    public static int layout_person_pop = 0x7f0d0156;

    public static int layout_person_tag = 0x7f0d0157;

    public static int layout_person_title_bar = 0x7f0d0158;

    public static int layout_persons_empty = 0x7f0d0159;

    public static int layout_persons_search_empty = 0x7f0d015a;

    public static int layout_photo_header = 0x7f0d015b;

    public static int layout_photo_preview = 0x7f0d015c;

    public static int layout_photo_task_status = 0x7f0d015d;

    public static int layout_photo_toast_loading = 0x7f0d015e;

    public static int layout_photo_toast_withclick_layout = 0x7f0d015f;

    public static int layout_pic_collect_empty = 0x7f0d0160;

    public static int layout_pic_lib_empty = 0x7f0d0161;

    public static int layout_picture_preview_bottom_action_only = 0x7f0d0162;

    public static int layout_picture_preview_bottom_local_selection = 0x7f0d0163;

    public static int layout_picture_preview_content = 0x7f0d0164;

    public static int layout_picture_preview_top_bar = 0x7f0d0165;

    public static int layout_preview_add_role_list = 0x7f0d0166;

    public static int layout_preview_album_list = 0x7f0d0167;

    public static int layout_preview_album_list_dialog = 0x7f0d0168;

    public static int layout_preview_bottom = 0x7f0d0169;

    public static int layout_preview_control = 0x7f0d016a;

    public static int layout_preview_detail_top_bar = 0x7f0d016b;

    public static int layout_preview_exist_album_list = 0x7f0d016c;

    public static int layout_preview_media_info = 0x7f0d016d;

    public static int layout_preview_person_list = 0x7f0d016e;

    public static int layout_preview_photo = 0x7f0d016f;

    public static int layout_preview_status_loading = 0x7f0d0170;

    public static int layout_preview_video = 0x7f0d0171;

    public static int layout_profile = 0x7f0d0172;

    public static int layout_recent_add_empty = 0x7f0d0173;

    public static int layout_recommend_tag = 0x7f0d0174;

    public static int layout_recyclebin_empty = 0x7f0d0175;

    public static int layout_recyclebin_progress_dialog = 0x7f0d0176;

    public static int layout_refresh_header = 0x7f0d0177;

    public static int layout_remove_from_person_dialog = 0x7f0d0178;

    public static int layout_rename_album_dialog = 0x7f0d0179;

    public static int layout_rename_dialog = 0x7f0d017a;

    public static int layout_scan_repeat_similar_check_done = 0x7f0d017b;

    public static int layout_scan_repeat_similar_check_error = 0x7f0d017c;

    public static int layout_scan_repeat_similar_checking = 0x7f0d017d;

    public static int layout_scan_repeat_similar_merged = 0x7f0d017e;

    public static int layout_search_empty = 0x7f0d017f;

    public static int layout_search_person_tag = 0x7f0d0180;

    public static int layout_search_tag = 0x7f0d0181;

    public static int layout_select_local_photo_dialog = 0x7f0d0182;

    public static int layout_select_local_photo_filter_menu = 0x7f0d0183;

    public static int layout_select_person_dialog = 0x7f0d0184;

    public static int layout_select_pic_empty = 0x7f0d0185;

    public static int layout_selecteor_setting = 0x7f0d0186;

    public static int layout_setting = 0x7f0d0187;

    public static int layout_share_download = 0x7f0d0188;

    public static int layout_share_empty = 0x7f0d0189;

    public static int layout_similar_face_dialog = 0x7f0d018b;

    public static int layout_similar_photo_operation = 0x7f0d018c;

    public static int layout_similar_photo_preview_control = 0x7f0d018d;

    public static int layout_slide_control = 0x7f0d018e;

    public static int layout_slide_setting = 0x7f0d018f;

    public static int layout_sort = 0x7f0d0190;

    public static int layout_sort_pic = 0x7f0d0191;

    public static int layout_sort_share = 0x7f0d0192;

    public static int layout_status_empty = 0x7f0d0193;

    public static int layout_status_error = 0x7f0d0194;

    public static int layout_status_loading = 0x7f0d0195;

    public static int layout_timezone_selector = 0x7f0d0197;

    public static int layout_title_bar = 0x7f0d0198;

    public static int layout_titlebar_album_group = 0x7f0d0199;

    public static int layout_titlebar_person_detail = 0x7f0d019a;

    public static int layout_titlebar_pic = 0x7f0d019b;

    public static int layout_titlebar_pic_collect = 0x7f0d019c;

    public static int layout_titlebar_pic_group = 0x7f0d019d;

    public static int layout_titlebar_recyclebin = 0x7f0d019e;

    public static int layout_titlebar_select_cover_for_album = 0x7f0d019f;

    public static int layout_titlebar_select_photo = 0x7f0d01a0;

    public static int layout_titlebar_select_pic = 0x7f0d01a1;

    public static int layout_video_quality_selected = 0x7f0d01a2;

    public static int layout_view_gallery = 0x7f0d01a3;

    public static int layout_view_gallery_baby = 0x7f0d01a4;

    public static int layout_view_recyclebin = 0x7f0d01a5;

    public static int local_masker = 0x7f0d01a7;

    /**
     * Between local_masker at 0x7f0d01a7 and this field at 0x7f0d01bb the entry jumps by 20. The
     * next field then jumps again, to 0x7f0d01f2. The order still follows the sorted names.
     */
    public static int media3_exo_player_view = 0x7f0d01bb;

    public static int preference_setting_activity = 0x7f0d01f2;

    public static int time_picker_layout = 0x7f0d01fb;

    public static int view_header = 0x7f0d0205;

    public static int view_media3_player_texture = 0x7f0d0208;

    public static int view_new_tag = 0x7f0d0209;

    public static int view_panorama_player_flat = 0x7f0d020a;

    public static int view_panorama_player_spherical = 0x7f0d020b;

    public static int view_release_space_card_large = 0x7f0d020d;

    public static int view_release_space_card_small = 0x7f0d020e;

    public static int view_release_space_hero_animation = 0x7f0d020f;

    public static int view_release_space_hero_ring = 0x7f0d0210;

    /**
     * This is the highest value in the class: entry 0x0211 is 529. A new field whose name sorts
     * after this one would, going by the pattern shown here, carry a larger entry.
     */
    public static int view_release_space_keep_recent_item = 0x7f0d0211;

    /**
     * As the only constructor, this private one makes new R$layout() a compile error outside the
     * class. The final modifier on the class also rules out subclasses that could call it.
     */
    private R$layout() {
    }
}
