package unnamed

import com.welririx.data.TRNConfigData

/** Told by RemoteConfigManager when the remote configuration changed: the whole configuration as it stands now. */
interface ConfigListener {
    fun onConfigChanged(data: TRNConfigData)
}
