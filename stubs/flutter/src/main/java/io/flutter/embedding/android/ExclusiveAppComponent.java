// Stand-in for the Flutter Android embedding, which no registry serves: an activity host that
// holds an engine alone until another host takes it.
package io.flutter.embedding.android;

public interface ExclusiveAppComponent<T> {
    /** Called when another host takes the engine. */
    void detachFromFlutterEngine();

    T getAppComponent();
}
