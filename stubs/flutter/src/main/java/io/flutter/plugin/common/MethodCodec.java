// Stand-in for the Flutter Android embedding, which no registry serves: turns method calls and
// their results into bytes and back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall methodCall);

    MethodCall decodeMethodCall(ByteBuffer methodCall);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails);

    /** Returns the result of a success envelope, or throws FlutterException for an error one. */
    Object decodeEnvelope(ByteBuffer envelope);
}
