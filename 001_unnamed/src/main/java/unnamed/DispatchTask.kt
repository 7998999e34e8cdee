/*
 * Runnable that branches on kind: kind 0 hands a pending entry to the scheduler of a TaskScheduler
 * handle, and any other kind loads a thumbnail for a path into a motion photo fragment's giView.
 */
package unnamed

import com.welririx.trimphotolib.databinding.FragmentPreviewMotionPhotoPageBinding

class DispatchTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        if (kind == 0) {
            val executor = (target as TaskScheduler.Handle).scheduler
            val task = argument as PendingTask.Entry
            executor.dispatch(task)
        } else {
            val fragment = target as MotionPhotoPreviewPageFragment
            val imagePath = argument as String
            // The casts throw when kind does not match the types of target and argument.
            val mBinding = fragment.binding as FragmentPreviewMotionPhotoPageBinding
            val giView = mBinding.giView
            ImageLoader.loadThumbnail(giView, imagePath, fragment.glideListener)
        }
    }

}
