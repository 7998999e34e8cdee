/*
 * Coroutine body that stores the view handed to it in the PreloadHelper's cache for one view type,
 * then logs how many cached views of that type are available. create makes a fresh copy for each
 * run and captures the first argument as the view. invoke builds such a copy and runs
 * invokeSuspend at once.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import android.view.View;

import java.lang.ref.SoftReference;

@DebugMetadata(c = "com.welririx.trimphotolib.utils.preload.PreloadHelper$preAsyncInflateView$1", f = "PreloadHelper.kt", l = {}, m = "invokeSuspend")
public final class PreAsyncInflateContinuation extends SuspendLambda implements Function2 {
    public final int viewType;
    public final PreloadHelper helper;
    // The view passed into create; a null view is not cached.
    public Object view;

    public PreAsyncInflateContinuation(PreloadHelper helper, int viewType, Continuation<? super PreAsyncInflateContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.helper = helper;
        this.viewType = viewType;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PreAsyncInflateContinuation copy = new PreAsyncInflateContinuation(this.helper, this.viewType, (Continuation) continuation);
        copy.view = obj;
        return (Continuation<Unit>) (Continuation) copy;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PreAsyncInflateContinuation) (Object) create((View) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before any caching happens.
        ResultKt.throwOnFailure(obj);
        View view = (View) this.view;
        PreloadHelper preloadHelper = this.helper;
        int i = this.viewType;
        PreloadHelper.ViewCache viewCache = preloadHelper.viewCache;
        if (view == null) {
            viewCache.getClass();
        } else {
            // Stored through a SoftReference, so the garbage collector may reclaim the view under
            // memory pressure before it is reused.
            viewCache.queueFor(i).offer(new SoftReference<>(view));
        }
        // Reading the static field forces class initialization.
        int classInit = TrimLogger.clinitTrigger;
        TrimLogger.DEFAULT_LEVEL.getInstance().verbose("PreloadHelper", "mViewCache + 1, viewsAvailableCount:" + preloadHelper.viewCache.availableCount(i));
        // Returns Unit directly, so the body never suspends.
        return Unit.INSTANCE;
    }
}
