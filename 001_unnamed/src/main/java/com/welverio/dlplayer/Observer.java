package com.welverio.dlplayer;

/**
 * Frame callbacks receive a float frame number, while the loop callback receives an int count.
 */
public interface Observer {
    // Qualified, since a simple name here would refer to this field itself.
    Companion Companion = Observer.Companion.$$INSTANCE;

    void onLoad();
    void onLoadError();
    void onPlay();
    void onPause();
    void onStop();
    void onFrame(float frameNo);
    void onRender(float frameNo);
    void onLoop_WZ4Q5Ns(int loopCount);
    void onComplete();

    /**
     * Has no members; the private constructor leaves $$INSTANCE as its only instance.
     */
    public static final class Companion {
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
