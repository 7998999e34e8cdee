/*
 * Flutter plugin that implements P2PConnectApi. It registers itself on the engine's binary
 * messenger when attached and clears that registration when detached. Each API call is wrapped in
 * a task and queued on one single-thread executor. As a result, calls run one at a time, in
 * arrival order, away from the calling thread. Status queries and both start calls go through
 * ReplyTask with a method name and callback, while config and stop use their own task types. Every
 * task receives the plugin itself, so it can reach the executor and the status field.
 */
package unnamed

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class P2PConnectPlugin : FlutterPlugin, P2PConnectApi {
    /**
     * One worker thread keeps tasks in submission order and never runs two at once.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Starts at INITIAL and is reachable by the queued tasks, which get this plugin.
     */
    var status: ProtocolVersion = ProtocolVersion.INITIAL

    override fun connectStatus(callback: ConnectStatusCallback) {
        Log.i("P2PConnectPluginImpl", "connectStatus start")
        executor.execute(
            ReplyTask(
                StatusQuery(this, 1), this, "connectStatus", callback
            )
        )
    }

    override fun startWithSocket(sock: String, callback: StartWithSocketCallback) {
        Log.i("P2PConnectPluginImpl", "startWithSocket start")
        executor.execute(ReplyTask(StartSocketTask(this, sock), this, "startWithSocket", callback))
    }

    override fun startWithPort(port: Long, callback: StartWithPortCallback) {
        Log.i("P2PConnectPluginImpl", "startWithPort start")
        executor.execute(ReplyTask(StartPortTask(this, port), this, "startWithPort", callback))
    }

    override fun connectConfig(config: P2PConnectConfig, callback: ConnectConfigCallback) {
        Log.i("P2PConnectPluginImpl", "connectConfig start")
        executor.execute(ConnectConfigRunnable(this, config, callback))
    }

    override fun stop(callback: StopCallback) {
        executor.execute(StopConnectionTask(this, callback))
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        P2PConnectApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null removes this plugin as the handler, so no new calls reach the executor.
        P2PConnectApi.setUp(binding.binaryMessenger, null)
        // Requests already queued still run; the worker thread ends after them.
        executor.shutdown()
    }

    companion object {
        @JvmStatic
        fun configToString(config: P2PConnectConfig): String {
            return ("runId=${config.runId ?: ""}" +
                    ", server=${config.serverIp ?: ""}:${config.port ?: 7001L}" +
                    ", stunServer=${config.stunnelServer ?: ""}, transport=${config.transportProtocol ?: ""}" +
                    ", visitServer=${config.visitServerId ?: ""}" +
                    ", visitor=${config.visitorName ?: ""}, stunUser=${config.stunUserName ?: ""}" +
                    ", logLevel=${config.logLevel ?: ""}")
        }
    }
}
