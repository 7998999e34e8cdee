/*
 * Failure listener whose onFailure does nothing, so task failures are ignored.
 */
package unnamed;

import com.google.android.play.core.tasks.OnFailureListener;

public final class TaskFailureListener implements OnFailureListener {
  @Override
  public final void onFailure(Exception exception) {
    }
}
