/*
 * Function0 whose invoke performs one of four actions on target, chosen by type; target must be an
 * instance of the class that case casts to, or a ClassCastException follows.
 */
package unnamed;

import android.util.TypedValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.welririx.trimphotolib.module.guide.FolderViewGuideLayout;
import com.welririx.trimphotolib.module.main.views.TaskStatusRingView;
import com.lorviro.nativevideo.modules.media.video.VideoViewModel;

public final class SwitchSupplier implements Function0 {
   /**
    * 0 detaches a FolderViewGuideLayout from its parent, 1 returns a FrameTransitionHost's
    * exitFrameView, 2 converts a length for a TaskStatusRingView, and any other value calls
    * requestPathToPlay on a VideoViewModel.
    */
   public final int type;
   public final Object target;

   public SwitchSupplier(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   @Override
    public final Object invoke() {
      int type = this.type;
      switch (type) {
         case 0: {
            View view = (FolderViewGuideLayout) target;
            int marker = FolderViewGuideLayout.DEFAULT_FLAG;
            ViewParent parent = view.getParent();
            // A view with no parent is left as it is; either way Unit is returned.
            if (parent != null) {
               ((ViewGroup) parent).removeView(view);
            }
            return Unit.INSTANCE;
         }
         case 1:
            return ((FrameTransitionHost) target).exitFrameView;
         case 2: {
            View view = (TaskStatusRingView) target;
            // 2dp in pixels
            return TypedValue.applyDimension(1, 2.0F, view.getResources().getDisplayMetrics());
         }
         default:
            ((VideoViewModel) target).requestPathToPlay();
            return Unit.INSTANCE;
      }
   }
}
