/*
 * One callable that branches on kind: 0 casts value to PressedTextView and dismisses target as a
 * ModifyTagDialog, and any other kind treats target as a FragmentHost and value as a Boolean,
 * requesting media permission when true and showing the nas_no_access string as a toast when
 * false.
 */
package unnamed

import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R

class ClickActionHandler3(
    val target: Any,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val dialog = target as ModifyTagDialog
                value as PressedTextView
                dialog.dismiss()
                return Unit
            }
            else -> {
                val he = target as FragmentHost
                val booleanValue = value as Boolean
                // Skips everything once the host is detached, being removed or has no activity, so
                // requireActivity below is only reached with an activity present.
                if (he.isDetached || he.isRemoving || he.activity == null) {
                    return Unit
                }
                if (booleanValue) {
                    StoragePermissionHelper.requestMediaPermission(
                        he.requireActivity(),
                        MediaPermissionCallback(he)
                    )
                } else {
                    ToastUtil.show(he, he.getString(R.string.nas_no_access))
                }
                return Unit
            }
        }
    }
}
