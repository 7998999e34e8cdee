package unnamed;

import kotlin.jvm.functions.Function0;

import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity;
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity.DeleteConfirmContinuation;
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity.PreparationRequestMapper;
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity.PreparationMapper;
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity.DeleteResultHandler;
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity.PresentResultForwarder;
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity.DeleteLaunchContinuation;

import java.util.ArrayList;

import kotlin.reflect.KType;

/**
 * When invoked, supplies one of two values chosen by selector. Selector 0 treats the argument as a
 * ReleaseSpaceActivity and builds a DirectDeleteController wired to it. That controller gets a
 * host, two continuations, two mappers bound to the activity's deleteFlow, a result handler bound
 * to its view model, and a forwarder to its presentDeleteResult. Any other selector treats the
 * argument as a list and returns the classifier of its first KType.
 */
public final class ReleaseSpaceDeleteProvider implements Function0 {
    public final Object argument;
    /**
     * 0 picks the delete controller and every other value picks the classifier lookup, so the
     * argument's runtime type must suit the selector.
     */
    public final int selector;

    public ReleaseSpaceDeleteProvider(Object myArgument, int i) {
        this.selector = i;
        this.argument = myArgument;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // A non-activity argument with selector 0 fails here with ClassCastException.
                final ReleaseSpaceActivity releaseSpaceActivity = (ReleaseSpaceActivity) this.argument;

                final int defaultIndex = ReleaseSpaceActivity.DEFAULT_INDEX;
                // Each of the four references carries its receiver, its owning class, a method
                // name and that method's descriptor. For example, resolvePreparationFailure maps a
                // DeletePreparation to a DeleteResult.
                return new DirectDeleteController(
                        new DeleteHost(releaseSpaceActivity),
                        new DeleteConfirmContinuation(releaseSpaceActivity, null),
                        new PreparationRequestMapper(1, releaseSpaceActivity.deleteFlow, ModelHelper.class, "resolvePreparationFailure", "resolvePreparationFailure(Lcom/welririx/trimphotolib/module/releasespace/domain/ReleaseSpaceDeleteCoordinator$DeletePreparation;)Lcom/welririx/trimphotolib/module/releasespace/domain/ReleaseSpaceDeleteCoordinator$DeleteResult;", 0),
                        new PreparationMapper(1, releaseSpaceActivity.deleteFlow, ModelHelper.class, "resolveDirectExecutionCancellation", "resolveDirectExecutionCancellation(Lcom/welririx/trimphotolib/module/releasespace/domain/ReleaseSpaceDeleteCoordinator$DeletePreparation$ExecuteDirectly;)Lcom/welririx/trimphotolib/module/releasespace/domain/ReleaseSpaceDeleteCoordinator$DeleteResult;", 0),
                        new DeleteResultHandler(1, releaseSpaceActivity.getViewModel(), ReleaseSpaceViewModel.class, "onDeletePreparationFailed", "onDeletePreparationFailed(Lcom/welririx/trimphotolib/module/releasespace/domain/ReleaseSpaceDeleteCoordinator$DeleteResult;)V", 0),
                        new PresentResultForwarder(1, releaseSpaceActivity, ReleaseSpaceActivity.class, "presentDeleteResult", "presentDeleteResult(Lcom/welririx/trimphotolib/module/releasespace/domain/ReleaseSpaceDeleteCoordinator$DeleteResult;)V", 0),
                        new DeleteLaunchContinuation(releaseSpaceActivity, null)
                );


            default:
                // An empty list throws IndexOutOfBoundsException, and a first element that is not
                // a KType throws ClassCastException.
                return ((KType) ((ArrayList) this.argument).get(0)).getClassifier();
        }
    }
}
