/*
 * Emits the current UserSession.userInfo value into UserSession.userInfoFlow.
 */
package unnamed

suspend fun getPhotoUserInfoCoroutine() {
    UserSession.userInfoFlow.emit(UserSession.userInfo)
}
