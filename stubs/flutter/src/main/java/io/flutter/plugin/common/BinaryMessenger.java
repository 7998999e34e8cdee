// Stand-in for the Flutter Android embedding, which no registry serves: carries encoded messages
// between the app and Dart, with one handler per channel name on each side.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** Sends message on channel to the other side; callback, when not null, gets the reply. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Sets this side's handler for messages arriving on channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /**
     * Sets the handler for channel and names the MessageCodec or MethodCodec of the channel object
     * that set it. The stand-in's DartExecutor keeps the codec, so whoever plays the Dart side can
     * encode messages for that channel.
     */
    default void setMessageHandler(String channel, BinaryMessageHandler handler, Object codec) {
        setMessageHandler(channel, handler);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
