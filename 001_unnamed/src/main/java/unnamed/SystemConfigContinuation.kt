/*
 * Suspending wrapper that returns getSysConfigList's result for this api.
 */
package unnamed

suspend fun TrimPhotoApi.getSystemConfig() = getSysConfigList()
