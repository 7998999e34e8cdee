/*
 * Function0 whose invoke builds one of two objects, chosen by kind. Kind 0 treats target as a
 * ViewModelBinder and assembles a DirectDeleteController from delete steps bound to that binder
 * and its modelHelper. Any other kind treats target as a SpinnerHolder and returns an endlessly
 * rotating animator for its icon. Each call builds a new object, so the caller controls when
 * creation happens.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class DeferredCreator implements Function0 {

    /**
     * Selects the branch in invoke; target must match that branch's cast type or invoke throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DeferredCreator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                final ViewModelBinder viewModelBinder = (ViewModelBinder) target;
                ModelHelper modelHelper;
                // Each resolver and handler gets a receiver, its class, a method name and that
                // method's JVM descriptor string, binding one method of modelHelper or the binder.
                return new DirectDeleteController(
                    new DeletePreparer(viewModelBinder),
                    new DeleteConfirmContinuation(viewModelBinder, null),
                    new PreparationFailureResolver(1, modelHelper = viewModelBinder.modelHelper, ModelHelper.class, "resolvePreparationFailure", "resolvePreparationFailure(Lcom/welririx/trimphotolib/module/releasespace/domain/ReleaseSpaceDeleteCoordinator$DeletePreparation;)Lcom/welririx/trimphotolib/module/releasespace/domain/ReleaseSpaceDeleteCoordinator$DeleteResult;", 0),
                    new CancellationResolver(1, modelHelper, ModelHelper.class, "resolveDirectExecutionCancellation", "resolveDirectExecutionCancellation(Lcom/welririx/trimphotolib/module/releasespace/domain/ReleaseSpaceDeleteCoordinator$DeletePreparation$ExecuteDirectly;)Lcom/welririx/trimphotolib/module/releasespace/domain/ReleaseSpaceDeleteCoordinator$DeleteResult;", 0),
                    new DeleteFailureHandler(1, viewModelBinder, ViewModelBinder.class, "handlePreparationFailure", "handlePreparationFailure(Lcom/welririx/trimphotolib/module/releasespace/domain/ReleaseSpaceDeleteCoordinator$DeleteResult;)V", 0),
                    new FinalResultHandler(1, viewModelBinder, ViewModelBinder.class, "handleFinalDeleteResult", "handleFinalDeleteResult(Lcom/welririx/trimphotolib/module/releasespace/domain/ReleaseSpaceDeleteCoordinator$DeleteResult;)V", 0),
                    new GalleryDeleteFlow(viewModelBinder, null)
                );
            default:
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(((SpinnerHolder) target).icon, View.ROTATION, 0.0f, 360.0f);
                // One full 360 degree turn takes 1000 ms; repeat count -1 is
                // ValueAnimator.INFINITE and mode 1 is RESTART, so with the linear interpolator
                // the icon spins at a constant speed once started.
                ofFloat.setDuration(1000L);
                ofFloat.setRepeatCount(-1);
                ofFloat.setRepeatMode(1);
                ofFloat.setInterpolator(new LinearInterpolator());
                return ofFloat;
        }
    }
}
