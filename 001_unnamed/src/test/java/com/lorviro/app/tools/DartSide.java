/*
 * Lets tests and the Launch script act as the Dart end of the cached "trim" engine. send and call
 * take the codec that the executor reports for a channel, encode the message with it and pass the
 * bytes to deliver. deliver posts them through the Dart messenger and runs the Robolectric main
 * looper until a reply arrives. answer installs handlers for the app's own messages to Dart,
 * decoded and encoded with AnyCodec. fromJson and toJson convert between script JSON and codec
 * values, building or flattening pigeon objects by reflection.
 */
package com.lorviro.app.tools;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the Dart side of the cached "trim" engine: sends messages to the handlers that the app registered, each
 * encoded with that channel's own codec, and answers the app's calls to Dart.
 */
public final class DartSide {
    /**
     * A sentinel distinct from every reply, null included, so deliver can tell "no reply yet" from
     * a reply that carries no bytes.
     */
    private static final Object NO_REPLY = new Object();

    private DartSide() {
    }

    /**
     * Looked up on each use, so every send, call or answer goes to whatever engine is cached at
     * that moment, and fails loudly when there is none.
     */
    public static DartExecutor executor() {
        FlutterEngine engine = FlutterEngineCache.getInstance().get("trim");
        if (engine == null) {
            throw new IllegalStateException("no Flutter engine cached under \"trim\"");
        }
        return engine.getDartExecutor();
    }

    /** A pigeon (BasicMessageChannel) message; returns the app's decoded reply. */
    @SuppressWarnings("unchecked")
    public static Object send(String channel, Object message) {
        Object codec = executor().getCodec(channel);
        if (!(codec instanceof MessageCodec)) {
            throw new IllegalStateException("the app has no message handler on " + channel);
        }
        MessageCodec<Object> messageCodec = (MessageCodec<Object>) codec;
        ByteBuffer reply = deliver(channel, messageCodec.encodeMessage(message));
        // A null buffer means the handler replied with no bytes and comes back as null; pigeon
        // replies otherwise decode to a list, e.g. [null] for a method without a value.
        return reply == null ? null : messageCodec.decodeMessage(reply);
    }

    /** A method call; returns the result, or throws FlutterException for an error reply. */
    public static Object call(String channel, String method, Object arguments) {
        Object codec = executor().getCodec(channel);
        if (!(codec instanceof MethodCodec)) {
            throw new IllegalStateException("the app has no method handler on " + channel);
        }
        MethodCodec methodCodec = (MethodCodec) codec;
        ByteBuffer reply = deliver(channel, methodCodec.encodeMethodCall(new MethodCall(method, arguments)));
        // decodeEnvelope returns the success value or throws FlutterException for an error
        // envelope, and call lets that exception reach its caller.
        return reply == null ? null : methodCodec.decodeEnvelope(reply);
    }

    /** From now on the app's messages to Dart on channel go to handler; what it returns is the answer. */
    public static void answer(String channel, Function<Object, Object> handler) {
        BinaryMessenger dart = executor().getDartMessenger();
        dart.setMessageHandler(channel, (message, reply) -> {
            Object decoded = message == null ? null : AnyCodec.INSTANCE.decodeMessage(message);
            reply.reply(AnyCodec.INSTANCE.encodeMessage(handler.apply(decoded)));
        });
    }

    private static ByteBuffer deliver(String channel, ByteBuffer message) {
        AtomicReference<Object> answer = new AtomicReference<>(NO_REPLY);
        if (message != null) {
            // Rewound so a handler that reads from the buffer's position starts at its first byte.
            message.rewind();
        }
        executor().getDartMessenger().send(channel, message, answer::set);
        // Handlers may answer later, from a coroutine or another thread.
        for (int i = 0; i < 200 && answer.get() == NO_REPLY; i++) {
            // Each round runs the main looper's due tasks, then sleeps 10 ms if the reply is still
            // missing: at most 200 rounds, about two seconds of sleeping, before giving up.
            ShadowLooper.idleMainLooper();
            if (answer.get() == NO_REPLY) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        Object reply = answer.get();
        // Only the sentinel means no answer; a null reply passes through as null.
        if (reply == NO_REPLY) {
            throw new IllegalStateException("no reply on " + channel);
        }
        ByteBuffer buffer = (ByteBuffer) reply;
        if (buffer != null) {
            buffer.rewind();
        }
        return buffer;
    }

    /** JSON to message values; {"$pigeon": "pkg.Class", "list": [...]} becomes that pigeon class (its fromList, or its constructor). */
    public static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) {
                list.add(fromJson(e));
            }
            return list;
        }
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            if (object.has("$pigeon")) {
                // The list is converted first, so pigeon objects nested in it are built before the
                // object that holds them.
                return pigeon(object.get("$pigeon").getAsString(), (List<?>) fromJson(object.get("list")));
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                map.put(e.getKey(), fromJson(e.getValue()));
            }
            return map;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isString()) {
            return p.getAsString();
        }
        String number = p.getAsString();
        // The primitive keeps the number's written form: 2.0 or 1e3 become a Double, while 7 stays
        // integral.
        if (number.contains(".") || number.contains("e") || number.contains("E")) {
            return p.getAsDouble();
        }
        long value = p.getAsLong();
        // Whole numbers that fit an int become Integer and the others Long, e.g. 5 gives Integer
        // and 3000000000 gives Long, as the standard codec types them.
        return value == (int) value ? (Object) (int) value : (Object) value;
    }

    private static Object pigeon(String className, List<?> list) {
        try {
            Class<?> type = Class.forName(className);
            try {
                return type.getMethod("fromList", List.class).invoke(null, list);
            } catch (NoSuchMethodException e) {
                try {
                    // Next, a Kotlin companion object: its static Companion field holds the
                    // instance whose fromList is called.
                    Object target = type.getField("Companion").get(null);
                    return target.getClass().getMethod("fromList", List.class).invoke(target, list);
                } catch (NoSuchFieldException none) {
                    // No companion: the codec makes it with its constructor, one list item a parameter.
                    for (Constructor<?> made : type.getConstructors()) {
                        // Otherwise the first public constructor whose parameter count equals the
                        // list's size takes the items in order, e.g. a two-item list picks a
                        // two-parameter constructor.
                        if (made.getParameterCount() == list.size()) {
                            return made.newInstance(list.toArray());
                        }
                    }
                    // With no constructor of that arity, the missing-Companion exception is
                    // rethrown, and the outer catch wraps it together with the class name.
                    throw none;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make pigeon object " + className, e);
        }
    }

    /** Message values to JSON; a pigeon object shows as {"$pigeon": "SimpleName", "list": [...]}. */
    public static JsonElement toJson(Object value) {
        if (value == null) {
            return com.google.gson.JsonNull.INSTANCE;
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object o : (List<?>) value) {
                array.add(toJson(o));
            }
            return array;
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(e.getKey()), toJson(e.getValue()));
            }
            return object;
        }
        if (value instanceof byte[]) {
            return new JsonPrimitive("<" + ((byte[]) value).length + " bytes>");
        }
        if (value instanceof Throwable) {
            // A Throwable, such as an exception that LaunchRun catches around call, becomes
            // {"error": its toString()}.
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(value));
            return error;
        }
        try {
            // Anything with a public toList() is treated as a pigeon object and flattened
            // recursively; anything else falls back to its toString().
            Method toList = value.getClass().getMethod("toList");
            JsonObject object = new JsonObject();
            // Only the simple name is written, while fromJson needs the fully qualified one to
            // rebuild the object.
            object.addProperty("$pigeon", value.getClass().getSimpleName());
            object.add("list", toJson(toList.invoke(value)));
            return object;
        } catch (ReflectiveOperationException e) {
            return new JsonPrimitive(String.valueOf(value));
        }
    }

    /** The standard codec, reading the app's own types (pigeon classes) as {"$type": n, "list": value}. */
    static final class AnyCodec extends StandardMessageCodec {
        static final AnyCodec INSTANCE = new AnyCodec();

        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            // The standard codec's own types sit below 128, and the app's pigeon classes use the
            // type bytes from 128 up. Those classes are read here as a map, e.g. {"$type": 128,
            // "list": [...]}, in place of the standard reader.
            if ((type & 0xff) >= 128) {
                Map<String, Object> custom = new LinkedHashMap<>();
                // The mask turns the signed byte into 0 to 255, so type 128 is not stored as -128.
                custom.put("$type", type & 0xff);
                custom.put("list", readValue(buffer));
                return custom;
            }
            return super.readValueOfType(type, buffer);
        }
    }
}
