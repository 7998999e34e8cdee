/*
 * Sends a raw URI to Dart for scheme routing through a Pigeon API that is built once in init;
 * setUp only wraps the constructor with the engine's DartExecutor.
 */
package com.lorviro.app.plugin

import android.content.Context
import com.lorviro.app.pigeon.SchemeActionPigeonApi
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor

class TRIMSchemeActionActionImpl(val context: Context, dartExecutor: DartExecutor) {

    private var mSchemeActionApi: SchemeActionPigeonApi? = null

    init {
        mSchemeActionApi = SchemeActionPigeonApi(dartExecutor)
    }

    companion object {
        fun setUp(context: Context, flutterEngine: FlutterEngine): TRIMSchemeActionActionImpl {
            return TRIMSchemeActionActionImpl(context, flutterEngine.dartExecutor)
        }
    }

    fun routeByScheme(rawUri: String, callback: ((Boolean) -> Unit)? = null) {
        // The callback gets true only when Dart answers exactly "handled"; an error result or any
        // other string gives false.
        mSchemeActionApi?.schemeRoute(rawUri) { result ->
            callback?.let { it(result.getOrNull() == "handled") }
        }
    }
}
