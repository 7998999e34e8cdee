/*
 * Carries an argument and a task name for two callback paths: as BE0.a, invoke passes them to f9.o
 * on the given object; as a Flutter BasicMessageChannel.Reply, reply forwards them with the reply
 * value to UploadAddTaskApi.handleReply. The argument is cast to f9.a or to Sk0 depending on the
 * path, so it must fit the path that is used.
 */
package unnamed;

import com.lorviro.app.pigeon.UploadAddTaskApi;

import io.flutter.plugin.common.BasicMessageChannel;

public final class PigeonReplyHandler implements BE0.a, BasicMessageChannel.Reply
{
    public final Object argument;
    public final String taskName;

    public PigeonReplyHandler(final Object argument, final String taskName) {
        this.argument = argument;
        this.taskName = taskName;
    }

    @Override
    public final void invoke(final Object o) {
        ((f9)o).o((f9.a)this.argument, this.taskName);
    }

    @Override
    public void reply(final Object o) {
        UploadAddTaskApi.handleReply((Sk0)this.argument, this.taskName, o);
    }
}
