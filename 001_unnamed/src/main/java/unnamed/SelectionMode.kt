package unnamed

import androidx.annotation.StringRes
import com.welririx.trimphotolib.R

/** The backup rule as the settings page offers it: everything, only new media, or continue. */
@Suppress("EnumEntryName")
enum class SelectionMode(@param:StringRes val displayText: Int) {
    all(R.string.backup_all),
    new(R.string.backup_new),
    continue_backup(R.string.backup_continue);

    fun getDisplayName(): String = StringResources.getString(displayText)
}
