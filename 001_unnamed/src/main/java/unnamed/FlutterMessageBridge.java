/*
 * Adapter implementing two callback interfaces over one untyped target: as a listener event it
 * forwards the flags to a Media3 player listener, and as a Flutter message handler it passes the
 * message and reply to the upload-task API. The target must have the type that the called method
 * casts to.
 */
package unnamed;

import com.lorviro.app.pigeon.UploadTaskUpdateApi;

import io.flutter.plugin.common.BasicMessageChannel;

public final class FlutterMessageBridge implements ListenerRegistry.IterationFinishedEvent, BasicMessageChannel.MessageHandler {
    public final Object target;

    public FlutterMessageBridge(Object obj) {
        this.target = obj;
    }

    @Override
    public void invoke(Object obj, EventFlags flags) {
        androidx.media3.exoplayer.d player = (androidx.media3.exoplayer.d) this.target;
        ((Media3Player.Listener) obj).onEvents(player.f, new Media3Player.Events(flags));
    }

    @Override
    public void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        UploadTaskUpdateApi.Companion.onPreProcessPhotoUploadTask((UploadTaskUpdateApi) this.target, obj, reply);
    }
}
