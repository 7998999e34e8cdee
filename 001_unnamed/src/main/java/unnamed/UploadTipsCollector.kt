/*
 * Treats each emitted value as a list and shows a tip on the activity. The tip text is a plural
 * string built from the list's size, with a watch action whose clicks go to
 * UploadTipsClickListener.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.module.main.PhotoActivity
import kotlinx.coroutines.flow.FlowCollector

class UploadTipsCollector<T>(val activity: PhotoActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as List<*>).run {
            showTips(
                activity,
                StringResources.getQuantityString(
                    R.plurals.upload_tips,
                    this.size,
                    this.size
                ),
                activity.getString(R.string.watch),
                UploadTipsClickListener(activity)
            )
        }
    }
}
