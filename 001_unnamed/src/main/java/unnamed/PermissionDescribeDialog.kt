/*
 * Shows a dialog at the top of the window with a transparent background, no dim and a custom
 * animation. It displays an icon text, a permission name and a description. The three text
 * properties are read once in onInitViews, so they must be set before the views are initialised.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import com.welririx.trimphotolib.R.style
import com.welririx.trimphotolib.databinding.LayoutPermissionDescribeBinding

//不需要指定主题，只需要指定dimAmount为0
class PermissionDescribeDialog(context: Context) :
    BaseBindingDialog2<LayoutPermissionDescribeBinding>(context) {

    override fun isFullWidth(): Boolean = false

    var iconText: String? = null
    var permissionName: String? = null
    var permissionDesc: String? = null

    override fun getDimAmount(): Float = 0f

    /**
     * The content top margin is 50dp less the system status bar height. For example, 150px at 3x
     * density minus a 72px bar gives 78px.
     */
    override fun onInitViews() {
        (mBinding.clContent.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            DensityUtils.dpToPx(context, 50f) - context.resources.getDimensionPixelSize(
                context.resources.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
            )
        mBinding.tvIcon.text = iconText
        mBinding.tvPermissionName.text = permissionName
        mBinding.tvPermissionDesc.text = permissionDesc
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.run {
            setWindowAnimations(style.permissionAnimation)
            setGravity(Gravity.TOP)
            setBackgroundDrawableResource(android.R.color.transparent)
            setDimAmount(0f)
        }
    }
}
