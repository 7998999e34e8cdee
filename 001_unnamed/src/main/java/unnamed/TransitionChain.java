/*
 * Transition set with ordering 1 that holds a fade built with 2, a bounds change, and a fade built
 * with 1, in that order.
 */
package unnamed;

public final class TransitionChain extends TransitionSet {
    public TransitionChain() {
        setOrdering(1);
        addTransition(new FadeTransition(2));
        addTransition(new ChangeBoundsTransition());
        addTransition(new FadeTransition(1));
    }
}
