/*
 * Shows a permission-guide dialog that cannot be cancelled, with an icon and message for one
 * permission group, and offers to open this app's system settings page. It subscribes to
 * theme-skin switches while attached and unsubscribes on detach. Each switch redraws the content,
 * so the icon is loaded again from the current skin pack. Both buttons go through onClick, and
 * both dismiss the dialog.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import com.welririx.skin.service.ISwitchThemeSkinObserver
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.LayoutGuidePermissionDialogBinding

/**
 * 没权限的提示、引导的弹窗
 *
 */
class GuidePermissionDialog(
    context: Context,
    private val mPerm: PermissionGroup = PermissionGroup.MEDIA
) : BaseFragmentDialog2<LayoutGuidePermissionDialogBinding>(
    context,
    com.welririx.libstyle.R.style.dialog
), View.OnClickListener, ISwitchThemeSkinObserver {

    /**
     * The unsubscribe in onDetach balances this call, so skin events stop once the dialog is
     * detached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
    }

    override fun onThemeSkinSwitchRunOnUiThread() {
        super<ISwitchThemeSkinObserver>.onThemeSkinSwitchRunOnUiThread()
        updatePermissionContent(mPerm)
    }

    override val dimAmount: Float
        get() = 0.7f

    override fun initView() {
        // The fragment and its dialog are both set non-cancelable, so back presses and taps
        // outside do not close it; only the two buttons do.
        isCancelable = false
        dialog?.setCancelable(false)
        mBinding.tvSetup.setOnClickListener(this)
        mBinding.tvClose.setOnClickListener(this)
        updatePermissionContent(mPerm)
    }

    fun updatePermissionContent(permission: PermissionGroup) {
        // LOCATION gets its own icon and text; every other group, including the default MEDIA,
        // gets the generic setup icon and message.
        when (permission) {
            PermissionGroup.LOCATION -> {
                mBinding.ivPermissionIcon.setImageDrawable(ThemeSkinService.getInstance().getCurrentThemeSkinPack().getDrawable(com.welririx.trimphotolib.R.drawable.icon_location_permission))
                mBinding.tvPermissionContent.text = getString(R.string.location_perm_reject)
            }
            else -> {
                mBinding.ivPermissionIcon.setImageDrawable(ThemeSkinService.getInstance().getCurrentThemeSkinPack().getDrawable(com.welririx.trimphotolib.R.drawable.icon_guide_permission))
                mBinding.tvPermissionContent.text = getString(R.string.setupPermission)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == mBinding.tvSetup) {
            // 前往设置页面
            val intent = Intent()
            intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
            // A package URI built from this app's own name makes the settings screen open on this
            // app's detail page.
            val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
            intent.data = uri
            requireContext().startActivity(intent)
            dismiss()
        } else if (v == mBinding.tvClose) {
            // 暂不设置
            dismiss()
        }
    }

    override fun onDetach() {
        super.onDetach()
        ThemeSkinService.getInstance().unsubscribeSwitchThemeSkin(this)
    }
}
