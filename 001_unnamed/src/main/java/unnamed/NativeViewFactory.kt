/*
 * Creates Flutter platform views and keeps each one in views under its id, in creation order. A
 * reused id replaces the earlier entry.
 */
package unnamed

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * 工厂：创建 View 时把它缓存到 map 里。
 */
class NativeViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    val views = LinkedHashMap<Int, PlatformViewWrapper>()

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // Creation arguments that are not a map are passed on as null.
        val v = PlatformViewWrapper(context, args as? Map<*, *>, ViewDisposeCallback(this, viewId))
        views[viewId] = v
        return v
    }
}
