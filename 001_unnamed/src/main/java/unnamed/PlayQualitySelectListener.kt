/*
 * Applies a chosen play quality by launching selectQuality in the view model's scope. invoke
 * therefore returns at once, and the work is cancelled when the view model is cleared.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.nativevideo.entity.PlayQualityModel
import com.lorviro.nativevideo.modules.media.video.selectQuality
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import kotlinx.coroutines.launch

class PlayQualitySelectListener(private val viewModel: VideoViewModel) : (PlayQualityModel) -> Unit {
    override fun invoke(qualityModel: PlayQualityModel) {
        viewModel.viewModelScope.launch { viewModel.selectQuality(qualityModel) }
    }
}
