package unnamed

import com.lorviro.nativevideo.entity.ISOLanguageModel

/** Java callers' way to LanguageHelper's language table. */
object LanListStore {
    @JvmStatic
    fun getLanList(): ArrayList<ISOLanguageModel> = LanguageHelper.lanList
}
