/*
 * Listener that, on transition start, calls replaceTargets with a null replacement for the enter
 * and exit transitions' target lists, and on end removes itself so it handles only one run.
 */
package unnamed;

import java.util.ArrayList;

public final class TransitionCleanupListener extends TransitionListenerAdapter {
    public final Object enterTransition;
    public final ArrayList enterTargets;
    public final Object exitTransition;
    public final ArrayList exitTargets;
    public final TransitionImpl transitionImpl;

    public TransitionCleanupListener(TransitionImpl transitionImpl, Object obj, ArrayList arrayList, Object obj2, ArrayList arrayList2) {
        this.transitionImpl = transitionImpl;
        this.enterTransition = obj;
        this.enterTargets = arrayList;
        this.exitTransition = obj2;
        this.exitTargets = arrayList2;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        Object obj = this.enterTransition;
        // Either transition may be null and is then skipped.
        if (obj != null) {
            this.transitionImpl.replaceTargets(obj, this.enterTargets, null);
        }
        Object obj2 = this.exitTransition;
        if (obj2 != null) {
            this.transitionImpl.replaceTargets(obj2, this.exitTargets, null);
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Removing itself here stops it from firing on later runs of the same transition.
        transition.removeListener(this);
    }
}
