// Stand-in for the Flutter Android embedding, which no registry serves: an activity that shows
// one engine's UI. In onCreate it takes the engine from provideFlutterEngine, else the cached
// engine named by the "cached_engine_id" extra, else a new engine of its own; attaches the engine
// to itself and its FlutterView to the engine unless told not to; and shows that FlutterView,
// which stands for the Flutter surface. Its lifecycle drives a LifecycleRegistry.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.platform.PlatformPlugin;

public class FlutterActivity extends Activity
        implements LifecycleOwner, PlatformPlugin.PlatformPluginDelegate {
    public static final int FLUTTER_VIEW_ID = View.generateViewId();

    private static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final ExclusiveAppComponent<Activity> appComponent = new ExclusiveAppComponent<Activity>() {
        @Override
        public void detachFromFlutterEngine() {
            attachedToEngineAsActivity = false;
            FlutterActivity.this.detachFromFlutterEngine();
        }

        @Override
        public Activity getAppComponent() {
            return FlutterActivity.this;
        }
    };
    private FlutterEngine engine;
    private boolean ownsEngine;
    private boolean attachedToEngineAsActivity;
    private boolean created;
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        engine = provideFlutterEngine(this);
        if (engine == null) {
            String cachedEngineId = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
            if (cachedEngineId != null) {
                engine = FlutterEngineCache.getInstance().get(cachedEngineId);
                if (engine == null) {
                    throw new IllegalStateException(
                            "The requested cached FlutterEngine did not exist in the FlutterEngineCache: '"
                                    + cachedEngineId + "'");
                }
            } else {
                engine = new FlutterEngine(this);
                ownsEngine = true;
            }
        }
        if (shouldAttachEngineToActivity()) {
            engine.getActivityControlSurface().attachToActivity(appComponent, lifecycle);
            attachedToEngineAsActivity = true;
        }
        flutterView = new FlutterView(this);
        flutterView.setId(FLUTTER_VIEW_ID);
        if (getRenderMode() == RenderMode.texture) {
            FlutterTextureView textureView = new FlutterTextureView(this);
            textureView.setOpaque(getTransparencyMode() == TransparencyMode.opaque);
            flutterView.addView(textureView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            onFlutterTextureViewCreated(textureView);
        }
        if (attachToEngineAutomatically()) {
            flutterView.attachToFlutterEngine(engine);
        }
        setContentView(flutterView);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (shouldDispatchAppLifecycleState() && engine != null) {
            engine.getLifecycleChannel().appIsResumed();
        }
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (attachedToEngineAsActivity) {
            attachedToEngineAsActivity = false;
            engine.getActivityControlSurface().detachFromActivity();
        }
        release();
        created = false;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** The engine to show; null lets onCreate find or make one. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    /** Whether onCreate attaches the engine to this activity (and onDestroy detaches it). */
    public boolean shouldAttachEngineToActivity() {
        return true;
    }

    /** Whether onCreate attaches the FlutterView to the engine. */
    public boolean attachToEngineAutomatically() {
        return true;
    }

    /** Whether onResume tells the engine that the app is resumed. */
    public boolean shouldDispatchAppLifecycleState() {
        return true;
    }

    public RenderMode getRenderMode() {
        return RenderMode.surface;
    }

    public TransparencyMode getTransparencyMode() {
        return TransparencyMode.opaque;
    }

    public FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        return FlutterActivityLaunchConfigs.BackgroundMode.opaque;
    }

    /** Called in onCreate when the render mode is texture, once the texture view is in place. */
    public void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView) {
    }

    /** This activity as the engine's host, from onCreate until onDestroy; null otherwise. */
    public ExclusiveAppComponent<Activity> getExclusiveAppComponent() {
        return created ? appComponent : null;
    }

    /** Called when another host takes the engine: the FlutterView lets it go. */
    public void detachFromFlutterEngine() {
        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
        }
    }

    /** A finished back gesture: handled as a back press. */
    public void commitBackGesture() {
        onBackPressed();
    }

    /**
     * This stand-in registers no back callback, so back presses reach onBackPressed and there is
     * nothing to unregister.
     */
    public void unregisterOnBackInvokedCallback() {
    }

    /** Closes this host. */
    public void close() {
        finish();
    }

    /**
     * Called from onDestroy: unregisters the back callback, lets the FlutterView go, and destroys
     * the engine if this activity made it.
     */
    public void release() {
        unregisterOnBackInvokedCallback();
        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
        }
        if (ownsEngine && engine != null) {
            engine.destroy();
        }
    }
}
