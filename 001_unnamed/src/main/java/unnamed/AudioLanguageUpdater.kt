/*
 * Sets the stream's display language name: an empty name gives the not_audio string, a language or
 * name flagged by CloudStorageUtil.isInvalid gives und_audio, and any other name is stored as is.
 */
package unnamed

import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.entity.AudioStream

class AudioLanguageUpdater(private val audioStream: AudioStream) : Function1<String, Unit> {
    override fun invoke(languageName: String) {
        val raw: Any = languageName
        if (languageName.isNullOrEmpty() || (raw is Map<*, *> && raw.isEmpty()) || (raw is List<*> && raw.isEmpty())) {
            audioStream.languageName = getString(R.string.not_audio)
        } else if (CloudStorageUtil.isInvalid(audioStream.language) || CloudStorageUtil.isInvalid(languageName)) {
            audioStream.languageName = getString(R.string.und_audio)
        } else {
            audioStream.languageName = languageName
        }
    }
}
