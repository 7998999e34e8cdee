package unnamed

import com.lorviro.nativevideo.entity.ISOLanguageModel

/** Adds fetched language names to LanguageHelper's table; a null answer adds nothing. */
class LanguageNameCollector : (List<ISOLanguageModel>?) -> Any? {
    override fun invoke(list: List<ISOLanguageModel>?): Any? {
        if (list != null) LanguageHelper.lanList.addAll(list)
        return Unit
    }
}
