package unnamed

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * 原生视频视图工厂
 *
 * 负责创建 [NativeVideoView] 实例, 每次创建新的 PlatformView
 *
 * @property messenger 消息信使, 用于与 Flutter 层通信
 */
class NativeVideoViewFactory(
    val messenger: BinaryMessenger
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    /**
     * 创建新的视频视图
     *
     * @param context Android 上下文, 不可为 null
     * @param i 视图标识
     * @param params 初始化参数, 必须为 HashMap
     * @return 新创建的 NativeVideoView 实例
     */
    override fun create(context: Context?, i: Int, params: Any?): PlatformView {
        // The cast runs before the context check. Null or non-HashMap params throw an exception
        // here.
        @Suppress("UNCHECKED_CAST")
        val paramMap = params as HashMap<String, Any>
        // A null context throws IllegalArgumentException.
        requireNotNull(context)
        return NativeVideoView(context, messenger, i, paramMap)
    }
}
