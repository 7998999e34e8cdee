package unnamed

import com.lorviro.nativevideo.entity.SubtitleStream

/** Hears a subtitle picked outside the subtitle panel (the NAS folder selector), to select it in the panel. */
interface SubtitleSelectListener {
    fun onSubtitleSelected(subtitle: SubtitleStream)
}
