/*
 * Holds IDs for plural string resources, whose type byte is 0x11. Such an ID is what
 * Resources.getQuantityString takes, together with a count; the call picks the text form that the
 * locale's plural rules assign to that count. Like the layout IDs, these rise in name order, and
 * the fields can be read but never instantiated.
 */
package com.welririx.trimphotolib;

public final class R$plurals {

    public static int addAlbum_suss = 0x7f110000;

    public static int addContent_suss = 0x7f110001;

    public static int ai_album_add_person_count = 0x7f110002;

    public static int album_baby_age_day = 0x7f110003;

    public static int album_baby_age_month = 0x7f110004;

    public static int album_baby_age_year = 0x7f110005;

    public static int album_baby_desc = 0x7f110006;

    public static int album_desc = 0x7f110007;

    public static int backup_DCIM_mix = 0x7f110008;

    public static int backup_EXCEPT_DCIM_mix = 0x7f110009;

    /**
     * Name order here is byte order, with uppercase letters sorting first. So backup_Other
     * (0x7f11000a) comes before backup_info (0x7f11000b), because 'O' sorts before 'i'.
     */
    public static int backup_Other = 0x7f11000a;

    public static int backup_info = 0x7f11000b;

    public static int backup_succ = 0x7f11000c;

    public static int batch_download = 0x7f11000d;

    public static int canceledCount = 0x7f11000e;

    public static int checkRepeatPhotoGroup = 0x7f11000f;

    public static int completedCount = 0x7f110010;

    public static int confirm_delete_title = 0x7f110011;

    public static int dir_view_dir = 0x7f110012;

    public static int doneCount = 0x7f110013;

    public static int download_succ = 0x7f110014;

    public static int errorCount = 0x7f110015;

    /**
     * The entry steps from errorCount at 0x0015 to 0x0018 here, so these IDs are not a dense range
     * either.
     */
    public static int items_count = 0x7f110018;

    public static int native_transfer_remaining_hours = 0x7f11001a;

    public static int native_transfer_remaining_minutes = 0x7f11001b;

    public static int native_transfer_remaining_seconds = 0x7f11001c;

    public static int person_list_selected_count = 0x7f11001d;

    public static int recycle_bin_complete_delete_multi_title = 0x7f11001e;

    public static int recycle_bin_delete_pictures = 0x7f11001f;

    public static int recycle_bin_only = 0x7f110020;

    public static int recycle_bin_restore_multi_title = 0x7f110021;

    public static int release_selected = 0x7f110022;

    public static int removeFromAlbumContent = 0x7f110023;

    public static int select_person_title = 0x7f110024;

    public static int select_title = 0x7f110025;

    public static int share_download_desc = 0x7f110026;

    public static int upload_complete = 0x7f110027;

    public static int upload_pics_to_album = 0x7f110028;

    public static int upload_tips = 0x7f110029;

    public static int waiting_backup_tips = 0x7f11002a;

    /**
     * Being the only constructor and private, it prevents instances of this holder of static IDs.
     */
    private R$plurals() {
    }
}
