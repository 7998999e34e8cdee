// Stand-in for the Flutter Android embedding, which no registry serves. It has no renderer or
// Dart VM: it owns the DartExecutor that carries the channels, the plugin registry, and plain
// stand-ins for the system channels. Like the real engine, it registers the app's plugins through
// io.flutter.plugins.GeneratedPluginRegistrant when that class exists.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.Log;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.systemchannels.LifecycleChannel;
import io.flutter.embedding.engine.systemchannels.PlatformChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.lang.reflect.InvocationTargetException;

public class FlutterEngine {
    private static final String TAG = "FlutterEngine";

    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;
    private final PlatformChannel platformChannel = new PlatformChannel();
    private final LifecycleChannel lifecycleChannel = new LifecycleChannel();

    public FlutterEngine(Context context) {
        Context applicationContext = context.getApplicationContext();
        PlatformViewRegistry platformViews = new PlatformViewRegistry();
        platformViews.serve(context, dartExecutor);
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(
                applicationContext != null ? applicationContext : context,
                dartExecutor, platformViews));
        registerGeneratedPlugins();
    }

    private void registerGeneratedPlugins() {
        Class<?> registrant;
        try {
            registrant = Class.forName("io.flutter.plugins.GeneratedPluginRegistrant");
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            registrant.getMethod("registerWith", FlutterEngine.class).invoke(null, this);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "Registering the generated plugins failed", e);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PluginRegistry getActivityControlSurface() {
        return plugins;
    }

    public PluginRegistry getServiceControlSurface() {
        return plugins;
    }

    public PlatformChannel getPlatformChannel() {
        return platformChannel;
    }

    public LifecycleChannel getLifecycleChannel() {
        return lifecycleChannel;
    }

    /** Detaches and forgets every plugin. */
    public void destroy() {
        plugins.removeAll();
    }
}
