/*
 * Forwards path translation requests to Dart. setUp builds the pigeon channel and registers this
 * object, and after that translatePath passes each path and callback through.
 */
package com.lorviro.app.plugin

import com.lorviro.app.pigeon.NasPathTranslatePigeonApi

import io.flutter.embedding.engine.dart.DartExecutor

import unnamed.NasPathTranslateRegistry
import unnamed.NasPathTranslator

class TRIMNasPathTranslateImpl : NasPathTranslator {
    private var mNasTranslatePlugin: NasPathTranslatePigeonApi? = null

    fun setUp(dartExecutor: DartExecutor) {
        mNasTranslatePlugin = NasPathTranslatePigeonApi(dartExecutor)
        NasPathTranslateRegistry.register(this)
    }

    override fun translatePath(path: String, callback: (Result<String>) -> Unit) {
        // Before setUp the callback is never invoked.
        mNasTranslatePlugin?.pathTranslate(path, callback)
    }
}
