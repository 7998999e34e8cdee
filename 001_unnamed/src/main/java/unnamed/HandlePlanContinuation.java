/*
 * Coroutine continuation for a suspending delete-plan handler. It keeps saved locals and a state
 * label between suspensions, and on resume it stores the result and re-enters executeDeletePlan
 * with itself.
 */
package unnamed;

import com.welririx.trimphotolib.bean.Ids;

@DebugMetadata(c = "com.welririx.trimphotolib.module.gallery.delete.GalleryDeleteWithLocalFlowCoordinator", f = "GalleryDeleteWithLocalFlowCoordinator.kt", l = {133,
        139, 140, 150}, m = "handlePlan")
public final class HandlePlanContinuation extends ContinuationImpl {
    public DeleteFlowCoordinator savedCoordinator;
    public Ids ids;
    public DeletePlanner.Plan plan;
    public Object result;
    public int label;
    public final DeleteFlowCoordinator coordinator;

    public HandlePlanContinuation(DeleteFlowCoordinator deleteFlowCoordinator, ContinuationImpl continuation) {
        super(continuation);
        this.coordinator = deleteFlowCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label, so the re-entered function resumes from the saved
        // state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return DeleteFlowCoordinator.executeDeletePlan(this.coordinator, null, null, null, this);
    }
}
