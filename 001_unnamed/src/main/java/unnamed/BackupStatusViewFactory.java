/*
 * Reads BackupStatusView's initial-state constant, then returns a new OpenUploadingPageLauncher
 * built with null on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import com.welririx.trimphotolib.module.task.views.BackupStatusView;

public final class BackupStatusViewFactory implements Function0 {
   @Override
   public final Object invoke() {
      int initialState = BackupStatusView.INITIAL_STATE;
      return new OpenUploadingPageLauncher(null);
   }
}
