/*
 * Holds integer IDs of layout resources, which the binding classes pass to LayoutInflater.inflate
 * to build their view trees.
 */
package com.welririx.libphoto;

public final class R$layout {
  private R$layout() {}

  /**
   * Inflated by ActivityKelinPhotoSelectorPhotoCommonBinding, whose bind expects the root to be a
   * FrameLayout.
   */
  public static int activity_kelin_photo_selector_photo_common = 0x7f0d002b;

  public static int dialog_kelin_photo_selector_albums = 0x7f0d0074;

  /**
   * Inflated by DialogKelinPhotoSelectorProgressBinding, whose bind needs the root to be a
   * RelativeLayout.
   */
  public static int dialog_kelin_photo_selector_progress = 0x7f0d0075;

  /**
   * Inflated by ExoPlayerControlViewBinding, which looks up its child views with ExoPlayer's own
   * ID constants.
   */
  public static int exo_player_control_view = 0x7f0d0090;

  public static int fragment_kelin_photo_selector_album = 0x7f0d00a9;

  public static int fragment_kelin_photo_selector_photo_preview = 0x7f0d00aa;

  public static int fragment_kelin_photo_selector_play_video = 0x7f0d00ab;

  public static int holder_kelin_photo_selector_album = 0x7f0d00d7;

  public static int holder_kelin_photo_selector_picture = 0x7f0d00d8;

  public static int holder_kelin_photo_take_picture = 0x7f0d00d9;

  public static int view_kelin_photo_selector_photo_target_view = 0x7f0d0206;

  public static int view_kelin_photo_selector_photo_view = 0x7f0d0207;
}
