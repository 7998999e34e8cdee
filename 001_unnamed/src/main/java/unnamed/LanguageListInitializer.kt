package unnamed

import com.lorviro.nativevideo.entity.ISOLanguageModel

/** Creates LanguageHelper's language table, empty until loadIsoLanguageData fills it. */
class LanguageListInitializer(val index: Int) : () -> ArrayList<ISOLanguageModel> {
    override fun invoke(): ArrayList<ISOLanguageModel> = ArrayList()
}
