/*
 * When run, reads FolderViewGuideLayout's default-flag constant and calls layoutGuide on the
 * layout it was built with.
 */
package unnamed;

import com.welririx.trimphotolib.module.guide.FolderViewGuideLayout;

public final class GuideDismissTask implements Runnable {
   @Override
   public final void run() {
      int state = FolderViewGuideLayout.DEFAULT_FLAG;
      layout.layoutGuide();
   }

   public final FolderViewGuideLayout layout;

   public GuideDismissTask(final FolderViewGuideLayout layout) {
      this.layout = layout;
   }
}
