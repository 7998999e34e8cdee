/*
 * Emits a page parameter whose bundle holds check_status = "Checked" through the owner's shared
 * view model, and does nothing if any link in that chain is null.
 */
package unnamed

import android.os.Bundle
import com.welririx.trimphotolib.bean.FragmentPageParam

class CheckStatusEmitter(val owner: RepeatSimilarPhotoFragment) {
    suspend fun emitChecked() {
        owner.sharedViewModel?.defData?.primary?.emit(
            FragmentPageParam(
                Bundle().apply {
                    putString("check_status", "Checked")
                },
            ),
        )
    }
}
