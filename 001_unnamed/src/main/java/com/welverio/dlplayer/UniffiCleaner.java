package com.welverio.dlplayer;

public interface UniffiCleaner {
    // Qualified, since a simple name here would refer to this field itself.
    Companion Companion = UniffiCleaner.Companion.$$INSTANCE;

    /**
     * The handle register hands back; clean() is its only operation.
     */
    interface Cleanable {
        public void clean();
    }

    /**
     * Takes the value and the task as separate arguments, and returns a Cleanable handle.
     */
    Cleanable register(Object value, Runnable cleanUpTask);

    public static final class Companion {
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
