package unnamed

import com.lorviro.nativevideo.entity.UserDataConfigModel
import com.welririx.libnetwork.network.BaseResponse

// The episode list's view type (card or button) is kept in the user's playlist setting on the NAS: the setting is
// read, the change merged into it (ConfigSyncCallback) and the whole setting saved again.

/** Reads the playlist setting. */
class UpdateConfigRequest(private val kind: Int, private val tag: Any?) : suspend () -> BaseResponse<UserDataConfigModel>? {
    override suspend fun invoke(): BaseResponse<UserDataConfigModel>? = UserDataApiProvider.api().getConfig("playlist:setting")
}

/** The read failed: nothing is merged or saved. */
class ConfigUpdateSuccess(private val callback: (UserDataConfigModel?) -> Any?) : (Int?, String?) -> Any? {
    override fun invoke(code: Int?, msg: String?): Any? = null
}

/** Hands the read setting, its value parsed, to [callback]. */
class ConfigUpdateFailure(private val callback: (UserDataConfigModel?) -> Any?, private val kind: Int) : (UserDataConfigModel?) -> Any? {
    override fun invoke(model: UserDataConfigModel?): Any? {
        model?.parse()
        return callback(model)
    }
}
