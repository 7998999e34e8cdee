/*
 * Holds integer ids of color resources, and a caller resolves each one through Resources, for
 * example with getColorStateList.
 */
package com.welririx.trimphotolib;

public final class R$color {
  public static int release_space_cta_text = 0x7f0603f4;
  public static int selector_anchor_point = 0x7f060401;
  public static int selector_pic_tag_text = 0x7f060403;
  public static int selector_time_pick = 0x7f060404;
  public static int tab_text_selector = 0x7f060414;
  private R$color() { }
}
