/*
 * One callback serves two roles, chosen by kind. Kind 0 returns the hash of the argument as a
 * backup item. Any other kind launches slide navigation on the helper and returns Unit.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.backup.data.repository.HashFileBackupFileHashCalculator
import kotlinx.coroutines.launch

class HashOrClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (target as HashFileBackupFileHashCalculator).calculateHash(p1 as BackupMediaItem)
            else -> {
                val helper = target as TouchSlideHelper
                // Only checks the argument is a View; any other type throws ClassCastException.
                p1 as View
                helper.launch { helper.navigateSlide() }
                Unit
            }
        }
    }
}
