/*
 * Kotlin function that takes a subtitle stream, passes it to the selection callback first, then
 * adds it to the download helper, and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.lorviro.nativevideo.entity.SubtitleStream;

public final class SubtitleStreamHandler implements Function1 {
    public final SubtitleSelectCallback onStream;
    public final DownloadSubtitleHelper streamStore;

    public SubtitleStreamHandler(SubtitleSelectCallback subtitleSelectCallback, DownloadSubtitleHelper subtitleCache) {
        this.onStream = subtitleSelectCallback;
        this.streamStore = subtitleCache;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a SubtitleStream; any other type throws ClassCastException before
        // either call.
        SubtitleStream stream = (SubtitleStream) obj;
        this.onStream.invoke(stream);
        this.streamStore.addStream(stream);
        return Unit.INSTANCE;
    }
}
