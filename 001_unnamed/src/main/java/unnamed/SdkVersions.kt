/*
 * Answers whether the device runs API 33 (Tiramisu) or a preview of it. On first use of the object
 * it also queries several SDK extension versions.
 */
package unnamed

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object SdkVersions {
    // Extension versions are read once on first use; the results are not kept.
    init {
        // SdkExtensions exists only from API 30 (R), so each query is guarded by that check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensionHelper.getExtensionVersion(Build.VERSION_CODES.R)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensionHelper.getExtensionVersion(Build.VERSION_CODES.S)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensionHelper.getExtensionVersion(Build.VERSION_CODES.TIRAMISU)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            SdkExtensionHelper.getExtensionVersion(1000000)
        }
    }

    val isAtLeastT: Boolean get() {
        var atLeastT = Build.VERSION.SDK_INT >= 33
        // On API 32, a preview build is accepted by its codename. With CODENAME "Tiramisu", the
        // uppercased strings compare equal, giving 0 and so true. A release build reports "REL"
        // and stays false.
        if (!atLeastT && Build.VERSION.SDK_INT >= 32) {
            atLeastT = "REL" != Build.VERSION.CODENAME && Build.VERSION.CODENAME.uppercase(
                Locale.ROOT
            ).compareTo(
                "Tiramisu".uppercase(Locale.ROOT)
            ) >= 0
        }
        return atLeastT
    }

    object SdkExtensionHelper {
        fun getExtensionVersion(extension: Int): Int {
            return SdkExtensions.getExtensionVersion(extension)
        }
    }
}
