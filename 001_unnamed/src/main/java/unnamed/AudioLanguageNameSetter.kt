/*
 * Callback that turns a resolved language name into the audio stream's display name: an empty name
 * becomes the not_audio string, and a rejected name or track language becomes und_audio.
 */
package unnamed

import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.AudioStream
import com.lorviro.player.widget.entity.TrackBean

class AudioLanguageNameSetter(
    private val stream: AudioStream,
    private val track: TrackBean,
) : Function1<String, Unit> {

    override fun invoke(languageName: String) {
        when {
            languageName.isEmpty() -> {
                stream.languageName = ResourceHelper.getString(R.string.not_audio)
            }

            // The emptiness check runs first, and the track's own language is tested here too, so
            // even a usable name is replaced when the track language fails
            // CloudStorageUtil.isInvalid.
            CloudStorageUtil.isInvalid(track.language) || CloudStorageUtil.isInvalid(languageName) -> {
                stream.languageName = ResourceHelper.getString(R.string.und_audio)
            }

            else -> {
                stream.languageName = languageName
            }
        }
    }
}
