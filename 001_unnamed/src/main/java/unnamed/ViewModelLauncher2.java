/*
 * Two-argument callback for VideoViewModel. It receives an Integer and an audio id string, starts
 * a ResetAudioCoroutine for that id in the view model's viewModelScope through ww.c, and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;

import androidx.lifecycle.ViewModelKt;

import com.lorviro.nativevideo.modules.media.video.ResetAudioCoroutine;
import com.lorviro.nativevideo.modules.media.video.VideoViewModel;

public final class ViewModelLauncher2 implements gl0 {
    public final VideoViewModel owner;

    public ViewModelLauncher2(VideoViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Both casts fail for arguments of another type.
        Integer code = (Integer) o;
        String audioId = (String) o1;
        VideoViewModel viewModel = this.owner;
        ww.c(ViewModelKt.getViewModelScope(viewModel), null, null,
                new ResetAudioCoroutine(null, viewModel, audioId), 3);
        return Unit.INSTANCE;
    }
}
