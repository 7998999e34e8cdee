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
        // Null creation params become an empty map, so updateParams always receives a non-null
        // map.
        if (creationParams == null) {
            MapUtils.ensureInitialized()
            creationParams = EmptyMapHolder.EMPTY
        }
        this.view.updateParams(creationParams as Map<Any?, Any?>)
    }

    override fun getView(): View {
        return this.view
    }

    /**
     * Only the callback runs here; the view is not otherwise released.
     */
    override fun dispose() {
        this.onDispose()
    }
}
