/*
 * Holds integer resource IDs of animation resources; the fields are static but not final, so they
 * are read at runtime rather than inlined as constants.
 */
package com.welririx.libphoto;

public final class R$anim {
  private R$anim() {}

  public static int anim_alpha_in_100 = 0x7f01000e;

  public static int anim_alpha_in_400 = 0x7f01000f;

  public static int anim_alpha_out_100 = 0x7f010010;

  public static int anim_alpha_out_400 = 0x7f010011;

  public static int anim_kelin_photo_selector_translate_y0_y100_300 = 0x7f010012;

  public static int anim_kelin_photo_selector_translate_y100_y0_300 = 0x7f010013;
}
