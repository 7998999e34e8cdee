/*
 * Holds integer IDs of string resources. Each field stores only an ID, and the text comes from
 * resolving it through the app's Resources at runtime, so the text shown follows the device's
 * locale. The fields are static but not final.
 */
package com.welririx.libphoto;

public final class R$string {
  private R$string() {}

  public static int kelin_photo_selector_all = 0x7f130791;

  public static int kelin_photo_selector_app_album = 0x7f130792;

  public static int kelin_photo_selector_camera = 0x7f130793;

  public static int kelin_photo_selector_done = 0x7f130794;

  public static int kelin_photo_selector_download = 0x7f130795;

  public static int kelin_photo_selector_pictures = 0x7f130796;

  public static int kelin_photo_selector_pictures_and_videos = 0x7f130797;

  public static int kelin_photo_selector_preview = 0x7f130798;

  public static int kelin_photo_selector_reselect = 0x7f130799;

  public static int kelin_photo_selector_screenshots = 0x7f13079a;

  public static int kelin_photo_selector_select = 0x7f13079b;

  public static int kelin_photo_selector_selected = 0x7f13079c;

  public static int kelin_photo_selector_videos = 0x7f13079d;

  public static int kelin_photo_selector_weichat = 0x7f13079e;
}
