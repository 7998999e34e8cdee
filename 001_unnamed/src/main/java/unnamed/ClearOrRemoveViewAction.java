/*
 * Clears or removes content on a BackupTargetDialog when invoked and returns whether it did
 * anything. In list mode it resets the dialog state, swaps in an empty item list and returns true.
 * Otherwise it detaches placeholderView from its parent and nulls it, returning false when there
 * is no placeholder or it has no parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

public final class ClearOrRemoveViewAction implements Function0 {
   public ClearOrRemoveViewAction(BackupTargetDialog host) {
      this.host = host;
   }

   @Override
   public final Object invoke() {
      BackupTargetDialog host = this.host;
      boolean invoke = true;

      if (host.isListMode) {
         host.resetState();
         host.setItems(new ArrayList<>());
      } else {
         View placeholder = host.placeholderView;
         if ((placeholder != null ? placeholder.getParent() : null) != null) {
            View view = host.placeholderView;
            if (view != null) {
               ViewParent parent = view.getParent();
               if (parent != null) {
                  ((ViewGroup) parent).removeView(view);
               }
            }

            host.placeholderView = null;
         } else {
            invoke = false;
         }
      }
      return invoke;
   }

   public final BackupTargetDialog host;
}
