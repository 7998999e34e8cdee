/*
 * Serves the network library's cache reads and writes by forwarding them to Dart over named
 * message channels. setUp stores a PigeonApi in CollectionArrayUtils.instance and then registers
 * this object with DataHelper. Until then, and whenever instance is null, requests send nothing
 * and their callbacks are never invoked. Each call builds a channel with the shared codec, sends
 * its arguments as a positional list and hands the reply to a handler that calls back.
 */
package com.lorviro.app.plugin

import com.welririx.libnetwork.network.cache.DataHelper
import com.welririx.libnetwork.network.cache.DataUpdateListener
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import unnamed.CollectionArrayUtils
import unnamed.ConnectionReplyHandler
import unnamed.ConsumerFunction
import unnamed.PigeonApi
import unnamed.WriteCacheReply

class TRIMHttpCachePluginProxy : DataUpdateListener {
    fun setUp(dartExecutor: DartExecutor){
        CollectionArrayUtils.instance = PigeonApi(dartExecutor)
        DataHelper.setDateUpdateListener(this)
    }

    override fun readCache(
        api: String,
        params: Map<String, Any>?,
        isUserData: Boolean,
        cacheName: String,
        tag: String?,
        callback: (String?) -> Unit
    ) {
        val instance = CollectionArrayUtils.instance
        if (instance != null) {
            val channelName = "dev.flutter.pigeon.trim_common_plugin.TrimHttpCacheApi.readCache" + ""
            val channel = BasicMessageChannel<Any?>(
                instance.binaryMessenger, channelName, PigeonApi.codec
            )
            // Elements are sent by position, so their order is part of the contract with the Dart
            // handler.
            channel.send(
                listOf(
                    api, params, isUserData, cacheName, tag
                ),ConnectionReplyHandler(ConsumerFunction(callback,1),channelName)
            )
        }
    }

    override fun writeCache(
        api: String,
        params: Map<String, Any>?,
        isUserData: Boolean,
        jsonString: String,
        cacheName: String,
        tag: String?,
        callback: (Boolean) -> Unit
    ) {
        val instance = CollectionArrayUtils.instance
        if (instance != null) {
            val channelName = "dev.flutter.pigeon.trim_common_plugin.TrimHttpCacheApi.writeCache" + ""
            val channel = BasicMessageChannel<Any?>(
                instance.binaryMessenger, channelName, PigeonApi.codec
            )
            // The Boolean result reaches the caller through WriteCacheReply, which is also given
            // the channel name.
            channel.send(
                listOf(
                    api, params, isUserData, jsonString, cacheName, tag
                ),WriteCacheReply(callback, channelName)
            )
        }
    }
}
