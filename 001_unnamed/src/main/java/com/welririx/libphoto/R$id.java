/*
 * Holds integer view IDs that code passes to view lookups to find widgets inside inflated layouts.
 * The fields are static but not final, so a lookup reads whatever value the field holds at that
 * moment.
 */
package com.welririx.libphoto;

public final class R$id {
  private R$id() {}

  public static int btnKelinPhotoSelectorDone = 0x7f0a00c4;

  /**
   * ActivityKelinPhotoSelectorPhotoCommonBinding does not search for this ID: it treats the
   * inflated root FrameLayout itself as the fragment container, so that binding does not depend on
   * this value.
   */
  public static int flKelinPhotoSelectorFragmentContainer = 0x7f0a01ad;

  public static int ivKelinPhotoSelectorAlbumChecker = 0x7f0a0220;

  public static int ivKelinPhotoSelectorFinish = 0x7f0a0221;

  public static int ivKelinPhotoSelectorGifView = 0x7f0a0222;

  public static int ivKelinPhotoSelectorPhotoView = 0x7f0a0223;

  public static int ivKelinPhotoSelectorPlayVideo = 0x7f0a0224;

  public static int pbKelinPhotoSelectorProgress = 0x7f0a0427;

  public static int pmKelinPhotoSelectorPhotoViewMask = 0x7f0a043e;

  public static int ptKelinPhotoSelectorPhotoTargetView = 0x7f0a0457;

  public static int pvKelinPhotoSelectorVideoPlayer = 0x7f0a0459;

  public static int rlKelinPhotoSelectorAlbumName = 0x7f0a047c;

  public static int rlKelinPhotoSelectorAlbums = 0x7f0a047d;

  public static int rlKelinPhotoSelectorChecker = 0x7f0a047e;

  public static int rlKelinPhotoSelectorToolbar = 0x7f0a047f;

  public static int rvKelinPhotoSelectorPhotoListView = 0x7f0a04ad;

  public static int tvKelinPhotoSelectorAlbumName = 0x7f0a062b;

  public static int tvKelinPhotoSelectorAlbumPath = 0x7f0a062c;

  public static int tvKelinPhotoSelectorChecker = 0x7f0a062d;

  public static int tvKelinPhotoSelectorCount = 0x7f0a062e;

  public static int tvKelinPhotoSelectorIndicator = 0x7f0a062f;

  public static int tvKelinPhotoSelectorModifiedDate = 0x7f0a0630;

  public static int tvKelinPhotoSelectorPageTitle = 0x7f0a0631;

  public static int tvKelinPhotoSelectorPreview = 0x7f0a0632;

  public static int tvKelinPhotoSelectorReselect = 0x7f0a0633;

  public static int tvKelinPhotoSelectorVideoDuration = 0x7f0a0634;

  public static int vpKelinPhotoSelectorPager = 0x7f0a077f;
}
