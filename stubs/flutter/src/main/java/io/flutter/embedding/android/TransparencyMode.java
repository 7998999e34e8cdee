// Stand-in for the Flutter Android embedding, which no registry serves: whether the Flutter UI
// lets what is behind it show through.
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}
