/*
 * Holds integer resource IDs of drawable resources. Each field is static but not final, so it is
 * read at runtime, and assigning it a new value changes every later lookup through it.
 */
package com.welririx.libphoto;

public final class R$drawable {
  private R$drawable() {}

  public static int ic_kelin_photo_selector_album_indicator = 0x7f0801de;

  public static int ic_kelin_photo_selector_camera = 0x7f0801df;

  public static int ic_kelin_photo_selector_navigation_close = 0x7f0801e0;

  public static int ic_kelin_photo_selector_play = 0x7f0801e1;

  public static int ic_kelin_photo_selector_right_green = 0x7f0801e2;

  public static int ic_kelin_photo_selector_video = 0x7f0801e3;

  public static int image_placeholder = 0x7f08024f;

  public static int kelin_photo_selector_img_load_error = 0x7f080252;

  public static int selector_kelin_photo_selector_checker_bg = 0x7f0802e4;

  public static int selector_kelin_photo_selector_done_button_bg = 0x7f0802e5;

  public static int selector_kelin_photo_selector_photo_mask = 0x7f0802e6;
}
