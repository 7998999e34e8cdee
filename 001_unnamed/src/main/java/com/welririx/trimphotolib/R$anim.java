/*
 * Holds integer ids for view animation resources, which are read at runtime and loaded with
 * AnimationUtils.loadAnimation.
 */
package com.welririx.trimphotolib;

public final class R$anim {
  public static int alpha_in = 0x7f01000c;
  public static int alpha_out = 0x7f01000d;
  public static int loading_anim = 0x7f01002f;
  public static int scale_alpha_in = 0x7f01003b;
  public static int scale_alpha_out = 0x7f01003c;
  public static int up_down = 0x7f01004b;
  private R$anim() { }
}
