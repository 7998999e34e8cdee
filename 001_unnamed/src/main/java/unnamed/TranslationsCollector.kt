/*
 * Fetches translations for each distinct key and merges them per target language into read-only
 * maps; any exception discards partial results and returns an empty map.
 */
package unnamed

/**
 * 翻译获取器
 */
class TranslationsCollector(private val keys: List<String>) {

    suspend fun getTranslations(): Map<String, Map<String, String>> {
        val allTranslations = mutableMapOf<String, MutableMap<String, String>>()

        try {
            for (key in keys.distinct()) {
                // 按目标语种合并每个条目的翻译结果
                for ((targetLanguage, result) in TranslationUtil.fetchTranslations(key)) {
                    // putAll overwrites duplicate entries, so a later key's result wins.
                    allTranslations.getOrPut(targetLanguage) { mutableMapOf() }
                        .putAll(result)
                }
            }
            return allTranslations.mapValues { it.value.toMap() }
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyMap()
        }
    }
}
