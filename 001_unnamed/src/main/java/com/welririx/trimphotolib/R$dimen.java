/*
 * Holds integer ids of dimension resources, which callers turn into pixel sizes with
 * Resources.getDimension or getDimensionPixelSize, scaled by display density.
 */
package com.welririx.trimphotolib;

public final class R$dimen {
  /**
   * This class does not check the number in a name such as dimen_10dp. The actual size comes from
   * the resource value when it is looked up.
   */
  public static int dimen_10dp = 0x7f070094;
  public static int dimen_20dp = 0x7f070095;
  public static int dimen_30dp = 0x7f070096;
  public static int dimen_35dp = 0x7f070097;
  public static int dimen_40dp = 0x7f070098;
  public static int dimen_50dp = 0x7f070099;
  public static int dimen_5dp = 0x7f07009a;
  public static int dimen_60dp = 0x7f07009b;
  public static int dimen_64dp = 0x7f07009c;
  public static int dimen_75dp = 0x7f07009d;
  public static int dimen_80dp = 0x7f07009e;
  public static int fastscroll_bubble_corner = 0x7f0700c4;
  public static int fastscroll_bubble_size = 0x7f0700c5;
  public static int fastscroll_handle_clickable_width = 0x7f0700c7;
  public static int fastscroll_handle_corner = 0x7f0700c8;
  public static int fastscroll_handle_height = 0x7f0700c9;
  public static int fastscroll_handle_inset = 0x7f0700ca;
  public static int fastscroll_handle_padding = 0x7f0700cb;
  public static int fastscroll_handle_width = 0x7f0700cc;
  private R$dimen() { }
}
