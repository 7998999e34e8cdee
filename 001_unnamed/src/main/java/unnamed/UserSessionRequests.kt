package unnamed

import com.welririx.trimphotolib.bean.UserInfoResult

/**
 * Fetches the signed-in user's NAS profile (user/info): a successful answer becomes [UserSession.userInfo] and goes
 * out on [UserSession.userInfoFlow]; a failed one leaves the profile as it was. Returns the profile fetched, or null.
 */
suspend fun UserSession.requestUserInfo(api: TrimPhotoApi): UserInfoResult? {
    val info = PhotoHttpUtil.requestNetwork(false) { api.getUserInfo() } ?: return null
    userInfo = info
    userInfoFlow.emit(info)
    return info
}
