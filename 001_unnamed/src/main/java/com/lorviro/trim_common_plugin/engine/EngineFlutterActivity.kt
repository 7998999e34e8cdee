/*
 * Hosts a Flutter screen on one engine cached under "trim", shared by every instance and created
 * and cached on first use. onCreate registers the activity in DialogStack and, when a moduleName
 * extra is present, registers a Flutter binding state for it. onResume attaches the view and a
 * PlatformPlugin to the cached engine, and onStop detaches the view. On an unlocked Flutter route,
 * back presses and back gestures remove this host from DialogStack instead of reaching the base
 * class. Detaching from the window pops this activity's route.
 */
package com.lorviro.trim_common_plugin.engine

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.Keep
import com.lorviro.trim_common_plugin.R

import io.flutter.Log
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.platform.PlatformPlugin

import java.util.HashMap
import java.util.UUID

import unnamed.DetachPopCallback
import unnamed.DialogStack
import unnamed.DialogStack.DialogHost
import unnamed.EngineBindingHolder
import unnamed.EngineBindingMode
import unnamed.EngineBindingState
import unnamed.ResultCallback4
import unnamed.SystemBarsStyler

open class EngineFlutterActivity : FlutterActivity(), DialogHost {
    private val logTag = "EngineFlutterActivity"
    /**
     * Random for each instance; it is the DialogStack host id and the id passed to the router.
     */
    private val activityId: String = UUID.randomUUID().toString()

    /**
     * The DialogStack host callbacks do nothing here; attaching happens in onResume instead.
     */
    final override fun onHostSuspended() {}
    final override fun onHostActivated() {}

    final override fun commitBackGesture() {
        // Below API 34 nothing happens; otherwise an unlocked Flutter route removes this host
        // rather than letting the base class commit the gesture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            val state = EngineBindingHolder.state

            when (state ?.type) {
                EngineBindingMode.BINDING_FLUTTER -> {
                    if (!EngineBindingHolder.routeLocked) {
                        DialogStack.remove(activityId)
                        return
                    }
                }
                else -> {}
            }
            super.commitBackGesture()
        }
    }

    final override fun finish() {
        super.finish()
        // Applied after finish so the closing uses the slide-right animations.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
    }

    final override fun getHostId(): String {
        return activityId
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Any Throwable from the base class is printed and swallowed.
            super.onActivityResult(requestCode, resultCode, data)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @Keep
    final override fun onBackPressed() {
        val state = EngineBindingHolder.state

        // Same rule as the gesture: only a locked route or a non-Flutter binding reaches super.
        when (state ?.type) {
            EngineBindingMode.BINDING_FLUTTER -> {
                if (!EngineBindingHolder.routeLocked) {
                    DialogStack.remove(activityId)
                    return
                }
            }
            else -> {}
        }
        super.onBackPressed()
    }


    final override fun onCreate(savedInstanceState: Bundle?) {
        Log.setLogLevel(Log.VERBOSE)
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
        DialogStack.register(activityId, this)

        // Both steps come before super.onCreate: the extra names the cached engine, and the engine
        // must already be in the cache when the base class looks it up.
        intent.putExtra("cached_engine_id", "trim")
        if (FlutterEngineCache.getInstance().get("trim") == null) {
            FlutterEngine(this).apply {
                dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
                FlutterEngineCache.getInstance().put("trim", this)
            }
        }
        super.onCreate(savedInstanceState)

        val win = window
        SystemBarsStyler.styleNavigationBarForTheme(win)

        val decorView = win.decorView
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = flags

        // A moduleName extra, with an optional serialized params map, becomes a Flutter binding
        // state keyed by this activity's id.
        if (intent != null && intent.hasExtra("moduleName")) {
            var arguments: HashMap<String, Any>? = null
            if (intent.hasExtra("params")) {
                arguments = intent.getSerializableExtra("params") as HashMap<String, Any>?
            }
            val router = EngineBindingHolder.router
            val routeRegistrar = EngineBindingHolder.routeRegistrar
            val moduleName = intent.getStringExtra("moduleName")
            val state = EngineBindingState(
                EngineBindingMode.BINDING_FLUTTER, activityId, moduleName, arguments
            )
            routeRegistrar.register(state, ResultCallback4(this))
        }

    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pops the route registered for this activity's id once its window is gone.
        EngineBindingHolder.router?.popRoute(DetachPopCallback(), activityId)
    }

    final override fun onResume() {
        val message = "onResume: $this"
        android.util.Log.d(logTag, message)
        val engine = FlutterEngineCache.getInstance().get("trim")

        if (engine != null) {
            val flutterView = findViewById<FlutterView>(FlutterActivity.FLUTTER_VIEW_ID)
            try {
                // Attach errors are printed and ignored, so the PlatformPlugin is still created.
                flutterView.attachToFlutterEngine(engine)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            PlatformPlugin(this, engine.platformChannel, this)
        }
        super.onResume()
    }

    final override fun onStop() {
        super.onStop()
        val engine = FlutterEngineCache.getInstance().get("trim")
        if (engine != null) {
            val flutterView = findViewById<FlutterView>(FlutterActivity.FLUTTER_VIEW_ID)
            // Detached on every stop; onResume attaches it again.
            flutterView.detachFromFlutterEngine()
        }
    }
    final override fun provideFlutterEngine(context: Context): FlutterEngine? =
        FlutterEngineCache.getInstance().get("trim")
}
