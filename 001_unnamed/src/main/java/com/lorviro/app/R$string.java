/*
 * Integer IDs of string resources: UI texts for privacy consent, loading, upload and download
 * status and the module-unavailable dialog, plus configuration values read by Firebase and Google
 * services; the private constructor prevents instances.
 */
package com.lorviro.app;

public final class R$string {

    private R$string() {
    }

    /**
     * Look these up with Resources.getString or Context.getString, because the int itself is only
     * a key and not the text.
     */
    public static int back_home = 2131951859;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131952043;

    public static int default_web_client_id = 2131952074;

    public static int downloaded = 2131952159;

    public static int downloading = 2131952160;

    public static int gcm_defaultSenderId = 2131952430;

    public static int google_api_key = 2131952437;

    public static int google_app_id = 2131952438;

    public static int google_crash_reporting_api_key = 2131952439;

    public static int google_storage_bucket = 2131952440;

    public static int init_loading = 2131953536;

    public static int module_cannot_use = 2131953686;

    public static int module_cannot_use_desc = 2131953687;

    public static int nas_name = 2131953788;

    public static int privacy = 2131954088;

    public static int privacy_agree = 2131954089;

    public static int privacy_exit = 2131954090;

    public static int privacy_policy = 2131954091;

    public static int privacy_term_service = 2131954092;

    public static int privacy_title = 2131954093;

    public static int project_id = 2131954094;

    public static int to_app_center = 2131954410;

    public static int uninstall_browser = 2131954493;

    public static int uploaded = 2131954509;

    public static int uploading = 2131954510;
}
