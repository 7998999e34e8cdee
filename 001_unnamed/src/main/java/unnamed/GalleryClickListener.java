/*
 * Click listener that ignores the clicked view and calls onStickyCheckClick on the GalleryLayout
 * it was built with.
 */
package unnamed;

import android.view.View;

import com.welririx.trimphotolib.views.gallery.view.GalleryLayout;

public final class GalleryClickListener implements View.OnClickListener {

  public GalleryClickListener(GalleryLayout gallery) {
    this.gallery = gallery;
  }

  @Override public final void onClick(View view) {
    int initialValue = GalleryLayout.INITIAL_VALUE;
    gallery.onStickyCheckClick();
  }

  public final GalleryLayout gallery;
}
