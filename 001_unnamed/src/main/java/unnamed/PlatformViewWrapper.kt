/*
 * Wraps a SliderTrackView as a Flutter PlatformView. Creation params are applied at construction,
 * with an empty map used when they are null. updateProgress reapplies new params later. dispose
 * only invokes the supplied callback and does nothing else to the view.
 */
package unnamed

import android.content.Context
import android.view.View
import io.flutter.plugin.platform.PlatformView

class PlatformViewWrapper(context: Context, params: Map<*, *>?, private val onDispose: () -> Unit) :
    PlatformView {
    private val view: SliderTrackView
    init {
        this.view = SliderTrackView(context)
        var creationParams: Map<*, *>? = params
        if (creationParams == null) {
            creationParams = emptyMap<Any?, Any?>()
        }
        this.view.updateParams(creationParams as Map<String, Any?>)
    }

    /** Shows new progress parameters (progress 0 to 1, track shape and colours). */
    fun updateProgress(params: Map<*, *>) = view.updateParams(params as Map<String, Any?>)

    override fun getView(): View {
        return this.view
    }

    override fun dispose() {
        this.onDispose()
    }
}
