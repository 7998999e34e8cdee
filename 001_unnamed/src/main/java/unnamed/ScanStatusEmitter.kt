/*
 * Emits a new FragmentPageParam to the shared view model's tertiary, and does nothing if any link
 * in that chain is null.
 */
package unnamed

import com.welririx.trimphotolib.bean.FragmentPageParam
import kotlinx.coroutines.CoroutineScope

class ScanStatusEmitter(
    private val owner: ScanStatusFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.sharedViewModel?.getDefData()?.tertiary?.emit(FragmentPageParam())
    }
}
