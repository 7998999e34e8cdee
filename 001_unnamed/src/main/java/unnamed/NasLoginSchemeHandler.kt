/*
 * Scheme handler for the nas/login path: forwards the raw URI to the Flutter route plugin, which
 * is skipped when the plugin is null, and reports success with the query parameters.
 */
package unnamed

import android.content.Context
import com.lorviro.app.scheme.BaseSchemeHandler
import com.lorviro.app.scheme.SchemeResult
import com.lorviro.app.scheme.SchemeUri
import com.lorviro.app.utils.FlutterEngineUtils

/**
 * NAS登录 Scheme
 *
 * 直接将参数传递给Flutter端的对应路由处理
 */
class NasLoginSchemeHandler : BaseSchemeHandler() {
    override val pathPatterns: List<String>
        get() = listOf("nas/login")

    override fun handle(context: Context, uri: SchemeUri): SchemeResult {
        // 直接将scheme参数转给Flutter
        FlutterEngineUtils.mSchemeRoutePlugin?.routeByScheme(uri.rawUri)

        return success(uri.queryParams)
    }
}
