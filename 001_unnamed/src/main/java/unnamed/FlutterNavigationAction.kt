package unnamed

import com.welririx.trimphotolib.bean.NavFlutterParams
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Flutter 相关的延迟执行回调
 *
 * kind 为 0 时推入 transPage 页面（page_index 为 0），返回 Unit；
 * 其他值时创建并返回一个 StandardMessageCodec。
 */
internal fun flutterAction(kind: Int): () -> Any = {
    when (kind) {
        0 -> {
            // Nothing is pushed while no navigator is set.
            FlutterEngineHolder.flutterNavigator?.pushToFlutter(
                NavFlutterParams(
                    RoutePath.transPage.path,
                    hashMapOf("page_index" to 0),
                ),
                null
            )
            // The explicit Unit makes kind 0 return Unit instead of the push call's result.
            Unit
        }
        else -> StandardMessageCodec()
    }
}
