// Stand-in for the Flutter Android embedding, which no registry serves: the platform view
// factories of one engine, by view type, and the views that Dart asks for on "flutter/platform_views".
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();

    /** As the engine does: "create" makes view id with the factory of its viewType, "dispose" drops it. */
    public void serve(Context context, BinaryMessenger messenger) {
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler((call, result) -> {
            Integer id = call.argument("id");
            if ("create".equals(call.method)) {
                PlatformViewFactory factory = factories.get((String) call.argument("viewType"));
                if (factory == null) {
                    result.error("error", "No view factory for " + call.argument("viewType"), null);
                    return;
                }
                byte[] params = call.argument("params");
                Object args = params == null ? null : factory.getCreateArgsCodec().decodeMessage(ByteBuffer.wrap(params));
                views.put(id, factory.create(context, id, args));
                result.success(id);
            } else if ("dispose".equals(call.method)) {
                PlatformView view = views.remove(id);
                if (view != null) {
                    view.dispose();
                }
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    /** Returns false, keeping the factory registered first, when viewTypeId is taken. */
    public synchronized boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }
}
