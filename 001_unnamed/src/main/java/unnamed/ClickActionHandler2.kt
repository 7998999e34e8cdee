/*
 * One click callback whose behaviour is picked by the kind given at construction: 0 routes a share
 * choice from the photo preview controls, 1 refreshes similar-photo results on the scan screen,
 * and any other value toggles play details in the video advanced settings. The owner and argument
 * are cast to the types that match kind, so a mismatched pair throws ClassCastException on the
 * first call.
 */
package unnamed

import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout
import com.lorviro.nativevideo.modules.media.video.VideoEvent

import kotlinx.coroutines.launch

class ClickActionHandler2(private val owner: LifecycleOwner, private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val layout = owner as PreviewControlLayout
                val type = p1 as SelectType
                when (type) {
                    SelectType.OtherUser -> {
                        // Sharing with other users needs the photo detail id; if the view model,
                        // item or detail is missing, the click does nothing.
                        val fv = layout.mFragmentViewModel ?: return
                        val fi = fv.photoItem ?: return
                        val pd = fi.photoDetail ?: return
                        // dialogHeight is 90% of the screen height, e.g. 2000 px gives 1800F.
                        val map = hashMapOf<String, Any>(
                            "photoIds" to mutableListOf(pd.id.toInt()),
                            "dialogHeight" to StringResources.getScreenHeight() * 0.9F,
                        )
                        val params = NavFlutterParams(
                            RoutePath.albumShareCreatePage.getRoute(), map
                        )
                        FlutterEngineHolder.navigator?.pushToFlutterDialog(
                            params,
                            null
                        )
                    }

                    SelectType.OutLink -> {
                        // There is no null check here: the id, null if any link in the chain is
                        // missing, goes into the list as it is.
                        PhotoOutShareHelper.createOutShare(
                            hashMapOf<String, Any>(
                                "photoIds" to listOf(
                                    layout.mFragmentViewModel?.photoItem?.photoDetail?.id
                                )
                            )
                        )
                    }

                    SelectType.OtherApp -> {
                        PhotoShareState.restartPhotoUpload(
                            listOf(
                                layout.mFragmentViewModel?.photoItem
                            )
                        )
                    }
                }
            }

            1 -> {
                val fragment = owner as ScanRepeatSimilarFragment
                p1 as View

                val vm = fragment.getViewModel()
                // The refresh is launched in the view model's scope and runs asynchronously, so
                // dirty is cleared right away, before the refresh finishes.
                vm.viewModelScope.launch {
                    vm.refreshSimilar(false)
                }
                fragment.dataModel?.dirty = false
                return
            }

            else -> {
                val fragment = owner as VideoAdvancedSettingFragment
                // The Boolean argument is the switch state and is forwarded as the play-detail
                // flag.
                val checked = p1 as Boolean
                fragment.player?.dispatchIntent(
                    VideoEvent.IsOpenPlayDetail(checked)
                )
            }
        }
    }
}
