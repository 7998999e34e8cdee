/*
 * Handles a chosen option index in the preferences screen. Index 0 sets the shared flag and the
 * repeatStrategy to "ignore", and any other index sets "keep". It launches UpdateRepeatJob, then
 * stores the config as JSON without waiting for that job.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.module.setting.PreferencesSettingActivity
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class RepeatStrategyListener(
    private val flag: Ref.BooleanRef,
    private val activity: PreferencesSettingActivity
) : Function1<Int, Unit> {

    override fun invoke(index: Int) {
        flag.element = index == 0
        val activity = this.activity
        val viewModel = activity.viewModel
        val keepEnabled = flag.element
        val config = viewModel.config
        if (config != null) {
            config.repeatStrategy = if (keepEnabled) "ignore" else "keep"
        }
        viewModel.viewModelScope.launch {
            UpdateRepeatJob(viewModel).run()
        }
        AlbumPrefs.getInstance().put(JsonParser.toJson(viewModel.config), "config_update")
    }
}
