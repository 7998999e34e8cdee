/*
 * Hosts a screen on one Flutter engine, cached under "trim" and shared by every instance, and
 * passes that engine between activities through DialogStack. onCreate makes sure the engine
 * exists. onResume registers this activity as the current host, suspends the previous host and
 * attaches the view; on a first attach it also registers the route from the intent extras.
 * attachEngine and onHostSuspended form a pair, and the engineAttached flag records whether the
 * activity control surface, view and PlatformPlugin are bound here. The base class's automatic
 * attach is switched off, so only these methods move the engine.
 */
package com.lorviro.trim_common_plugin.engine

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.annotation.Keep
import com.lorviro.trim_common_plugin.R

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.android.FlutterImageView
import io.flutter.embedding.android.FlutterTextureView
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.systemchannels.PlatformChannel
import io.flutter.plugin.platform.PlatformPlugin

import java.util.HashMap
import java.util.UUID

import unnamed.BackPopCallback
import unnamed.DialogStack
import unnamed.DialogStack.DialogHost
import unnamed.EngineBindingHolder
import unnamed.EngineBindingMode
import unnamed.EngineBindingState
import unnamed.FinishPopCallback
import unnamed.ResultCallback
import unnamed.SystemBarsStyler

open class EngineFlutterActivity_v2 : FlutterActivity(), DialogHost {
    var flutterView: FlutterView? = null
    private var platformPlugin: PlatformPlugin? = null
    /**
     * Set in attachEngine and cleared in onHostSuspended, so each binding is undone at most once.
     */
    private var engineAttached = false
    /**
     * Random for each instance; used as the DialogStack host id and as the route id.
     */
    private val activityId: String = UUID.randomUUID().toString()

    /**
     * Does nothing unless the engine is attached here.
     */
    final override fun onHostSuspended() {
        if (engineAttached) {
            engineAttached = false
            val engine = FlutterEngineCache.getInstance().get("trim")
            if (engine != null) {
                engine.activityControlSurface.detachFromActivity()
                flutterView?.detachFromFlutterEngine()
                // Drop leftover FlutterImageView children of the detached view
                flutterView?.let { view ->
                    val childCount = view.childCount
                    // Walks from the last child down to index 0 so that removing a child never
                    // shifts one still to be visited; with 3 children it checks 2, 1, 0.
                    for (childIndex in childCount - 1 downTo 0) {
                        val screenshotView: View? = view.getChildAt(childIndex)
                        if (screenshotView is FlutterImageView) {
                            flutterView?.removeView(screenshotView)
                        }
                    }
                }
                platformPlugin?.destroy()
                platformPlugin = null
                // Only a finishing activity pops its route and re-activates the host now current
                // in DialogStack, which for a host of this class calls attachEngine.
                if (isFinishing) {
                    EngineBindingHolder.router?.popRoute(FinishPopCallback(), activityId)
                    val host = DialogStack.current()
                    host?.onHostActivated()
                }
            }
        }
    }

    final override fun onHostActivated() {
        attachEngine()
    }


    private fun attachEngine() {
        // Preconditions: not already attached, an exclusive app component available for
        // attachToActivity, and not finishing; otherwise nothing is bound.
        if (engineAttached || exclusiveAppComponent == null || isFinishing) return
        try {
            engineAttached = true

            val engine = FlutterEngineCache.getInstance().get("trim")
            if (engine != null) {
                engine.activityControlSurface.attachToActivity(exclusiveAppComponent!!, lifecycle)
                flutterView?.attachToFlutterEngine(engine)
                // Reuses the plugin made in onResume and creates one only if none exists; overlays
                // are then reapplied.
                if (platformPlugin == null) {
                    platformPlugin = engine.platformChannel?.let {
                        PlatformPlugin(
                            this@EngineFlutterActivity_v2,
                            it,
                            this@EngineFlutterActivity_v2
                        )
                    }
                }
                platformPlugin?.updateSystemUiOverlays()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }


    final override fun close() {
        // A finishing activity is not finished again, which matters because onDestroy always calls
        // close.
        if (isFinishing) return
        finish()
    }

    final override fun commitBackGesture() {
        // Only on API 34 and above does anything happen: an unlocked Flutter route removes this
        // host instead of letting the base class commit the gesture.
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

    // The shared engine is not detached here
    override fun detachFromFlutterEngine() {
        println()
    }

    final override fun release() {
        // Only unregisters the back callback; super.release is not called.
        unregisterOnBackInvokedCallback()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
    }

    final override fun getBackgroundMode(): FlutterActivityLaunchConfigs.BackgroundMode {
        return FlutterActivityLaunchConfigs.BackgroundMode.opaque
    }

    override fun getRenderMode(): RenderMode {
        return RenderMode.texture
    }

    override fun getTransparencyMode(): TransparencyMode {
        return TransparencyMode.opaque
    }

    final override fun getHostId(): String {
        return activityId
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any Throwable from the base result handling is printed and swallowed.
        try {
            super.onActivityResult(requestCode, resultCode, data)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * These three switches stop the base delegate from attaching the view, binding the engine to
     * this activity and sending lifecycle states; attachEngine, onHostSuspended and the
     * appIsResumed call in onCreate do that work instead.
     */
    final override fun attachToEngineAutomatically(): Boolean = false

    final override fun shouldAttachEngineToActivity(): Boolean = false

    final override fun shouldDispatchAppLifecycleState() = false

    @Keep
    final override fun onBackPressed() {
        val state = EngineBindingHolder.state
        // A locked Flutter route hands the back press to the registrar with this activity's id, an
        // unlocked one removes from DialogStack with a null id, and only other bindings reach
        // super.
        if (state?.type == EngineBindingMode.BINDING_FLUTTER && EngineBindingHolder.routeLocked) {
            EngineBindingHolder.routeRegistrar.handleBack(BackPopCallback(), activityId)
            return
        }
        when (state?.type) {
            EngineBindingMode.BINDING_FLUTTER -> {
                DialogStack.remove(null)
                return
            }
            else -> {}
        }
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)
        // The engine must be cached before super.onCreate, because the base class asks
        // provideFlutterEngine for it during creation.
        if (FlutterEngineCache.getInstance().get("trim") == null) {
            if (FlutterEngineCache.getInstance().get("trim") == null) {
                FlutterEngineCache.getInstance().put(
                    "trim",
                    FlutterEngine(this).apply {
                        dartExecutor.executeDartEntrypoint(
                            DartExecutor.DartEntrypoint.createDefault()
                        )
                    }
                )
            }
        }

        super.onCreate(savedInstanceState)

        val win = window
        SystemBarsStyler.styleNavigationBarForTheme(win)

        val decorView = win.decorView
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = flags

        flutterView = findViewById<FlutterView>(FLUTTER_VIEW_ID)

        Log.d("FlutterEngineDebug", "onCreate: flutterView = $flutterView")
        // The view is detached at once; attaching waits for onResume so that only the current host
        // holds the engine.
        flutterView?.detachFromFlutterEngine()
        val currentHost: DialogHost? = DialogStack.current()
        // When DialogStack has no current host, the engine is told directly that the app is
        // resumed, since lifecycle dispatch is off.
        if (currentHost == null) {
            FlutterEngineCache.getInstance().get("trim")?.apply {
                lifecycleChannel?.appIsResumed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // close runs before onHostSuspended so that, if the activity was not already finishing,
        // finish makes isFinishing true and the route pop in onHostSuspended happens.
        close()
        onHostSuspended()
    }

    final override fun onFlutterTextureViewCreated(flutterTextureView: FlutterTextureView) {
        super.onFlutterTextureViewCreated(flutterTextureView)
    }

    final override fun onPause() {
        super.onPause()
        val currentHost: DialogHost? = DialogStack.current()
        // The view stays attached while this activity is still the current DialogStack host;
        // otherwise it detaches so the next host can attach.
        if (currentHost?.getHostId() == activityId) return
        flutterView?.detachFromFlutterEngine()
    }

    override fun onResume() {
        super.onResume()
        val currentHost: DialogHost? = DialogStack.current()
        // The previous host is read before this activity registers, so a different host can be
        // suspended and release the engine.
        DialogStack.register(activityId, this)
        if (currentHost != this) {
            currentHost?.onHostSuspended()
        }
        FlutterEngineCache.getInstance().get("trim")?.apply {
            flutterView?.attachToFlutterEngine(this)
        }
        var methodChannel: PlatformChannel? = null
        FlutterEngineCache.getInstance().get("trim")?.apply {
            methodChannel = platformChannel
        }
        if (methodChannel != null) {
            // A new PlatformPlugin is made on each resume that finds a platform channel, replacing
            // any earlier one.
            platformPlugin = PlatformPlugin(this, methodChannel, this)
            if (!engineAttached) {
                // Only while the engine is not attached here: a moduleName extra, with an optional
                // serialized params map, becomes a Flutter binding state registered with a result
                // callback before the engine is bound.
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
                    routeRegistrar.register(state, ResultCallback(this))
                }
                attachEngine()
            }
        }
    }


    /**
     * Always the cached "trim" engine, or null when the cache holds none.
     */
    final override fun provideFlutterEngine(context: Context): FlutterEngine? {
        Log.d(
            "FlutterEngineDebug",
            "provideFlutterEngine called, engineCache = ${FlutterEngineCache.getInstance().get("trim")}"
        )
        return FlutterEngineCache.getInstance().get("trim")
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
