// Stand-in for the Flutter Android embedding, which no registry serves: the plugins of one
// engine. Adding a plugin attaches it to the engine; it also tracks the one activity (and service)
// that the engine is attached to and tells ActivityAware plugins about it.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import android.app.Service;

import androidx.lifecycle.Lifecycle;

import io.flutter.Log;
import io.flutter.embedding.android.ExclusiveAppComponent;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PluginRegistry {
    private static final String TAG = "PluginRegistry";

    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private ExclusiveAppComponent<Activity> activityComponent;
    private ActivityPluginBinding activityBinding;

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    /** Attaches plugin to the engine, and to the attached activity if it is ActivityAware. */
    public void add(FlutterPlugin plugin) {
        if (has(plugin.getClass())) {
            Log.w(TAG, "Plugin " + plugin.getClass().getName() + " is already added; ignored.");
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(binding);
        if (activityBinding != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }

    /** Detaches every plugin from the activity and the engine, and forgets them. */
    public void removeAll() {
        detachFromActivity();
        for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }

    /**
     * Attaches the engine to the activity of component. An engine has one activity at a time: a
     * component attached before is detached first and told through detachFromFlutterEngine. The
     * lifecycle is not used by this stand-in.
     */
    public void attachToActivity(ExclusiveAppComponent<Activity> component, Lifecycle lifecycle) {
        ExclusiveAppComponent<Activity> previous = activityComponent;
        detachFromActivity();
        if (previous != null && previous != component) {
            previous.detachFromFlutterEngine();
        }
        activityComponent = component;
        activityBinding = new ActivityPluginBinding(component.getAppComponent());
        for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    /** Detaches the engine from its activity, if it has one. */
    public void detachFromActivity() {
        if (activityComponent == null) {
            return;
        }
        activityComponent = null;
        activityBinding = null;
        for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }

    /**
     * Attaches the engine to a service. No plugin here is service-aware, so there is nobody to
     * tell; the call only stands for the engine's service surface.
     */
    public void attachToService(Service service, Lifecycle lifecycle, boolean isForeground) {
    }
}
