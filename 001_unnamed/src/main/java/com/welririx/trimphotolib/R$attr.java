/*
 * Holds integer ids of custom XML attributes. A view reads an attribute's value by passing an
 * array of such ids to obtainStyledAttributes and then indexing the TypedArray it gets back. The
 * fields are static but not final, so they are not compile-time constants and cannot serve as
 * switch case labels.
 */
package com.welririx.trimphotolib;

public final class R$attr {
  public static int SettingSelectorLayout_desc = 0x7f040000;

  public static int SettingSelectorLayout_title = 0x7f040001;

  public static int backgroundColor = 0x7f040059;

  public static int categoryViewTitle = 0x7f0400c1;

  public static int check_layout_background = 0x7f0400c7;

  public static int check_layout_checked = 0x7f0400c8;

  public static int check_layout_content = 0x7f0400c9;

  /**
   * currentNumber, startNumber and endNumber are three separate attribute ids. Any rule about how
   * their values relate, such as one range holding another, belongs to the view that reads them
   * and is not enforced here.
   */
  public static int currentNumber = 0x7f040192;

  public static int disableTextColor = 0x7f0401b2;

  public static int endNumber = 0x7f0401ea;

  public static int fastscroll_bubbleColor = 0x7f04021d;

  public static int fastscroll_bubbleTextAppearance = 0x7f04021e;

  public static int fastscroll_handleColor = 0x7f04021f;

  public static int fastscroll_style = 0x7f040220;

  public static int flagText = 0x7f040225;

  public static int flagTextColor = 0x7f040226;

  public static int flagTextSize = 0x7f040227;

  public static int horizontalDivider = 0x7f04027c;

  public static int iconStr = 0x7f040286;

  public static int leftBtn = 0x7f04032e;

  public static int leftBtnColor = 0x7f04032f;

  public static int leftBtnSize = 0x7f040330;

  public static int lineColor = 0x7f040336;

  public static int navColor = 0x7f0403e2;

  public static int navDisableColor = 0x7f0403e3;

  public static int navEnable = 0x7f0403e4;

  public static int navIcon = 0x7f0403e5;

  public static int navSelectedColor = 0x7f0403e6;

  public static int navText = 0x7f0403e7;

  public static int orientation = 0x7f0403fd;

  /**
   * raw_res_light and raw_res_night are separate attributes. A layout sets each one on its own,
   * and the reading view decides which value applies.
   */
  public static int raw_res_light = 0x7f040449;

  public static int raw_res_night = 0x7f04044a;

  /**
   * res_src_light and res_src_night follow the same light and night split, with each having its
   * own id.
   */
  public static int res_src_light = 0x7f04045a;

  public static int res_src_night = 0x7f04045b;

  public static int rootPath = 0x7f040468;

  public static int rowNumber = 0x7f04046c;

  public static int selected = 0x7f040484;

  public static int settingContent = 0x7f040488;

  public static int settingContentMaxLine = 0x7f040489;

  public static int settingDesc = 0x7f04048a;

  public static int settingLogo = 0x7f04048b;

  public static int settingShowMore = 0x7f04048c;

  public static int settingTitle = 0x7f04048d;

  public static int showSelect = 0x7f0404ac;

  public static int sortMode = 0x7f0404cc;

  public static int sortTitle = 0x7f0404cd;

  public static int sortType = 0x7f0404ce;

  public static int startNumber = 0x7f040526;

  public static int textColor = 0x7f040616;

  public static int textSize = 0x7f04062a;

  public static int tips = 0x7f040652;

  public static int title = 0x7f040653;

  public static int titleMaxWidth = 0x7f04065d;

  public static int titleStr = 0x7f04065f;

  public static int verticalDivider = 0x7f040695;

  public static int verticalSpacing = 0x7f040698;

  /**
   * The private constructor blocks instances, so only the static fields are used.
   */
  private R$attr() { }
}
