/*
 * Maps the chosen list text to an overwrite handle, writes it to the shared ref and to the config,
 * then saves the whole config as JSON.
 */
package unnamed

import com.welririx.trimphotolib.module.setting.PreferencesSettingActivity
import kotlin.jvm.internal.Ref

/** Applies the overwrite strategy picked at the given position and stores the updated config. */
class PreferenceSelectListener(
    private val selectedHandle: Ref.ObjectRef<OverwriteHandle>,
    private val options: List<String>,
    private val activity: PreferencesSettingActivity,
) : (Int) -> Unit {
    override operator fun invoke(position: Int) {
        val selectedText = options[position]
        // Text that matches no handle falls back to ask.
        val key = OverwriteHandle.values().firstOrNull { it.handleText == selectedText } ?: OverwriteHandle.ask
        selectedHandle.element = key
        val config = activity.viewModel.config

        // The ask choice is stored as an empty string; every other handle is stored by its enum
        // name.
        val strategyText = if (selectedHandle.element == OverwriteHandle.ask) {
            ""
        } else {
            selectedHandle.element.name
        }
        // With a null config nothing is set, but the update and the save below still run.
        config?.overwriteStrategy = strategyText
        activity.viewModel.updateMoveCopyRepeat()
        AlbumPrefs.getInstance().setSetting(
            JsonParser.toJson(activity.viewModel.config),
            "config_update"
        )
    }
}
