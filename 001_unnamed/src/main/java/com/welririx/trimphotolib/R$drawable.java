/*
 * Holds integer ids of drawable resources. A caller resolves an id through Android resource calls
 * such as ContextCompat.getDrawable, View.setBackgroundResource or ImageView.setImageResource.
 * Every field is static but not final, so the value is read from this class at runtime instead of
 * being copied into callers, and it cannot be a switch case label. Each field holds a different
 * value, which keeps a lookup by one field from returning another field's drawable.
 */
package com.welririx.trimphotolib;

public final class R$drawable {
  public static int album_ai_init = 0x7f08007a;
  public static int album_indicator = 0x7f08007b;
  public static int app_photo_album = 0x7f08007c;
  public static int arrow_right_s = 0x7f080081;
  public static int background_add_album = 0x7f080091;
  /**
   * A lookup by name through Resources.getIdentifier has to use this exact spelling, because the
   * resource entry name matches the field name.
   */
  public static int background_album_enpty = 0x7f080092;
  public static int background_album_setting = 0x7f080093;
  public static int background_album_task_progress = 0x7f080094;
  public static int background_anchor_point = 0x7f080095;
  public static int background_baby_tag = 0x7f080096;
  public static int background_backup_dashgap = 0x7f080097;
  public static int background_backup_progress = 0x7f080098;
  public static int background_backup_seekbar = 0x7f080099;
  public static int background_bubble = 0x7f08009a;
  public static int background_button_cancel = 0x7f08009b;
  public static int background_button_confirm = 0x7f08009c;
  /**
   * The four background_container_brightest entries (all, bottom, center and header) are
   * independent ids. A caller that chooses one by a row's position in a group has to make that
   * choice itself.
   */
  public static int background_container_brightest_all = 0x7f08009d;
  public static int background_container_brightest_bottom = 0x7f08009e;
  public static int background_container_brightest_center = 0x7f08009f;
  public static int background_container_brightest_header = 0x7f0800a0;
  public static int background_date_switch = 0x7f0800a2;
  public static int background_dir_empty_view = 0x7f0800a3;
  public static int background_dir_view = 0x7f0800a4;
  public static int background_dir_view_radius2 = 0x7f0800a5;
  public static int background_dropdown_bottom = 0x7f0800a6;
  public static int background_dropdown_top = 0x7f0800a7;
  public static int background_fn_bg_surface_radius12 = 0x7f0800a9;
  public static int background_guide_line = 0x7f0800aa;
  public static int background_init_backup_path = 0x7f0800ab;
  public static int background_map_top = 0x7f0800ac;
  public static int background_merge_keep = 0x7f0800ad;
  public static int background_origin_img_progress = 0x7f0800ae;
  public static int background_permission_desc = 0x7f0800af;
  public static int background_pic_tag_checked = 0x7f0800b0;
  public static int background_pic_tag_uncheck = 0x7f0800b1;
  public static int background_pool_item_default = 0x7f0800b2;
  public static int background_pool_item_select = 0x7f0800b3;
  public static int background_position_location = 0x7f0800b4;
  public static int background_preview_bottom = 0x7f0800b5;
  public static int background_preview_play = 0x7f0800b6;
  public static int background_preview_top = 0x7f0800b7;
  public static int background_profile = 0x7f0800b8;
  public static int background_search_similar_tag = 0x7f0800b9;
  public static int background_search_similarity = 0x7f0800ba;
  public static int background_select_pic = 0x7f0800bb;
  public static int background_setting_item = 0x7f0800bc;
  public static int background_setting_layout = 0x7f0800bd;
  public static int background_setting_section = 0x7f0800be;
  public static int background_share_person = 0x7f0800bf;
  public static int background_task_dashgap = 0x7f0800c0;
  public static int backup_source_background = 0x7f0800c2;
  public static int backup_source_button_text = 0x7f0800c3;
  /**
   * Checked, overlay-unchecked and unchecked are three distinct ids. Changing between them means
   * loading a different drawable, not changing the state of a single one.
   */
  public static int backup_source_checkbox_checked = 0x7f0800c4;
  public static int backup_source_checkbox_overlay_unchecked = 0x7f0800c5;
  public static int backup_source_checkbox_unchecked = 0x7f0800c6;
  public static int backup_source_cover_bottom_overlay = 0x7f0800c7;
  public static int backup_source_cover_top_overlay = 0x7f0800c8;
  public static int bg_add_tag = 0x7f0800c9;
  public static int bg_album_detail_share = 0x7f0800cc;
  public static int bg_album_init = 0x7f0800cd;
  public static int bg_album_modify_dialog_title = 0x7f0800ce;
  public static int bg_album_opera = 0x7f0800cf;
  /**
   * bg_anchor_point_selected and bg_anchor_point_unselected form a pair. Both are separate from
   * background_anchor_point above.
   */
  public static int bg_anchor_point_selected = 0x7f0800d0;
  public static int bg_anchor_point_unselected = 0x7f0800d1;
  public static int bg_backup_always_back_return = 0x7f0800d2;
  public static int bg_backup_open = 0x7f0800d3;
  public static int bg_backup_setting = 0x7f0800d4;
  public static int bg_backup_setting_info = 0x7f0800d5;
  public static int bg_backup_top = 0x7f0800d6;
  public static int bg_bottom_dialog_item = 0x7f0800d7;
  public static int bg_bottom_operation_handler = 0x7f0800d8;
  public static int bg_bottom_round = 0x7f0800d9;
  public static int bg_bubble = 0x7f0800da;
  public static int bg_button_brand = 0x7f0800db;
  public static int bg_button_brand_light = 0x7f0800dc;
  public static int bg_button_cancel = 0x7f0800dd;
  public static int bg_button_cancel_surface_bright = 0x7f0800de;
  public static int bg_button_confirm = 0x7f0800df;
  public static int bg_button_normal = 0x7f0800e0;
  public static int bg_button_warn = 0x7f0800e1;
  public static int bg_center_loading_dialog = 0x7f0800e2;
  public static int bg_circle_add = 0x7f0800e3;
  public static int bg_circle_more = 0x7f0800e4;
  public static int bg_city_count = 0x7f0800e5;
  public static int bg_coloros_backup_app_icon = 0x7f0800e7;
  public static int bg_coloros_backup_arrow = 0x7f0800e8;
  public static int bg_coloros_backup_path_item = 0x7f0800e9;
  public static int bg_coloros_backup_setting_button = 0x7f0800ea;
  public static int bg_coloros_backup_status_tag = 0x7f0800eb;
  public static int bg_coloros_backup_takeover_card = 0x7f0800ec;
  public static int bg_common_buttom_disable = 0x7f0800ed;
  /**
   * bg_common_dialog and its _pad form each also have a _checked id, which makes four ids in
   * total. Picking the plain or pad variant is left to the caller.
   */
  public static int bg_common_dialog = 0x7f0800f0;
  public static int bg_common_dialog_checked = 0x7f0800f1;
  public static int bg_common_dialog_pad = 0x7f0800f2;
  public static int bg_common_dialog_pad_checked = 0x7f0800f3;
  public static int bg_common_dialog_surface_dim = 0x7f0800f4;
  public static int bg_common_dialog_surface_dim_no_radius = 0x7f0800f5;
  public static int bg_common_dialog_surface_dim_pad = 0x7f0800f6;
  /**
   * bg_common_tag_default and bg_common_tag_select are one pair. selector_bg_common_tag further
   * down is a third, unrelated id in this class.
   */
  public static int bg_common_tag_default = 0x7f0800f7;
  public static int bg_common_tag_select = 0x7f0800f8;
  public static int bg_create_album = 0x7f0800f9;
  public static int bg_edit_add_tags = 0x7f0800fa;
  public static int bg_edit_add_tags_focus = 0x7f0800fb;
  public static int bg_edittext = 0x7f0800fc;
  public static int bg_explore_aisearch = 0x7f0800fe;
  public static int bg_explore_categore = 0x7f0800ff;
  public static int bg_explore_primary_search = 0x7f080100;
  public static int bg_explore_search = 0x7f080101;
  public static int bg_filter_select = 0x7f080102;
  public static int bg_guide_permission = 0x7f080103;
  public static int bg_guide_permission_top = 0x7f080104;
  public static int bg_input_album_name = 0x7f080105;
  public static int bg_livephoto_tag = 0x7f080106;
  public static int bg_loading_indicator_anim = 0x7f080107;
  public static int bg_local_photo_bottom_bar = 0x7f080108;
  public static int bg_local_photo_check_mark = 0x7f080109;
  public static int bg_local_photo_home_indicator = 0x7f08010a;
  public static int bg_local_photo_overlay_tag = 0x7f08010b;
  public static int bg_local_photo_overlay_tag_large = 0x7f08010c;
  public static int bg_local_photo_pill = 0x7f08010d;
  /**
   * The select_checked and select_unchecked backgrounds are two ids, so reflecting a selection
   * change needs a second lookup.
   */
  public static int bg_local_photo_select_checked = 0x7f08010e;
  public static int bg_local_photo_select_unchecked = 0x7f08010f;
  public static int bg_local_photo_title_pill = 0x7f080110;
  public static int bg_local_photo_upload_button = 0x7f080111;
  public static int bg_local_photo_upload_button_disabled = 0x7f080112;
  /**
   * bg_merge_default and bg_merge_press are separate ids, and selector_merge below is a third one.
   */
  public static int bg_merge_default = 0x7f080113;
  public static int bg_merge_press = 0x7f080114;
  public static int bg_person_cover = 0x7f080115;
  public static int bg_photo_in_map = 0x7f080116;
  public static int bg_photo_in_map_count = 0x7f080117;
  public static int bg_photo_toast_loading = 0x7f080118;
  /**
   * The preview bottom bar and control backgrounds each have a plain id and a _dark id. Nothing in
   * this class picks between them by theme, so the caller has to select the matching one.
   */
  public static int bg_picture_preview_bottom_bar = 0x7f080119;
  public static int bg_picture_preview_bottom_bar_dark = 0x7f08011a;
  public static int bg_picture_preview_check_selected = 0x7f08011b;
  public static int bg_picture_preview_check_unselected = 0x7f08011c;
  public static int bg_picture_preview_control = 0x7f08011d;
  public static int bg_picture_preview_control_dark = 0x7f08011e;
  public static int bg_picture_preview_selected_thumb_border = 0x7f08011f;
  public static int bg_pool_dialog = 0x7f080121;
  public static int bg_radiobutton = 0x7f080123;
  public static int bg_release_space_android_notice = 0x7f080124;
  public static int bg_release_space_category_item = 0x7f080125;
  public static int bg_release_space_cta = 0x7f080126;
  /**
   * bg_release_space_hero_blue and bg_release_space_hero_orange are alternatives with separate
   * ids, next to the inner and outer ring ids that follow.
   */
  public static int bg_release_space_hero_blue = 0x7f080127;
  public static int bg_release_space_hero_orange = 0x7f080128;
  public static int bg_release_space_hero_ring_inner = 0x7f080129;
  public static int bg_release_space_hero_ring_outer = 0x7f08012a;
  public static int bg_release_space_keep_recent_dialog = 0x7f08012b;
  /**
   * The keep_recent item background has a plain id and a _selected id, and the radio background
   * has an id of its own.
   */
  public static int bg_release_space_keep_recent_item = 0x7f08012c;
  public static int bg_release_space_keep_recent_item_selected = 0x7f08012d;
  public static int bg_release_space_keep_recent_radio = 0x7f08012e;
  public static int bg_release_space_list_panel = 0x7f08012f;
  public static int bg_release_space_loading_pill = 0x7f080130;
  public static int bg_release_space_preview_bottom_gradient = 0x7f080131;
  public static int bg_release_space_preview_tile = 0x7f080132;
  public static int bg_release_space_skeleton_bar = 0x7f080133;
  /**
   * The timeline chip and its _active form are two ids that a caller swaps between, each with its
   * own lookup.
   */
  public static int bg_release_space_timeline_chip = 0x7f080134;
  public static int bg_release_space_timeline_chip_active = 0x7f080135;
  public static int bg_search_history = 0x7f080138;
  public static int bg_search_history_item = 0x7f080139;
  public static int bg_select_local_photo = 0x7f08013a;
  public static int bg_select_local_photo_filter_menu = 0x7f08013b;
  public static int bg_select_local_photo_filter_menu_shadow = 0x7f08013c;
  public static int bg_select_person = 0x7f08013d;
  public static int bg_share_pic_bt = 0x7f08013e;
  public static int bg_similar_photo_masker = 0x7f08013f;
  public static int bg_tag = 0x7f080140;
  public static int bg_timeline = 0x7f080141;
  public static int bg_toast_ignore_light = 0x7f080143;
  public static int bg_top_round = 0x7f080144;
  /**
   * bg_visible_default and bg_visible_press pair the same way as the merge ids, and
   * selector_visible below is another separate id.
   */
  public static int bg_visible_default = 0x7f080147;
  public static int bg_visible_press = 0x7f080148;
  public static int bg_watch_origin_img = 0x7f08014a;
  public static int eye_closed = 0x7f0801ba;
  public static int fastscroll_default_timeline_tag = 0x7f0801bb;
  public static int file_icon_device_nas = 0x7f0801bc;
  public static int header_progressbar = 0x7f0801be;
  public static int ic_album_checkbox_on_image_unselected = 0x7f0801bf;
  public static int ic_album_checkbox_unselected = 0x7f0801c0;
  public static int ic_backup_auto_guide = 0x7f0801c2;
  public static int ic_backup_close = 0x7f0801c3;
  public static int ic_backup_error = 0x7f0801c4;
  public static int ic_backup_scaning = 0x7f0801c5;
  public static int ic_backup_source_check = 0x7f0801c6;
  public static int ic_backup_uploading = 0x7f0801c7;
  public static int ic_coloros_backup_arrow = 0x7f0801d9;
  public static int ic_coloros_logo = 0x7f0801da;
  public static int ic_fold = 0x7f0801db;
  /**
   * ic_loading_indicator, bg_loading_indicator_anim and icon_loading are three different entries,
   * so using one never yields another's drawable.
   */
  public static int ic_loading_indicator = 0x7f0801e5;
  public static int ic_origin_img = 0x7f0801ed;
  public static int ic_release_space_image = 0x7f0801ee;
  public static int ic_release_space_live_photo = 0x7f0801ef;
  public static int ic_release_space_photo = 0x7f0801f0;
  public static int ic_release_space_screen_record = 0x7f0801f1;
  public static int ic_release_space_screenshot = 0x7f0801f2;
  public static int ic_release_space_video = 0x7f0801f3;
  public static int ic_release_space_vidicon = 0x7f0801f4;
  /**
   * The three icon_360 ids (panorama, tag and text) are distinct entries and are looked up
   * individually.
   */
  public static int icon_360_panorama = 0x7f0801f8;
  public static int icon_360_tag = 0x7f0801f9;
  public static int icon_360_text = 0x7f0801fa;
  public static int icon_ai_search_guide = 0x7f0801fb;
  public static int icon_album_default = 0x7f0801fc;
  /**
   * The icon_backup entries each carry their own id, so showing a different one means setting a
   * different id.
   */
  public static int icon_backup_alway_on_complete = 0x7f0801fd;
  public static int icon_backup_always_on_err = 0x7f0801fe;
  public static int icon_backup_complate = 0x7f0801ff;
  public static int icon_backup_disable = 0x7f080200;
  public static int icon_backup_enable = 0x7f080201;
  public static int icon_backup_enable_background = 0x7f080202;
  public static int icon_backup_error = 0x7f080203;
  public static int icon_backup_fail = 0x7f080204;
  public static int icon_backup_low_power = 0x7f080205;
  public static int icon_backup_no_net = 0x7f080206;
  public static int icon_backup_no_wifi = 0x7f080207;
  public static int icon_backup_scanning = 0x7f080208;
  public static int icon_backup_status_animation = 0x7f080209;
  /**
   * icon_backup_status_ring and icon_backup_status_animation are separate from the
   * backup_status_ring_rotation animator id, which is held in the animator class rather than here.
   */
  public static int icon_backup_status_ring = 0x7f08020a;
  public static int icon_backup_uploading = 0x7f08020b;
  /**
   * icon_bubble_down and icon_bubble_up are a two-id pair, and a caller picks one per direction.
   */
  public static int icon_bubble_down = 0x7f08020c;
  public static int icon_bubble_up = 0x7f08020d;
  public static int icon_clear_history = 0x7f08020f;
  public static int icon_close_guide = 0x7f080210;
  public static int icon_coloros = 0x7f080211;
  public static int icon_content_empty = 0x7f080212;
  public static int icon_create = 0x7f080213;
  public static int icon_current_location_masker = 0x7f080214;
  public static int icon_dir_view_empty = 0x7f080215;
  public static int icon_empty_folder = 0x7f080216;
  public static int icon_empty_photo = 0x7f080217;
  public static int icon_error_preview = 0x7f080218;
  public static int icon_face_rec = 0x7f080219;
  public static int icon_file_destory = 0x7f08021a;
  public static int icon_folder_guide = 0x7f08021b;
  public static int icon_guide_permission = 0x7f08021c;
  public static int icon_guide_point = 0x7f08021d;
  public static int icon_list_image = 0x7f08021e;
  public static int icon_load_fail = 0x7f08021f;
  public static int icon_loaderror = 0x7f080220;
  public static int icon_loading = 0x7f080221;
  public static int icon_local_masker = 0x7f080222;
  public static int icon_location_permission = 0x7f080223;
  public static int icon_location_position = 0x7f080224;
  public static int icon_location_selector_masker = 0x7f080225;
  public static int icon_map_entrance = 0x7f080226;
  public static int icon_no_file = 0x7f080227;
  public static int icon_no_network = 0x7f080228;
  /**
   * icon_not_support and icon_notsupport differ only by an underscore, yet they are distinct ids,
   * as is preview_not_supported.
   */
  public static int icon_not_support = 0x7f080229;
  public static int icon_notsupport = 0x7f08022a;
  public static int icon_person_add = 0x7f08022b;
  public static int icon_person_cancel = 0x7f08022c;
  public static int icon_photo_in_map_arrow = 0x7f08022d;
  /**
   * icon_pic_check and icon_pic_uncheck are separate, so toggling between them needs a new lookup
   * each time.
   */
  public static int icon_pic_check = 0x7f08022e;
  public static int icon_pic_uncheck = 0x7f08022f;
  public static int icon_repeat_check = 0x7f080230;
  public static int icon_right_close = 0x7f080231;
  /**
   * icon_scan_repeat_light and icon_scan_repeat_night are two ids. This class does not choose
   * between them by theme, so the caller does.
   */
  public static int icon_scan_repeat_light = 0x7f080232;
  public static int icon_scan_repeat_night = 0x7f080233;
  public static int icon_scan_repeat_similar = 0x7f080234;
  /**
   * check_fail and check_finish extend icon_scan_repeat_similar with two more distinct ids.
   */
  public static int icon_scan_repeat_similar_check_fail = 0x7f080235;
  public static int icon_scan_repeat_similar_check_finish = 0x7f080236;
  public static int icon_search_empty = 0x7f080237;
  public static int icon_search_filter_guide = 0x7f080238;
  public static int icon_setting_outshare = 0x7f080239;
  public static int icon_setting_recyclebin = 0x7f08023a;
  public static int icon_setting_release = 0x7f08023b;
  public static int icon_setting_similarity = 0x7f08023c;
  public static int icon_similar_blur = 0x7f08023d;
  public static int icon_smart_rec = 0x7f08023e;
  public static int icon_storage_no_access = 0x7f08023f;
  public static int icon_tag_cancel = 0x7f080240;
  public static int icon_tag_select = 0x7f080241;
  public static int icon_trim_notification = 0x7f080242;
  public static int icon_uncheck_no_fill = 0x7f080244;
  /**
   * The icon_upload entries run parallel to the icon_backup ones but are separate resources with
   * their own ids.
   */
  public static int icon_upload_complate = 0x7f080245;
  public static int icon_upload_disable = 0x7f080246;
  public static int icon_upload_err = 0x7f080247;
  public static int icon_upload_file = 0x7f080248;
  public static int icon_upload_nonet = 0x7f080249;
  public static int icon_upload_power = 0x7f08024a;
  public static int icon_upload_scaning = 0x7f08024b;
  public static int icon_upload_uploading = 0x7f08024c;
  public static int icon_upload_wifi_lost = 0x7f08024d;
  public static int image_checked = 0x7f08024e;
  public static int indicator_round_background = 0x7f080251;
  public static int photo_handle = 0x7f0802a7;
  /**
   * seek_normal, seek_pressed, seek_thumb and seekbar are four independent ids for the player seek
   * bar drawables.
   */
  public static int photo_player_seek_normal = 0x7f0802a8;
  public static int photo_player_seek_pressed = 0x7f0802a9;
  public static int photo_player_seek_thumb = 0x7f0802aa;
  public static int photo_player_seekbar = 0x7f0802ab;
  public static int preview_not_supported = 0x7f0802d0;
  public static int release_space_fan = 0x7f0802d1;
  public static int release_space_hero_orb = 0x7f0802d2;
  public static int search_history_item_divider = 0x7f0802d3;
  public static int select_photo = 0x7f0802d4;
  /**
   * The selector_ entries are drawables in their own right, and none of them share a value with
   * the plain state ids listed above.
   */
  public static int selector_bg_common_tag = 0x7f0802d6;
  public static int selector_bg_edit_tags = 0x7f0802d7;
  public static int selector_bg_modify_time = 0x7f0802d8;
  public static int selector_button_background = 0x7f0802d9;
  public static int selector_dir_view_check_status = 0x7f0802da;
  public static int selector_gallery_item = 0x7f0802db;
  public static int selector_item_button_normal_radius8 = 0x7f0802dd;
  public static int selector_item_button_selected_radius8 = 0x7f0802de;
  public static int selector_merge = 0x7f0802e7;
  public static int selector_pic_item = 0x7f0802e8;
  public static int selector_pic_tag_bg = 0x7f0802e9;
  public static int selector_visible = 0x7f0802ea;
  /**
   * share_indicator_round_background is a different id from indicator_round_background, even
   * though the names overlap.
   */
  public static int share_indicator_round_background = 0x7f0802f5;
  public static int tab_bg_selector = 0x7f080301;
  /**
   * The private constructor prevents instances, leaving only the static field values in use.
   */
  private R$drawable() { }
}
