/*
 * Holds the integer resource ID of one color resource.
 */
package com.welririx.libphoto;

public final class R$color {
  private R$color() {}

  public static int selector_kelin_photo_done_button_text = 0x7f060402;
}
