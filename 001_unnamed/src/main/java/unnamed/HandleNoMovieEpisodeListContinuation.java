/*
 * Continuation for suspending and resuming VideoViewModel.loadEpisodeList; it holds the view model
 * kept as a local, the value it is resumed with and the state label.
 */
package unnamed;

import com.lorviro.nativevideo.modules.media.video.VideoViewModel;

@DebugMetadata(c = "com.lorviro.nativevideo.modules.media.video.VideoViewModel", f = "VideoViewModel.kt", l = {1937, 1978}, m = "handleNoMovieEpisodeList")
public final class HandleNoMovieEpisodeListContinuation extends Continuation2 {
    public VideoViewModel model;
    public Object result;
    public int label;
    public final VideoViewModel viewModel;

    public HandleNoMovieEpisodeListContinuation(VideoViewModel viewModel, Continuation2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the call as a resumption, so loadEpisodeList continues with
        // this object from its stored label rather than starting a new call.
        this.label |= Integer.MIN_VALUE;
        return VideoViewModel.loadEpisodeList(this.viewModel, null, this);
    }
}
