// Stand-in for the Flutter Android embedding, which no registry serves. There is no Dart VM:
// running an entrypoint is only recorded. Messages go straight from one side to the handler that
// the other side set for the channel, on the calling thread, and the handler's reply comes back
// (null when no handler is set). The app's side is this messenger; getDartMessenger is the Dart
// side, so a test or example can play Dart: set handlers for the channels on which the app calls
// Dart, and send to the handlers the app set, encoding with the codec that getCodec names.
package io.flutter.embedding.engine.dart;

import io.flutter.Log;
import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private final Handlers appHandlers = new Handlers();
    private final Handlers dartHandlers = new Handlers();
    private final Map<String, Object> codecs = new ConcurrentHashMap<>();
    private final BinaryMessenger dartMessenger = new BinaryMessenger() {
        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            appHandlers.deliver(channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            dartHandlers.set(channel, handler);
        }
    };
    private volatile boolean executingDart;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** Records that the entrypoint ran; a second call is ignored. */
    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        if (executingDart) {
            Log.w(TAG, "Attempted to run a DartExecutor that is already running.");
            return;
        }
        executingDart = true;
    }

    public boolean isExecutingDart() {
        return executingDart;
    }

    /** Sends message to the handler that the Dart side set for channel. */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        dartHandlers.deliver(channel, message, callback);
    }

    /** Sets the app's handler for messages that the Dart side sends on channel; null removes it. */
    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        codecs.remove(channel);
        appHandlers.set(channel, handler);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler, Object codec) {
        setMessageHandler(channel, handler);
        if (handler != null && codec != null) {
            codecs.put(channel, codec);
        }
    }

    /**
     * The Dart side: its send reaches the handlers that the app set, and the handlers set on it get
     * what the app sends.
     */
    public BinaryMessenger getDartMessenger() {
        return dartMessenger;
    }

    /**
     * The MessageCodec or MethodCodec of the channel object that set the app's handler for channel,
     * or null.
     */
    public Object getCodec(String channel) {
        return codecs.get(channel);
    }

    /** The names of the channels that have an app handler now, sorted. */
    public Set<String> getHandlerChannels() {
        return new TreeSet<>(appHandlers.handlers.keySet());
    }

    /** The handlers of one side, by channel. */
    private static final class Handlers {
        final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

        void set(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }

        /**
         * Each message may be answered once; with no handler, or when the handler throws before
         * answering, the answer is null.
         */
        void deliver(String channel, ByteBuffer message, BinaryReply callback) {
            AtomicBoolean replied = new AtomicBoolean();
            BinaryReply reply = answer -> {
                if (!replied.compareAndSet(false, true)) {
                    throw new IllegalStateException("Reply already submitted");
                }
                if (callback != null) {
                    callback.reply(answer);
                }
            };
            BinaryMessageHandler handler = handlers.get(channel);
            if (handler == null) {
                reply.reply(null);
                return;
            }
            try {
                handler.onMessage(message, reply);
            } catch (RuntimeException e) {
                Log.e(TAG, "Uncaught exception in the handler of " + channel, e);
                if (!replied.get()) {
                    reply.reply(null);
                }
            }
        }
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        private DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /** The app's main function in the default asset bundle. */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }
}
