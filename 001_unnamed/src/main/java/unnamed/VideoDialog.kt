/*
 * Base dialog that binds to a video activity, takes its player and view model, and passes each
 * PlayerState from the view model's UI state to onVideoStateChanged. An orientation change
 * reapplies the window layout, and play completion dismisses the dialog. The lifecycle observer is
 * added at construction and removed on detach.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.welririx.libstyle.R
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.player.widget.util.VideoUtil
import com.lorviro.player.widget.view.TrimVideo
import kotlinx.coroutines.launch

/**
 * 视频弹窗基类，提供与播放器的生命周期绑定、状态监听能力，
 * 子类无需重复编写播放器初始化和绑定逻辑。
 */
open class VideoDialog<VB : androidx.viewbinding.ViewBinding>(context: Context) :
  BaseBindingDialog<VB>(context, R.style.dialog), DialogEventHandler {

  // ============ 公开属性（供子类访问） ============

  var player: TrimVideo? = null
    private set

  var playerState: VideoViewModel? = null

  init {
    // Seeds the orientation from the context before any state arrives.
    isPortraitMode = VideoUtil.isPortrait(context)
  }

  var activity: VideoActivity? = null


  /** 自动绑定生命周期的观察者 */
  val lifecycleObserver: LifecycleDestroyObserver2 =
    LifecycleDestroyObserver2(this).also { lifecycle.addObserver(it) }

  // ============ 核心方法 ============

  /**
   * 子类重写以定义窗口布局参数。
   */
  override fun applyWindowParams() {
    applyWindowLayout()
  }

  /**
   * 子类重写以监听播放器状态变化。
   * 典型用法：根据方向更新布局、根据播放结束状态控制弹窗关闭。
   */
  open fun onVideoStateChanged(videoState: PlayerState) {
    when (videoState) {
      is PlayerState.OrientationState -> {
        // Reapplies layout only when the orientation actually differs.
        if (isPortraitMode != videoState.isPortrait) {
          isPortraitMode = videoState.isPortrait
          applyWindowParams()
        }
      }

      is PlayerState.PlayCompletedState -> {
        // The isShowing check stops dismiss from running on a dialog that isn't shown.
        if (isShowing) dismiss()
      }

      else -> {}
    }
  }

  open fun release() {
    // Clears only the activity; player and playerState keep their values.
    if (activity != null) {
      activity = null
    }
  }

  // ============ 生命周期与事件钩子 ============

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    lifecycleObserver.let { lifecycle.removeObserver(it) }
  }

  override fun onEvent() {}

  /** 绑定宿主 Activity，并监听播放器状态 */
  fun bindActivity(activity: VideoActivity) {
    this.activity = activity
    this.player = activity.trimVideo
    playerState = activity.viewModel
    // Runs after player and playerState are set, so overrides can use them.
    onEvent()
    lifecycleScope.launch {
      // Values that are not a PlayerState are skipped by the safe cast.
      playerState?.uiState?.collect {
        (it as? PlayerState)?.let(::onVideoStateChanged)
      }
    }

  }
}
