/*
 * Exposes TrimPhotoApi.getUserInfo as a suspending extension whose return type is inferred from
 * that call.
 */
package unnamed

suspend fun TrimPhotoApi.getPhotoUserInfo() = getUserInfo()
