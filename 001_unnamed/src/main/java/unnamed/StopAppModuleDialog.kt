/*
 * Shows a non-cancelable bottom dialog with a title, a message, a back-home button and, when
 * actionText is non-empty, a second action button. Layout is applied when the views are
 * initialized and again on every theme switch. The dialog receives theme switches only between
 * attach and detach. applyLayout picks the skinned background and sizes the dialog differently for
 * tablets and phones.
 */
package unnamed

import android.app.Activity
import android.widget.RelativeLayout
import com.welririx.libstyle.R
import com.welririx.libtrimkit.base.SlideBackLayout
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.skin.service.ISwitchThemeSkinObserver
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R as TrimPhotoR
import com.lorviro.app.databinding.LayoutStopAppModuleDialogBinding

class StopAppModuleDialog(
    context: Activity,
    private val title: String,
    private val content: String,
    private val btnText: String,
    private val actionText: String
) : BaseBottomDialog<LayoutStopAppModuleDialogBinding>(context, R.style.dialog), ISwitchThemeSkinObserver {
    @JvmField
    var dialogHelper: ActionHandler? = null

    init {
        ThemeUiHelper.applyThemeMode(context)
    }

    override fun getDimAmount(): Float {
        return 0.7f
    }

    override fun onInitViews() {
        applyLayout()
        mBinding.tvTitle.setText(title)
        mBinding.tvContent.setText(content)
        mBinding.tvBackHome.setText(btnText)
        mBinding.tvBackHome.setOnClickListener(BackHomeClickListener(this))
        // An empty actionText hides the second button and leaves it without a click listener.
        if (actionText.length > 0) {
            mBinding.tvGoAppCenter.setText(actionText)
            val textView: PressedTextView = mBinding.tvGoAppCenter
            textView.visible()
            mBinding.tvGoAppCenter.setOnClickListener(GoAppCenterClickListener(this))
        } else {
            val textView: PressedTextView = mBinding.tvGoAppCenter
            textView.gone()
        }
        // Back presses and outside touches cannot dismiss it, so the user leaves through the
        // buttons.
        setCancelable(false)
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ThemeSkinService.getInstance().subscribeSwitchThemeSkin(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unsubscribing on detach keeps the theme service from calling back into a dialog that is
        // no longer shown.
        ThemeSkinService.getInstance().unsubscribeSwitchThemeSkin(this)
    }

    override fun onThemeSkinSwitchRunOnUiThread() {
        super<ISwitchThemeSkinObserver>.onThemeSkinSwitchRunOnUiThread()
        applyLayout()
    }

    override fun getBackgroundResId(): Int {
        val resId: Int
        if (isTablet) {
            resId = TrimPhotoR.drawable.bg_common_dialog_pad
        } else {
            resId = TrimPhotoR.drawable.bg_common_dialog
        }
        return resId
    }

    override fun applyLayout() {
        val relativeLayout: RelativeLayout = mBinding.root
        SkinViewUtils.setBackgroundSkin(getBackgroundResId(), relativeLayout)
        // Phones get a computed max height and a slide-back layout; tablets get a fixed 675 dp
        // cap.
        if (!isTablet) {
            maxHeight = computeHeight(context)
            SlideBackLayout(this, getRootView()).attach()
        } else {
            maxHeight = DensityUtils.dpToPx(context, 675.0f)
        }
    }
}
