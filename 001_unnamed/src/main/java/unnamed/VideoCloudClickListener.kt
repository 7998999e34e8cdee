/*
 * One click listener serves two owners, chosen by type. Type 0 treats the owner as an
 * ExploreFragment and toggles its AI search flag. Any other value treats it as a VideoCloudView
 * and opens its cloud dialog. For non-strm cloud info, the dialog is shown and, when its binding
 * is ready, filled with the account icons and masked name. Exactly one of the cloud and NAS
 * options is then marked selected, according to PlaybackHelper.transcodeEnabled.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.modules.media.video.views.VideoCloudView

class VideoCloudClickListener(private val owner: LifecycleOwner, private val type: kotlin.Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The owner must match the type, because each branch casts the owner directly. A type 0
        // listener whose owner is not an ExploreFragment throws ClassCastException.
        when (type) {
            0 -> {
                val fragment: ExploreFragment = owner as ExploreFragment
                fragment.aiSearchEnabled = !fragment.aiSearchEnabled
                // Called after the flip, so the hint reflects the new flag value.
                fragment.refreshSearchHint()
            }
            else -> {
                val view: VideoCloudView = owner as VideoCloudView
                val info = view.cloudInfo
                // Without cloud info, the click does nothing.
                if (info != null) {
                    // Read once, so the dialog's isSelected and the highlighted option agree: true
                    // highlights the cloud option, false the NAS proxy option.
                    val useCloudMode = PlaybackHelper.transcodeEnabled
                    if (!info.isStrmType) {
                        val dialog = view.cloudDialog
                        if (dialog != null) {
                            dialog.show()
                            // Contents are refreshed only when the binding is ready; otherwise the
                            // dialog is shown unchanged.
                            if (dialog.isBindingReady) {
                                dialog.mBinding.ivCloud.setImageResource(info.cloudIconRes)
                                dialog.mBinding.ivCloudTag.setImageResource(info.cloudVipRes)
                                dialog.mBinding.tvCloudName.text = info.maskUserName
                                dialog.isSelected = useCloudMode
                                if (useCloudMode) {
                                    dialog.mBinding.plCloudLayout.setSelected(true)
                                    dialog.mBinding.ivCloudCheck.setSelected(true)
                                    dialog.mBinding.plNasLayout.setSelected(false)
                                    dialog.mBinding.ivProxyCheck.setSelected(false)
                                    // The selected option's label gets the accent colour and the
                                    // other label white; the else branch mirrors this for the NAS
                                    // side.
                                    dialog.mBinding.tvCloudMode.setTextColor(
                                        ResourceHelper.getColor(
                                            R.color.color_FF3374DB
                                        )
                                    )
                                    dialog.mBinding.tvProxyMode.setTextColor(
                                        ResourceHelper.getColor(
                                            android.R.color.white
                                        )
                                    )
                                } else {
                                    dialog.mBinding.plNasLayout.setSelected(true)
                                    dialog.mBinding.ivProxyCheck.setSelected(true)
                                    dialog.mBinding.plCloudLayout.setSelected(false)
                                    dialog.mBinding.ivCloudCheck.setSelected(false)
                                    dialog.mBinding.tvProxyMode.setTextColor(
                                        ResourceHelper.getColor(
                                            R.color.color_FF3374DB
                                        )
                                    )
                                    dialog.mBinding.tvCloudMode.setTextColor(
                                        ResourceHelper.getColor(
                                            android.R.color.white
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        // Strm items show a tip instead of the dialog.
                        ToastUtils.showTip(R.string.cloud_playing_strm_tips)
                    }
                }
            }
        }
    }
}
