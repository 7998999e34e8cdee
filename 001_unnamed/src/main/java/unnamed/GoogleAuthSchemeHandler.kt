/*
 * Handles scheme URIs matching the listed callback paths at priority 100. The raw URI goes to the
 * Flutter scheme route plugin when one exists, and success is returned with the URI's query
 * parameters either way.
 */
package unnamed

import android.content.Context
import com.lorviro.app.plugin.TRIMSchemeActionActionImpl
import com.lorviro.app.scheme.BaseSchemeHandler
import com.lorviro.app.scheme.SchemeResult
import com.lorviro.app.scheme.SchemeUri
import com.lorviro.app.utils.FlutterEngineUtils

class GoogleAuthSchemeHandler : BaseSchemeHandler() {
    override val priority = 100

    override val pathPatterns = listOf(
        // 各渠道的 callback 路径
        "google-oauth/callback",
        "vendor.example/google-auth/callback",
        "official.vendor.example/google-auth/callback",

    )

    override fun handle(context: Context, uri: SchemeUri): SchemeResult {
        FlutterEngineUtils.mSchemeRoutePlugin?.routeByScheme(uri.rawUri)
        return success(uri.queryParams)
    }
}
