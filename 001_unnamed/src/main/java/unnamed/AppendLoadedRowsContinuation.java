/*
 * State frame for the activity's suspending routine that appends loaded photo rows. The spilled
 * fields keep the activity, an interim value, the loaded rows and a loop index across suspensions.
 * The label records the resume point. When resumed, it stores the incoming result and re-enters
 * the activity's static routine with this frame, so execution continues where it paused.
 */
package unnamed;

import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity;

@ContinuationMetadata(c = "com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity", f = "SelectLocalPhotoActivity.kt", l = {1236, 1241, 1246, 1251, 1254, 1272}, m = "appendLoadedRows")
public final class AppendLoadedRowsContinuation extends SuspendFrame {
    public SelectLocalPhotoActivity spilledActivity;
    public Object spilledValue;
    public LoadedRows spilledRows;
    public int spilledIndex;
    public Object result;
    public int label;
    public final SelectLocalPhotoActivity owner;

    public AppendLoadedRowsContinuation(SelectLocalPhotoActivity selectLocalPhotoActivity, SuspendFrame continuation) {
        super(continuation);
        this.owner = selectLocalPhotoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label before re-entering lets the routine tell a resumed frame
        // from a fresh call.
        this.label |= Integer.MIN_VALUE;
        // The null second argument is passed on resume; the routine is expected to take its
        // working values from this frame rather than from that argument.
        return SelectLocalPhotoActivity.appendPictures(this.owner, null, this);
    }
}
