/*
 * Shows the slideshow settings, play velocity in seconds and shuffle. onInitViews reads both from
 * AlbumPrefs under per-user keys, and they are written back only when a confirm view is clicked,
 * after which the dialog closes. The layout forks three ways, tablet first, then right-to-left,
 * then the rest, and that order decides the background, width, animation, gravity and which
 * confirm view shows. applyWindowLayout attaches a LayoutChangeListener to the decor view after a
 * delay, and dismiss detaches it.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.welririx.libstyle.R.style
import com.welririx.trimphotolib.R.drawable
import com.welririx.trimphotolib.R.string
import com.welririx.trimphotolib.databinding.LayoutSlideSettingBinding

class SlideSettingDialog(context: Context) : BaseAdaptPadDialog<LayoutSlideSettingBinding>(context), View.OnClickListener {
    /**
     * Seconds per slide as picked in the selector; the value stays here until confirm saves it.
     */
    var playVelocity = 0

    override fun getDimAmount(): Float {
        return 0.7f
    }

    override fun isPadLayout(): Boolean = TabletUtils.isTablet()
    override fun getBackgroundResId(): Int {
        return when {
            isTablet -> drawable.bg_common_dialog_surface_dim_pad
            LayoutDirectionUtils.isRtl(context) -> drawable.bg_common_dialog_surface_dim
            else -> drawable.bg_common_dialog_surface_dim_no_radius
        }
    }

    override fun getLayoutWidth(): Int {
        return when  {
            // Tablets get 375 dp. Right-to-left gets -1, which is MATCH_PARENT. Otherwise the
            // width is half the screen, e.g. 540 px on a 1080 px wide screen.
            isTablet -> StringResources.dpToPx(375f)
            LayoutDirectionUtils.isRtl(context) -> -1
            else -> StringResources.screenWidth()/2
        }
    }

    override fun getWindowAnimationRes(): Int {
        return when {
            isTablet -> style.DialogBottomToTopAnimation
            LayoutDirectionUtils.isRtl(context) -> style.DialogBottomToTopAnimation
            else -> style.DialogRightToRightAnimation
        }
    }

    override fun onInitViews() {
        super.onInitViews()
        isTablet = TabletUtils.isTablet()
        val second = StringResources.getString(string.second)
        // Defaults to 5 when nothing is stored; a stored value missing from slidePlayVelocities
        // makes indexOf below return -1.
        playVelocity = AlbumPrefs.get().getInt(UserSession.current.resolveKey("slidePlayVelocityKey"), 5)
        SkinViewUtils.setBackgroundSkin(drawable.background_setting_layout, mBinding.layoutVelocity.mBinder.scrollView)
        val labels = slidePlayVelocities.map { "$it $second" }
        val velocityListener = object : VelocitySelectListener {
                override fun onSelect(value: String) {
                    // Reverses the label format built above: the unit text is stripped and the
                    // rest parsed, so the label for 3 gives back 3.
                    playVelocity = value.replace(StringResources.getString(string.second), "").trim().toInt()
                }
            }
        // The selector reports the picked row, whose label the listener reads.
        mBinding.layoutVelocity.setItems(labels, slidePlayVelocities.indexOf(playVelocity)) { velocityListener.onSelect(labels[it]) }
        val random = AlbumPrefs.get().getBoolean(UserSession.current.resolveKey("slideRandomPlayKey"), false)
        mBinding.swShuffle.setSwitchStatus(random)
        // Both confirm views go to onClick; applyWindowLayout makes only one of them visible.
        mBinding.tvConfirmTitle.setOnClickListener(this)
        mBinding.tvConfirm.setOnClickListener(this)
    }

    override fun dismiss() {
        super.dismiss()
        layoutListener?.let {
            window?.decorView?.removeOnLayoutChangeListener(it)
        }
    }

    override fun applyWindowLayout() {
        val mWindow = window
        if (mWindow != null) {
            mWindow.attributes?.apply {
                width = getLayoutWidth()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            mWindow.setDimAmount(getDimAmount())
            // Reassigning the edited attributes makes the window apply the new width and height.
            mWindow.attributes = mWindow.attributes
            mWindow.setGravity(
                when {
                    isTablet -> Gravity.CENTER
                    // Tablets are centred, left-to-right phones dock on the right and
                    // right-to-left phones dock at the bottom.
                    !LayoutDirectionUtils.isRtl(context) -> Gravity.RIGHT
                    else -> Gravity.BOTTOM
                }
            )
            mWindow.setWindowAnimations(getWindowAnimationRes())
            // From Android 11 the window is laid out full screen; older versions resize for the
            // soft keyboard instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                StatusBarUtils.setLayoutFullscreen(mWindow)
            } else {
                mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            // Created once and reused, so repeated layout passes don't build new listeners.
            if (layoutListener == null) {
                layoutListener = LayoutChangeListener(this)
            }
            mBinding.root.postDelayed({
                mWindow.decorView?.addOnLayoutChangeListener(layoutListener)
            }, 400)
        }

        // Any orientation other than portrait counts as landscape here and hides the status bar
        // through FLAG_FULLSCREEN.
        val isEnterLand = context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
        window?.apply {
            if (isEnterLand) {
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                SystemBarsStyler.styleStatusBarForTheme(this, 2)
                //清除全屏的标记
                clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }

        // Left-to-right puts confirm in the title row with 4 dp padding; right-to-left shows the
        // separate confirm view with no padding and a centred title.
        if (!LayoutDirectionUtils.isRtl(context)) {
            mBinding.tvConfirmTitle.visibility = View.VISIBLE
            mBinding.tvConfirm.visibility = View.GONE
            val padding = StringResources.dpToPx(4f)
            mBinding.layoutVelocity.mBinder.scrollView.setPadding(padding, padding, padding, padding)
            mBinding.tvTitle.gravity = Gravity.START
        } else {
            mBinding.tvConfirmTitle.visibility = View.GONE
            mBinding.tvConfirm.visibility = View.VISIBLE
            mBinding.tvTitle.gravity = Gravity.CENTER
            val padding = StringResources.dpToPx(0f)
            mBinding.layoutVelocity.mBinder.scrollView.setPadding(padding, padding, padding, padding)
        }
    }

    override fun onClick(v: View?) {
        // Only a confirm click saves both settings; closing the dialog without it leaves the
        // stored values unchanged.
        if (v == mBinding.tvConfirmTitle || v == mBinding.tvConfirm) {
            AlbumPrefs.get().put(playVelocity, UserSession.current.resolveKey("slidePlayVelocityKey"))
            AlbumPrefs.get().put(mBinding.swShuffle.getSwitchStatus(), UserSession.current.resolveKey("slideRandomPlayKey"))
            dismiss()
        }
    }
}
