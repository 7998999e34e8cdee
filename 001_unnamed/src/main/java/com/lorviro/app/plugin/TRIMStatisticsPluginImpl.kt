/*
 * Passes Dart statistics events to StatLogger. setUp registers this handler and initialises
 * StatisticsManager with the application.
 */
package com.lorviro.app.plugin

import android.app.Application
import android.content.pm.PackageManager

import com.lorviro.app.pigeon.StatisticsApi

import io.flutter.embedding.engine.dart.DartExecutor

import unnamed.StatLogger
import unnamed.StatisticsManager

class TRIMStatisticsPluginImpl : StatisticsApi {
    fun setUp(
        context: Application,
        dartExecutor: DartExecutor
    ) {
        StatisticsApi.setUp(dartExecutor, this)
        StatisticsManager.init(context)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun reportHigh(event: String, map: Map<String, String>?) {
        // A null map is passed to addParams unchanged.
        StatLogger(event).apply { addParams(map) }.report(true)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun reportNormal(event: String, map: Map<String, String>?) {
        // Behaves exactly like reportHigh, including the true flag passed to report.
        StatLogger(event).apply { addParams(map) }.report(true)
    }
}
