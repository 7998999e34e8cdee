package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

/**
 * The content of a Flutter dialog: shows the route [name] of the engine cached under "trim", bound to the
 * dialog's session. The shared engine is attached and detached by hand, as the dialog on top of DialogStack
 * takes it; [callback] gets the route's result.
 */
class DialogContentFragment(
    private val sessionId: String,
    private val name: String,
    private val routeParams: HashMap<*, *>?,
    private var callback: ((Map<String, Any>?) -> Unit)?,
) : FlutterFragment() {
    private var flutterView: FlutterView? = null
    private var attached = false

    override fun provideFlutterEngine(context: Context): FlutterEngine? =
        FlutterEngineCache.getInstance().get("trim")

    override fun shouldAttachEngineToActivity(): Boolean = false

    override fun attachToEngineAutomatically(): Boolean = false

    override fun shouldDispatchAppLifecycleState(): Boolean = false

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val state = EngineBindingState(
            EngineBindingMode.BINDING_FLUTTER, sessionId, name, routeParams as HashMap<String, Any>?
        )
        EngineBindingHolder.routeRegistrar.register(state) { result ->
            callback?.invoke(result.getOrNull() as? Map<String, Any>)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flutterView = view as FlutterView
    }

    override fun onResume() {
        super.onResume()
        attachEngine()
    }

    /** Takes the shared engine: this activity becomes its host and the view shows it. */
    fun attachEngine() {
        if (attached || isRemoving) return
        val engine = FlutterEngineCache.getInstance().get("trim") ?: return
        val component = exclusiveAppComponent ?: return
        attached = true
        engine.activityControlSurface.attachToActivity(component, lifecycle)
        flutterView?.attachToFlutterEngine(engine)
    }

    /** Gives the shared engine up, for the dialog that comes on top. */
    fun detachContent() {
        if (!attached) return
        attached = false
        FlutterEngineCache.getInstance().get("trim")?.activityControlSurface?.detachFromActivity()
        flutterView?.detachFromFlutterEngine()
    }

    /** A back press inside the dialog pops its route on the Flutter side. */
    fun onBackPressed() {
        EngineBindingHolder.router?.popRoute({}, sessionId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // No result is delivered after destroy.
        callback = null
    }
}
