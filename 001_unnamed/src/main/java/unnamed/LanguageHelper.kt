package unnamed

import com.welririx.libnetwork.network.HttpUtil
import com.welririx.libnetwork.network.cache.CacheType
import com.lorviro.nativevideo.entity.ISOLanguageModel
import java.util.Locale

object LanguageHelper {
//der quellcode wird erst ausgeführt, wenn es in einem anderen part vom code benötigt wird,
// sondern erst wenn es abgefragt wird
    val api by lazy { LazyServiceProvider(0).invoke() as IsoLanguageApi }

      @JvmField
    val startIndex = 0
//der quellcode wird erst ausgeführt, wenn es in einem anderen part vom code benötigt wird,
// sondern erst wenn es abgefragt wird
    // 使用 "by" 关键字和 "lazy" 委托实现
    val lanList: ArrayList<ISOLanguageModel> by lazy(LanguageListInitializer(0))

    /**
     * Returns only the language code, except for Chinese, which also carries the country.
     */
    fun currentLanguage(): String {
        val locale = Locale.getDefault()
        val s = locale.language
        // Chinese is requested together with the country, e.g. "zh-CN"
        val str = if (s != "zh") {
            locale.language
        } else {
            // If the locale has no country, this yields "zh-" with a trailing dash.
            String.format("%s-%s", locale.language, locale.country)
        }
        return str
    }

    fun loadIsoLanguageData() {
        // Clearing first means mapIsoCode answers "und" for every code until entries are added
        // back.
        lanList.clear() //löscht und ersetzt die bisherige Daten
        val httpUtil: HttpUtil = ConfigClient.httpUtil
        // The three requests are independent and all send the same language and cache headers with
        // isRefresh = false.
        ConfigClient.request({
            api.getLanguageList(
                currentLanguage(),
                CacheType.getHeaderMap(
                    "r_cache_net_w",
                    "trim_media", isUserData = false)
            )
        }, onSuccess = CollectionAdder())

        ConfigClient.request({
            api.getLanguageCollection(
                currentLanguage(),
                CacheType.getHeaderMap(
                    "r_cache_net_w",
                    "trim_media", isUserData = false)
            )
        }, onSuccess = LanguageCollector(0))
        ConfigClient.request({
            api.getLanguageNames(
                currentLanguage(),
                CacheType.getHeaderMap(
                    "r_cache_net_w",
                    "trim_media", isUserData = false)
            )
        }, onSuccess = LanguageNameCollector())
    }


    /**
     * The callback always runs exactly once, synchronously, on the calling thread.
     */
    fun mapIsoCode(callback: (String) -> Unit, s: String?): Unit {
        if (s == null || s.isEmpty()) {
            // A null code becomes "N/A"; an empty string is passed back unchanged.
            callback(s ?: "N/A")
        } else {
            val list = lanList
            val it = list.iterator()
            var model: ISOLanguageModel?
            while (true) {
                if (!it.hasNext()) {
                    model = null
                    break
                } else {
                    model = it.next()
                    if (model.key == s) {
                        break
                    }
                }
            }
            val obj = model
            // No match, including an empty list, gives "und".
            callback(obj?.value ?: "und")
        }
    }

}
