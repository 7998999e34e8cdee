// Stand-in for the Flutter Android embedding, which no registry serves: the system channel on
// which Dart asks for platform services such as system chrome. With no Dart side nothing asks, so
// it carries nothing; PlatformPlugin takes it as it takes the real one.
package io.flutter.embedding.engine.systemchannels;

public final class PlatformChannel {
}
