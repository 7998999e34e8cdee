// Stand-in for the Flutter Android embedding, which no registry serves: what the Flutter UI is
// drawn into.
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture
}
