package unnamed

import java.util.TimerTask

/** One periodic fetch of the remote configuration. */
class ConfigFetchTask(private val manager: RemoteConfigManager) : TimerTask() {
    override fun run() {
        manager.reportAppInfo()
    }
}
