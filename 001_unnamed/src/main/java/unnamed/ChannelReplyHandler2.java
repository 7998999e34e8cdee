/*
 * Completion callback that answers a Flutter BasicMessageChannel message from a Result. A failure
 * is replied as ErrorWrapper.wrap of its exception, and a success as a one-element list holding
 * the Boolean value; the callback returns Unit.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import io.flutter.plugin.common.BasicMessageChannel;

public final class ChannelReplyHandler2 implements Function1 {
    public final BasicMessageChannel.Reply reply;

    public ChannelReplyHandler2(BasicMessageChannel.Reply reply) {
        this.reply = reply;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object outcome) {
        Throwable error = Result.exceptionOrNull(((Result) outcome).value);
        BasicMessageChannel.Reply reply = this.reply;
        if (error != null) {
            reply.reply(ErrorWrapper.wrap(error));
        } else {
            Object value = ((Result) outcome).value;
            if (value instanceof Result.Failure) {
                value = null;
            }
            // The cast requires the success value to be a Boolean or null; any other type throws
            // ClassCastException before a reply is sent.
            reply.reply(CollectionsKt.listOf((Boolean) value));
        }
        return Unit.INSTANCE;
    }
}
