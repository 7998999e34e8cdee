/*
 * Takes a result that must be a ModeChangeInfo, otherwise the cast throws, and only when
 * manager.M() is true calls manager.n with its value and false.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class FragmentResultConsumer implements ResultListener {
   public final FragmentManager manager;

   public FragmentResultConsumer(FragmentManager manager) {
      this.manager = manager;
   }

   @Override
   public final void accept(Object o) {
      ModeChangeInfo info = (ModeChangeInfo)o;
      FragmentManager fragmentManager = this.manager;
      if (fragmentManager.M()) {
         fragmentManager.n(info.value, false);
      }

   }
}
