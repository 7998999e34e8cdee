package unnamed

import com.google.gson.Gson
import com.welririx.trimphotolib.bean.LoginInfo
import com.welririx.trimphotolib.bean.UserInfoResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.CoroutineContext

/**
 * The signed-in NAS user. The login is the JSON the Flutter side keeps under "login_info" in the
 * shared store; settings of one user and NAS are stored under keys built here, which put the
 * machine id and uid in front of the plain key (e.g. "m1_42_backup_switch"). Without a login a key
 * stays as given. The session is also the scope its own background work runs in.
 */
object UserSession : CoroutineScope {

    private const val LOGIN_INFO_KEY = "login_info"

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    private var parsedJson: String? = null
    private var parsedLogin: LoginInfo? = null

    /** The login read last; it follows the stored JSON whenever that changes. */
    var loginInfo: LoginInfo?
        @JvmName("loginInfoValue") get() = synchronized(this) {
            val json = AlbumPrefs.getInstance().getString(LOGIN_INFO_KEY, "")
            if (json != parsedJson) {
                parsedJson = json
                parsedLogin = parse(json)
            }
            parsedLogin
        }
        set(value) = synchronized(this) {
            parsedJson = AlbumPrefs.getInstance().getString(LOGIN_INFO_KEY, "")
            parsedLogin = value
        }

    val currentLoginInfo: LoginInfo? get() = loginInfo
    val currentInfo: LoginInfo? get() = loginInfo

    fun loginInfo(): LoginInfo? = loginInfo
    fun getLoginInfo(): LoginInfo? = loginInfo
    fun getInfo(session: UserSession): LoginInfo? = session.loginInfo

    /** The login as stored now, read afresh. */
    fun getCachedLoginInfo(): LoginInfo? = parse(AlbumPrefs.getInstance().getString(LOGIN_INFO_KEY, ""))

    /** The user's NAS profile, once fetched. */
    var userInfo: UserInfoResult? = null
        @JvmName("userInfoValue") get

    fun getUserInfo(): UserInfoResult? = userInfo

    val userInfoFlow = MutableSharedFlow<UserInfoResult?>(replay = 1)

    var userId: String? = null

    fun readUserId(): String? = loginInfo?.uid

    val instance: UserSession
        @JvmName("instanceValue") get() = this
    val current: UserSession get() = this
    val currentSession: UserSession get() = this
    val scope: UserSession get() = this

    fun getInstance(): UserSession = this

    /** The store the per-user keys are written to. */
    fun get(): AlbumPrefs = AlbumPrefs.getInstance()

    /** Puts the given machine id and uid in front of the key, when both are known. */
    fun buildScopedKey(key: String, uid: String?, machineId: String?): String =
        if (uid.isNullOrEmpty() && machineId.isNullOrEmpty()) key else "${machineId.orEmpty()}_${uid.orEmpty()}_$key"

    fun scopedKey(key: String): String {
        val login = loginInfo
        return buildScopedKey(key, login?.uid, login?.machineId)
    }

    /** Joins the parts with "_" into one key of the current user. */
    fun buildKey(vararg parts: Any?): String = scopedKey(parts.joinToString("_"))

    fun userKey(key: String) = scopedKey(key)
    fun prefKey(key: String) = scopedKey(key)
    fun prefixedKey(key: String) = scopedKey(key)
    fun userScopedKey(key: String) = scopedKey(key)
    fun keyOf(key: String) = scopedKey(key)
    fun keyForUser(key: String) = scopedKey(key)
    fun key(key: String) = scopedKey(key)
    fun getKey(key: String) = scopedKey(key)
    fun get(key: String) = scopedKey(key)
    fun getString(key: String) = scopedKey(key)
    fun getValue(key: String) = scopedKey(key)
    fun resolveKey(key: String) = scopedKey(key)
    fun buildUserKey(key: String) = scopedKey(key)
    fun normalizeKey(key: String) = scopedKey(key)
    fun build(key: String) = scopedKey(key)

    /** The key builder itself, for callers that look keys up through it. */
    fun getKeys(): UserSession = this

    private fun parse(json: String?): LoginInfo? =
        if (json.isNullOrEmpty()) null
        else runCatching { Gson().fromJson(json, LoginInfo::class.java) }.getOrNull()
}

/* The key builder under the other names its callers use. */
typealias AccountScope = UserSession
typealias UserKeys = UserSession
typealias PrefKeyBuilder = UserSession
typealias PrefKeys = UserSession
typealias UserPrefKeys = UserSession
