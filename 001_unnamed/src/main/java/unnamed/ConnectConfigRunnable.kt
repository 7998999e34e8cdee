/*
 * Applies a P2P connection config to one of two native backends chosen by protocol version, then
 * answers the Flutter message channel. V2 serializes the fields into one JSON string for
 * Tpps.applyConfigJSON; any other version sets each field through separate Pelvovel setters. Both
 * paths turn null fields into empty strings, port 7001 and log level "error".
 */
package unnamed

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import org.json.JSONObject
import tpps.Tpps
import pelvovel.Pelvovel

private const val TAG = "P2PConnectPluginImpl"

class ConnectConfigRunnable(
    val plugin: P2PConnectPlugin,
    val config: P2PConnectConfig,
    val reply: ProtobufChannelCallback
) : Runnable {

    override fun run() {
        // A null version falls back to V1 and the Pelvovel path.
        val protocolVersion = config.protocolVersion ?: ProtocolVersion.V1
        val tokenValue = config.token
        val serverIpValue = config.serverIp
        val serverPortValue = config.port
        val runIdValue = config.runId
        val logLevelValue = config.logLevel
        val stunServerValue = config.stunnelServer
        val visitServerValue = config.visitServerId
        val visitorNameValue = config.visitorName
        val visitSecretKeyValue = config.visitSecretKey

        // status is written before branching, so the branch and the log both read the resolved
        // version; for example, a null config version stores V1.
        plugin.status = protocolVersion
        Log.i(TAG, "connectConfig protocolVersion=${plugin.status}, ${P2PConnectPlugin.configToString(config)}")

        if (plugin.status == ProtocolVersion.V2) {
            val transportProtocolValue = config.transportProtocol
            // Null or empty log level and transport protocol become "error" and "quic"; other null
            // strings become empty and a null port becomes 7001.
            val tppsConfigJson = JSONObject()
                .put("log_level", if (logLevelValue.isNullOrEmpty()) "error" else logLevelValue)
                .put("token", tokenValue ?: "")
                .put("server_host", serverIpValue ?: "")
                .put("server_port", serverPortValue ?: 7001L)
                .put("run_id", runIdValue ?: "")
                .put("stun_server", stunServerValue ?: "")
                .put("transport_protocol", if (transportProtocolValue.isNullOrEmpty()) "quic" else transportProtocolValue)
                .put("visit_server", visitServerValue ?: "")
                .put("visitor_name", visitorNameValue ?: "")
                .put("visit_secret_key", visitSecretKeyValue ?: "")
                .toString()
            Log.i(TAG, "apply v2 Tpps config, ${P2PConnectPlugin.configToString(config)}")
            val result = Tpps.applyConfigJSON(tppsConfigJson)
            Log.i(TAG, "Tpps applyConfigJSON result=$result")
        } else {
            Log.i(TAG, "apply v1 Pelvovel config, ${P2PConnectPlugin.configToString(config)}")
            Pelvovel.setToken(tokenValue ?: "")
            Pelvovel.setServer(serverIpValue ?: "", serverPortValue ?: 7001L)
            Pelvovel.setRunId(runIdValue ?: "")
            // Unlike the V2 path, an empty log level is passed through unchanged; only null
            // becomes "error".
            Pelvovel.setLogLevel(logLevelValue ?: "error")
            Pelvovel.setStunServer(stunServerValue ?: "")
            Pelvovel.setVisitServer(visitServerValue ?: "")
            Pelvovel.setVisitorName(visitorNameValue ?: "")
            Pelvovel.setVisitSecretKey(visitSecretKeyValue ?: "")
        }

        // Only the type argument is unchecked; a target that is not a BasicMessageChannel.Reply
        // throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val replyTarget = reply.target as BasicMessageChannel.Reply<Any?>
        val error = Result.success(Unit).exceptionOrNull()
        if (error != null) {
            replyTarget.reply(wrapError(error))
        } else {
            // The reply is sent after the config has been applied, so the channel caller only
            // hears back once the native calls have returned.
            replyTarget.reply(wrapResult(null))
        }
        Log.i(TAG, "connectConfig finished")
    }
}
