package com.lorviro.app.plugin

import android.app.Application
import android.content.pm.PackageManager

import com.lorviro.app.pigeon.StatisticsApi

import io.flutter.embedding.engine.dart.DartExecutor

import unnamed.n96
import unnamed.o96

class TRIMStatisticsPluginImpl : StatisticsApi {
    fun setUp(
        context: Application,
        dartExecutor: DartExecutor
    ) {
        StatisticsApi.setUp(dartExecutor, this)
        o96.e(context)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun reportHigh(event: String, map: Map<String, String>?) {
        // High and normal events go through the same chain; the priority does not change how they
        // are handled here.
        n96.a(event).b(map).c()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun reportNormal(event: String, map: Map<String, String>?) {
        n96.a(event).b(map).c()
    }
}
