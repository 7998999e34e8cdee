/*
 * Runnable that stops the transport chosen by the plugin's status, then answers the Flutter reply
 * held in the ReplyHolder.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;

import tpps.Tpps;

import pelvovel.Pelvovel;

public final class StopConnectionTask implements Runnable {
    public final ReplyHolder request;
    public final P2PConnectPlugin connectionInfo;

    public StopConnectionTask(P2PConnectPlugin connectionInfo, ReplyHolder request) {
        this.connectionInfo = connectionInfo;
        this.request = request;
    }

    @Override
    public final void run() {
        // V2 connections stop Tpps; all others stop Pelvovel.
        if (connectionInfo.getStatus() == ProtocolVersion.V2) {
            Tpps.stop();
            // Only the Tpps branch writes a log line.
            Log.i("P2PConnectPluginImpl", "Tpps stop invoked");
        } else {
            Pelvovel.stop();
        }

        kotlin.Unit value = kotlin.Unit.INSTANCE;

        BasicMessageChannel.Reply reply = request.reply;

        // If ResultHelper finds a throwable in the value, the reply is ErrorReplies.wrapError of
        // it; otherwise the reply is a one-element list holding null.
        Throwable thr = ResultHelper.INSTANCE.exceptionOrNull(value);
        if (thr != null) {
            reply.reply(ErrorReplies.wrapError(thr));
        } else {
            reply.reply(CollectionsKt.listOf((Long) null));
        }

    }
}
