// Stand-in for the Flutter Android embedding, which no registry serves: a fragment that shows one
// engine's UI. On attach it takes the engine from provideFlutterEngine, else makes one of its own,
// and attaches that engine to its activity unless told not to; its view is a FlutterView, which
// stands for the Flutter surface.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformPlugin;

public class FlutterFragment extends Fragment implements PlatformPlugin.PlatformPluginDelegate {
    private final ExclusiveAppComponent<Activity> appComponent = new ExclusiveAppComponent<Activity>() {
        @Override
        public void detachFromFlutterEngine() {
            attachedToEngineAsActivity = false;
            FlutterFragment.this.detachFromFlutterEngine();
        }

        @Override
        public Activity getAppComponent() {
            return requireActivity();
        }
    };
    private FlutterEngine engine;
    private boolean ownsEngine;
    private boolean attachedToEngineAsActivity;
    private boolean attached;
    private FlutterView flutterView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
        engine = provideFlutterEngine(context);
        if (engine == null) {
            engine = new FlutterEngine(context);
            ownsEngine = true;
        }
        if (shouldAttachEngineToActivity()) {
            engine.getActivityControlSurface().attachToActivity(appComponent, getLifecycle());
            attachedToEngineAsActivity = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flutterView = new FlutterView(requireContext());
        if (attachToEngineAutomatically()) {
            flutterView.attachToFlutterEngine(engine);
        }
        return flutterView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldDispatchAppLifecycleState() && engine != null) {
            engine.getLifecycleChannel().appIsResumed();
        }
    }

    @Override
    public void onDestroyView() {
        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (attachedToEngineAsActivity) {
            attachedToEngineAsActivity = false;
            engine.getActivityControlSurface().detachFromActivity();
        }
        close();
        attached = false;
        super.onDetach();
    }

    /** The engine to show; null makes the fragment create its own. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    /** Whether onAttach attaches the engine to the activity (and onDetach detaches it). */
    public boolean shouldAttachEngineToActivity() {
        return true;
    }

    /** Whether the view is attached to the engine when it is created. */
    public boolean attachToEngineAutomatically() {
        return true;
    }

    /** Whether onResume tells the engine that the app is resumed. */
    public boolean shouldDispatchAppLifecycleState() {
        return true;
    }

    /** This fragment's activity as the engine's host, while attached; null otherwise. */
    public ExclusiveAppComponent<Activity> getExclusiveAppComponent() {
        return attached ? appComponent : null;
    }

    /** Called when another host takes the engine: the FlutterView lets it go. */
    public void detachFromFlutterEngine() {
        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
        }
    }

    /** Called from onDetach: destroys the engine if this fragment made it. */
    public void close() {
        if (ownsEngine && engine != null) {
            engine.destroy();
        }
    }
}
