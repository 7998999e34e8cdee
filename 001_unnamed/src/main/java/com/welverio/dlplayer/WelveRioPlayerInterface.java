/*
 * Declares the operations an animation player must offer. The player loads an animation from a
 * data string, a path, a byte array or an ID, each at a given width and height. It drives playback
 * and frame position, and it reports state through isLoaded, isPlaying and related queries. It
 * also applies themes, sets up, feeds and runs a state machine, posts pointer and value events,
 * and lets Observer and StateMachineObserver instances subscribe.
 */
package com.welverio.dlplayer;

import java.util.List;

public interface WelveRioPlayerInterface {
    // Qualified, since a simple name here would refer to this field itself.
    Companion Companion = WelveRioPlayerInterface.Companion.$$INSTANCE;

    void clear();
    void setConfig(Config config);
    /**
     * The four load methods share the width and height parameters and report success as a boolean.
     */
    boolean loadAnimationData_BltQuoY(String animationData, int width, int height);
    boolean loadAnimationPath_BltQuoY(String animationPath, int width, int height);
    boolean loadWelverioData_BltQuoY(byte[] file, int width, int height);
    boolean loadAnimation_BltQuoY(String animationId, int width, int height);
    boolean resize_feOb9K0(int width, int height);
    boolean play();
    boolean pause();
    boolean stop();
    boolean render();
    boolean seek(float no);
    Manifest manifest();
    List<Marker> markers();
    String manifestString();
    List<Float> animationSize();
    boolean setTheme(String themeId);
    boolean setThemeData(String themeData);
    boolean resetTheme();
    List<String> stateMachineFrameworkSetup();
    boolean loadStateMachineData(String stateMachineData);
    boolean loadStateMachine(String stateMachineId);
    boolean startStateMachine();
    boolean stopStateMachine();
    boolean setStateMachineBooleanContext(String key, boolean value);
    boolean setStateMachineNumericContext(String key, float value);
    boolean setStateMachineStringContext(String key, String value);
    /**
     * Unlike the state-machine variants below, plain observer subscription returns nothing, so
     * callers get no success result.
     */
    void subscribe(Observer observer);
    void unsubscribe(Observer observer);
    boolean stateMachineSubscribe(StateMachineObserver observer);
    boolean stateMachineUnsubscribe(StateMachineObserver observer);
    boolean isLoaded();
    boolean isPlaying();
    boolean isPaused();
    boolean isStopped();
    boolean isComplete();
    /**
     * The event-posting methods return an int, unlike the boolean results of the control methods
     * above.
     */
    int postEvent(Event event);
    int postPointerDownEvent(float x, float y);
    int postPointerUpEvent(float x, float y);
    int postPointerMoveEvent(float x, float y);
    int postPointerEnterEvent(float x, float y);
    int postPointerExitEvent(float x, float y);
    int postStringEvent(String value);
    int postBoolEvent(boolean value);
    int postNumericEvent(float value);
    int postSetNumericContext(String key, float value);
    long bufferPtr_s_VKNKU();
    long bufferLen_s_VKNKU();
    int loopCount_pVg5ArA();
    float currentFrame();
    float requestFrame();
    boolean setFrame(float no);
    float totalFrames();
    float duration();
    boolean setViewport(int x, int y, int w, int h);
    List<Float> getLayerBounds(String layer);
    boolean setSlots(String slots);
    String activeAnimationId();
    String activeThemeId();
    float segmentDuration();
    Config config();

    /**
     * Holds a single shared instance, reachable through the Companion field, and its private
     * constructor prevents others.
     */
    public static final class Companion {
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
