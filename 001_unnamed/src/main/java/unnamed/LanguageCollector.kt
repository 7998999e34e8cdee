package unnamed

import com.lorviro.nativevideo.entity.ISOLanguageModel

/** Adds a fetched language collection to LanguageHelper's table; a null answer adds nothing. */
class LanguageCollector(val index: Int) : (List<ISOLanguageModel>?) -> Any? {
    override fun invoke(list: List<ISOLanguageModel>?): Any? {
        if (list != null) LanguageHelper.lanList.addAll(list)
        return Unit
    }
}
