/*
 * Supplies one request parameter, "lan", built from the app locale's language code: Chinese gives
 * "zh-CN", Japanese "ja-JP", and anything else "en-US".
 */
package unnamed

import com.welririx.libnetwork.network.interceptor.RequestParamProvider
import java.util.Locale

class LanguageParamProvider : RequestParamProvider {
    override fun params(): Map<String, String> {
        val language = LanguageUtil.getLocale().language
        val lan =
            when (language) {
                // Only the language code is compared, so every Chinese regional locale maps to
                // "zh-CN".
                Locale.CHINESE.language -> "zh-CN"
                Locale.JAPANESE.language -> "ja-JP"
                else -> "en-US"
            }
        return mapOf("lan" to lan)
    }
}
