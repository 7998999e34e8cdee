/*
 * Hosts a `FlutterView` on the shared engine cached under "trim" and handles engine attachment
 * itself rather than leaving it to `FlutterFragment`. `onResume` reattaches the view, builds a
 * `PlatformPlugin`, and, on the first pass, binds the route (`uuid`, `name`, `params`) through
 * `EngineBindingHolder` before calling `attachEngine`. `onPause` detaches only the view.
 * `onDetachEngine` undoes `attachEngine`. The `attached` flag keeps attach and detach from
 * repeating. Teardown unbinds the route in `onDestroyView`, then clears the callback and removes
 * `uuid` in `onDestroy`.
 */
package unnamed

import android.app.Fragment
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.FlutterImageView
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.platform.PlatformPlugin

/**
 * `uuid` is the key used with `CacheManager` and `EngineBindingHolder`. `params` is mutated with
 * extra flags on first attach. `callback` becomes the finish callback of the binding.
 */
internal class FlutterContainerFragment(
    private val uuid: String,
    private val name: String,
    private val params: HashMap<String, Any>?,
    private var callback: ((Result<Any?>) -> Unit)?
) : FlutterFragment(), CacheManager.DialogHost {
    private var flutterView: FlutterView? = null

    override fun getFragmentUuid(): String = uuid

    /**
     * This, together with the next two overrides returning false, keeps the base fragment from
     * attaching the engine or forwarding lifecycle states itself.
     */
    override fun shouldAttachEngineToActivity(): Boolean {
        return false
    }

    override fun onAttachEngine() {
        attachEngine()
    }

    override fun attachToEngineAutomatically(): Boolean {
        return false
    }

    override fun shouldDispatchAppLifecycleState(): Boolean {
        return false
    }

    override fun close() {
    }

    override fun detachFromFlutterEngine() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view is cast to `FlutterView` and detached at once, so it renders only after
        // `onResume` or `attachEngine` reattaches it.
        flutterView = view as FlutterView
        flutterView?.detachFromFlutterEngine()

        // With no dialog host on top, report the app as resumed to the engine.
        if (CacheManager.getTop() == null) {
            FlutterEngineCache.getInstance().get("trim")?.lifecycleChannel?.appIsResumed()
        }
    }

    override fun onPause() {
        super.onPause()
        if (shouldSkipLifecycle()) {
            return
        }
        flutterView?.detachFromFlutterEngine()
    }

    override fun onResume() {
        super.onResume()
        if (shouldSkipLifecycle()) {
            return
        }
        FlutterEngineCache.getInstance().get("trim")?.let {
            flutterView?.attachToFlutterEngine(it)
        }
        FlutterEngineCache.getInstance().get("trim")?.let { engine ->
            engine.platformChannel?.let {
                // A new `PlatformPlugin` is created on every resume when the engine has a platform
                // channel. The following block runs only when one was created.
                platformPlugin = PlatformPlugin(requireActivity(), it,  this)
            }?.also {
                if (!attached) {
                    // smallest screen width in dp
                    params?.put("isTablet", requireContext().let { context ->
                        val screenSize = ScreenUtil.getScreenSize(context)
                        var smallestSize = screenSize[0]
                        for (index in 0 until 2) {
                            smallestSize = Math.min(smallestSize, screenSize[index])
                        }
                        (smallestSize / context.resources.displayMetrics.density + 0.5f).toInt()
                    } >= 600)
                    params?.put("native_dialog_container", true)
                    // The route must be bound before `attachEngine`, so the engine already knows
                    // this page when the view attaches.
                    EngineBindingHolder.bind(
                        config = PlatformRouteSettings(
                            type = FlutterRenderMode.BINDING_FLUTTER,
                            uuid = uuid,
                            name = name,
                            args = params,
                        ),
                        finishCallback = callback ?: {},
                    )
                    attachEngine()
                }
            }
        }
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        LogManager.getInstance().d(tag = "xyz", message = "Fragment 引擎 provideFlutterEngine:")
        return FlutterEngineCache.getInstance().get("trim")
    }

    /**
     * Set true by `attachEngine` and false by `onDetachEngine`. It keeps binding and attaching
     * from repeating.
     */
    private var attached = false

    private var platformPlugin: PlatformPlugin? = null

    private fun attachEngine() {
        // Attaching is skipped when already attached, when there is no exclusive app component, or
        // while the fragment is being removed.
        if (attached || exclusiveAppComponent == null || isRemoving) {
            return
        }
        try {
            attached = true
            FlutterEngineCache.getInstance().get("trim")?.also { engine ->
                engine.activityControlSurface.attachToActivity(exclusiveAppComponent, this.lifecycle)
                flutterView?.attachToFlutterEngine(engine)
                // This reuses the plugin built in `onResume` when there is one.
                if (platformPlugin == null) {
                    platformPlugin = engine.platformChannel?.let { PlatformPlugin(requireActivity(), it, this) }
                }
                platformPlugin?.updateSystemUiOverlays()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun onDetachEngine() {
        if (!attached) {
            return
        }
        attached = false
        FlutterEngineCache.getInstance().get("trim")?.also {
            it.activityControlSurface.detachFromActivity()
            flutterView?.detachFromFlutterEngine()
            flutterView?.let { e ->
                for (i in e.childCount - 1 downTo 0) {
                    e.getChildAt(i)?.also { view ->
                        if (view is FlutterImageView) {
                            e.removeView(view)
                        }
                    }
                }
            }
            // The plugin is destroyed and cleared so the next attach builds a fresh one.
            platformPlugin?.destroy()
            platformPlugin = null
        }
    }

    override fun onDestroyView() {
        LogManager.getInstance().d(tag = "xyz", message = "Fragment 引擎 onDestroyView:")
        EngineBindingHolder.unbind({}, uuid)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
        // Removes this page's entry from the current binding, if any, after the callback is
        // dropped.
        EngineBindingHolder.current?.remove({}, uuid)
    }

    private fun shouldSkipLifecycle (): Boolean {
        // Only on Android 10 (Q). It returns true when the top of `CacheManager` is a different
        // `android.app.Fragment` whose activity is finishing. Any exception counts as false.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && try {
            CacheManager.getTop()?.let {
                if (it != activity && it is Fragment && it.activity.isFinishing) {
                    true
                } else {
                    null
                }
            } ?: false
        } catch (e: Throwable) {
            false
        }.also {
            if (it) {
                Log.w("Fusion", "Skip the unexpected activity lifecycle on Android Q.")
            }
        }
    }
}
