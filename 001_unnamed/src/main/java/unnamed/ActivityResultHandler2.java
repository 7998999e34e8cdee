/*
 * Handles an activity result for an album list fragment: a successful result carrying a positive
 * "size" extra makes the fragment reload, but only while it still has a selected position and is
 * neither detached nor being removed.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler2 implements ActivityResultCallback<ActivityResult> {
    public final Object owner;

    public ActivityResultHandler2(Object obj) {
        this.owner = obj;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        Integer size;
        // The owner is cast unconditionally, so any owner other than an AlbumListFragment throws
        // ClassCastException here.
        AlbumListFragment albumListFragment = (AlbumListFragment) this.owner;
        Integer positiveSize = null;
        int resultCode = activityResult.getResultCode();
        Intent data = activityResult.getData();
        // -1 is Activity.RESULT_OK; a cancelled result, missing data, a missing extra or a size of
        // zero or below all leave size null, so nothing reloads.
        if (-1 == resultCode && data != null && data.hasExtra("size")) {
            int intExtra = data.getIntExtra("size", 0);
            size = Integer.valueOf(intExtra);
            if (intExtra <= 0) {
                size = null;
            }
        } else {
            size = null;
        }
        if (size != null) {
            int intValue = size.intValue();
            // A selectedPosition of -1 skips the reload even when the size is positive.
            if (-1 != albumListFragment.selectedPosition && !albumListFragment.isDetached() && !albumListFragment.isRemoving()) {
                if (intValue > 0) {
                    positiveSize = size;
                }
                if (positiveSize != null) {
                    albumListFragment.reload();
                }
            }
        }
    }
}
