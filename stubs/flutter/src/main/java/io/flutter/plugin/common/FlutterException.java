// Stand-in for the Flutter Android embedding, which no registry serves: the error that a method
// call's error envelope decodes to.
package io.flutter.plugin.common;

public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    public FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
