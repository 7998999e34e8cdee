package unnamed

import com.welririx.trimphotolib.bean.LoginInfo
import com.welririx.trimphotolib.bean.UserInfoResult

/** The login helper's names for what [UserSession] holds. */
class LoginInfoHelper {
    companion object {
        val loginInfo: LoginInfo? get() = UserSession.loginInfo

        val userInfo: UserInfoResult? get() = UserSession.userInfo

        /** The login in memory, else the one stored. */
        fun currentOrPersistedLoginInfo(): LoginInfo? = UserSession.loginInfo ?: UserSession.getCachedLoginInfo()

        fun getKey(key: String): String = UserSession.scopedKey(key)

        fun get(key: String): String = UserSession.scopedKey(key)

        fun readString(key: String): String = UserSession.scopedKey(key)
    }
}
