package unnamed

import com.welririx.trimphotolib.bean.UserInfoResult
import kotlinx.coroutines.CoroutineScope

private var sessionApi: TrimPhotoApi? = null

/** The photo API the session fetches the user's NAS profile with; the photo library sets it when it starts. */
var UserSession.api: TrimPhotoApi?
    get() = sessionApi
    set(value) {
        sessionApi = value
    }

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

/** The photo library's first start in this process: fetches the user's profile, again every 2 s until it has it. */
class UserSessionInitTask : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PollUserInfoCoroutine(scope).pollUserInfo()
    }
}

/** Every entry to the photo library: fetches the user's profile once more, so a change on the NAS shows. */
class UserSessionRefreshTask : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UserSession.requestUserInfo(UserSession.api ?: PhotoHttpUtil.getApiService())
    }
}
