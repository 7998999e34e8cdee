/*
 * Kotlin function that turns a DE1 result into a Flutter BasicMessageChannel reply: when DE1.a
 * returns a throwable for the value, the reply is ErrorReplies.wrapError of it; otherwise the
 * reply is a one-element list holding the value as a Long.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import io.flutter.plugin.common.BasicMessageChannel;

public final class ReplyResultHandler implements Function1 {
    public final BasicMessageChannel.Reply reply;

    public ReplyResultHandler(BasicMessageChannel.Reply reply) {
        this.reply = reply;
    }

    @Override
    public final Object invoke(Object result) {
        Object value = ((DE1) result).d;

        Throwable thr = DE1.a(value);
        BasicMessageChannel.Reply reply = this.reply;

        if (thr != null) {
            reply.reply(ErrorReplies.wrapError(thr));

        } else {
            // A DE1.a instance is sent as null rather than being cast to Long.
            if (value instanceof DE1.a) {
                value = null;
            }
            reply.reply(CollectionsKt.listOf((Long) value));
        }
        return Unit.INSTANCE;
    }
}
