package com.welverio.dlplayer;

/**
 * States are identified by String names; a transition passes both the previous and the new name.
 */
public interface StateMachineObserver {
    // Qualified, since a simple name here would refer to this field itself.
    Companion Companion = StateMachineObserver.Companion.$$INSTANCE;

    void onTransition(String previousState, String newState);
    void onStateEntered(String entering);
    void onStateExit(String leaving);

    /**
     * Has no members; only $$INSTANCE can exist.
     */
    public static final class Companion {
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
