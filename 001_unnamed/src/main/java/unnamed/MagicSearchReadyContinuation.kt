package unnamed

/**
 * Sends an empty parameter map to magic search readiness.
 */
internal suspend fun AiSearchViewModel.requestMagicSearchReady() = api.magicSearchReady(HashMap<String, Any>())
