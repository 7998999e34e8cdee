// Stand-in for the Flutter Android embedding, which no registry serves: the system channel that
// tells Dart the app's lifecycle state. With no Dart side there is nobody to tell.
package io.flutter.embedding.engine.systemchannels;

public final class LifecycleChannel {
    public void appIsResumed() {
    }
}
