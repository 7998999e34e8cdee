/*
 * Builds a ConfigUpdate from the stored album preferences when the view model is created, and can
 * send it to the server. A stored "config_update" JSON takes priority and removes the older
 * "repeat_file_handle" key. Failing that, the legacy boolean is mapped to a repeat strategy;
 * otherwise a default ConfigUpdate is used.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.ConfigUpdate
import kotlinx.coroutines.launch

class ConfigUpdateLoader : ApiHolderViewModel() {
    var config: ConfigUpdate? = null

    init {
        AlbumPrefs.getInstance().run {
            if (contains("config_update")) {
                remove("repeat_file_handle")
                val result = runCatching {
                    JsonParser.fromJson(getString("config_update", "")!!, ConfigUpdate::class.java)
                }
                // If parsing throws, or getString returns null and !! throws, the failure is
                // caught and a default ConfigUpdate is used instead.
                config = if (result.isFailure) ConfigUpdate() else result.getOrThrow()
            } else {
                if (contains("repeat_file_handle")) {
                    val repeatFileHandle = getBoolean("repeat_file_handle", true)
                    config = ConfigUpdate()
                    // A stored true becomes "ignore" and false becomes "keep"; a missing value
                    // counts as true.
                    config?.repeatStrategy = if (repeatFileHandle) "ignore" else "keep"
                } else {
                    config = ConfigUpdate()
                }
            }
        }
    }

    suspend fun uploadConfig(update: ConfigUpdate): Boolean = PhotoHttpUtil.requestNetworkSuspend {
        api.updateConfig(update)
    }.isSuccess()

    /** Uploads the move/copy collision policy just chosen. */
    fun updateMoveCopyRepeat() {
        // Nothing is sent while config is null, and the Boolean result is dropped.
        viewModelScope.launch { config?.let { uploadConfig(it) } }
    }
}
