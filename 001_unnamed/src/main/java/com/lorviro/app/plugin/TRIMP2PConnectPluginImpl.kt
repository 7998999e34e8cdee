/*
 * Serves the Dart-side P2P connection API by running each request against the Pelvovel library on
 * one background thread. setUp registers this object as the pigeon handler, and connectConfig
 * pushes every setting. Start, status and stop calls then queue behind it. Long-returning calls
 * share answerOnExecutor, which turns a thrown exception into a failed result. Every callback
 * fires on the executor thread.
 */
package com.lorviro.app.plugin

import android.app.Application
import android.content.Context
import android.util.Log

import com.lorviro.app.pigeon.P2PConnectConfig
import com.lorviro.app.pigeon.P2PConnectPlugin

import io.flutter.embedding.engine.dart.DartExecutor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import pelvovel.Pelvovel

class TRIMP2PConnectPluginImpl : P2PConnectPlugin {

    private val TAG = "P2PConnectPluginImpl"
    private var mContext: Context? = null
    /**
     * One thread runs every Pelvovel call in submission order, so settings from connectConfig are
     * applied before any later start, status or stop call.
     */
    private var executor  : ExecutorService = Executors.newSingleThreadExecutor()

    fun setUp(context: Application, dartExecutor: DartExecutor) {
        Log.i(TAG, "setUp Engine")
        mContext = context
        // Incoming Dart calls reach the overrides below only after this registration.
        P2PConnectPlugin.setUp(dartExecutor, this)
    }

    override fun connectConfig(config: P2PConnectConfig, callback: (Result<Unit>) -> Unit) {
         Log.i(TAG, "connectConfig start")
         executor.execute {
             // Missing values fall back to defaults: empty strings, port 7001 and log level
             // "error". So a config with only a token still sets every field.
             Pelvovel.setToken(config.token ?: "")
             Pelvovel.setServer(config.serverIp ?: "", config.port ?: 7001)
             Pelvovel.setRunId(config.runId ?: "")
             Pelvovel.setLogLevel(config.logLevel ?: "error")
             Pelvovel.setStunServer(config.stunnelServer ?: "")

             Pelvovel.setVisitServer(config.visitServerId ?: "")
             Pelvovel.setVisitorName(config.visitorName ?: "")
             Pelvovel.setVisitSecretKey(config.visitSecretKey ?: "")
             // Success is reported only after all setters have run on the executor.
             callback(Result.success(Unit))
             Log.i(TAG, "connectConfig finished")
         }
    }

    override fun startWithPort(port: Long, callback: (Result<Long>) -> Unit) {
        Log.i(TAG, "startWithPort start")
        answerOnExecutor("startWithPort", callback) { Pelvovel.startWithPort(port) }
    }

    override fun startWithSocket(sock: String, callback: (Result<Long>) -> Unit) {
        Log.i(TAG, "startWithSocket start")
        answerOnExecutor("startWithSocket", callback) { Pelvovel.startWithSocket(sock) }
    }

    override fun connectStatus(callback: (Result<Long>) -> Unit) {
        Log.i(TAG, "connectStatus start")
        answerOnExecutor("connectStatus", callback) { Pelvovel.getConnectStatus() }
    }

    /**
     * Runs [call] after all earlier queued tasks finish and answers on the executor thread, not on
     * the caller's thread; an exception is answered as a failure.
     */
    private fun answerOnExecutor(name: String, callback: (Result<Long>) -> Unit, call: () -> Long) {
        executor.execute {
            val result = try {
                call()
            } catch (e: Exception) {
                // The failure path returns early, so a failed call is not logged with a result.
                callback(Result.failure(e))
                return@execute
            }
            Log.i(TAG, "$name, result=$result")
            callback(Result.success(result))
        }
    }

    override fun stop(callback: (Result<Unit>) -> Unit) {
        // Queued like the others, so stop runs only after earlier start and status calls finish.
        executor.execute {
            Pelvovel.stop()
            callback(Result.success(Unit))
        }
    }
}
