/*
 * Gives a ConstraintLayout its own lifecycle. A private LifecycleRegistry is CREATED on
 * construction, STARTED on attach and DESTROYED on detach, and it is rebuilt when a destroyed view
 * is attached again. bindActivity stores the activity's trim view and view model and runs the
 * onEvent hook. It then collects uiState in lifecycleScope and hands each value to
 * onVideoStateChanged until the view detaches. Bottom views also register with EventBus when
 * bound, and the lifecycle observer unregisters them when the lifecycle is destroyed.
 */
package com.lorviro.nativevideo.modules.media.video.views.base

import org.greenrobot.eventbus.EventBus

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.nativevideo.modules.media.video.views.VideoBottomView
import com.lorviro.player.widget.view.TrimVideo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfig
import unnamed.OnEventListener
import unnamed.PlaybackState2
import unnamed.SettingsEntry

open class VideoConstraintViewLifecycle(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), LifecycleOwner, OnEventListener {
    private lateinit var lifecycleRegistry: LifecycleRegistry
    private var lifecycleObserver: DefaultLifecycleObserver? = null
    var videoActivity: VideoActivity? = null
        private set
    var trimVideo: TrimVideo? = null
        private set
    var viewModel: VideoViewModel? = null
        private set
    init {
        this.initLifecycle()
    }

    /**
     * True only for VideoBottomView instances, and it decides whether this view registers with
     * EventBus at all.
     */
    open val isBottomView: Boolean
        /** 是否为底部控制栏。 */
        get() = this is VideoBottomView

    override fun onEvent() {
    }

    open fun onVideoStateChanged(videoState: PlayerState) {
    }

    /** 绑定 Activity 与 ViewModel，订阅视频状态；底部栏另注册事件。 */
    open fun bindActivity(activity: VideoActivity) {
        videoActivity = activity
        trimVideo = activity.trimVideo
        viewModel = activity.viewModel
        onEvent()
        // lifecycleScope belongs to the current registry, so this collection is cancelled on
        // detach, and only another bindActivity call resumes it after reattaching.
        lifecycleScope.launch {
            viewModel?.uiState?.collect(VideoStateCollector(this@VideoConstraintViewLifecycle))
        }
        // EventBus rejects a second registration of the same subscriber, so a bottom view should
        // be bound once per attach.
        if (isBottomView) {
            EventBus.getDefault().register(this)
        }
    }

    /** Called when the view is detached and its lifecycle destroyed. */
    open fun onDestroyView() {
    }

    /** 释放底部栏的事件注册。 */
    open fun releaseBottomView() {
        if (isBottomView) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: SettingsEntry) {
    }

    /**
     * Because it is sticky, this also gets the last posted sticky SettingsEntry as soon as
     * register runs in bindActivity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onEventSticky(event: SettingsEntry) {
    }

    val dataController: PlaybackState2 get() = PlaybackState2
    val videoDb: AppConfig get() = AppConfig.getAppConfig()

    fun initLifecycle() {
        this.lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                releaseBottomView()
            }
        }
        this.lifecycleRegistry = LifecycleRegistry(this)
        this.lifecycleRegistry.currentState = Lifecycle.State.CREATED
        val observer = this.lifecycleObserver
        if (observer != null) {
            this.lifecycle.addObserver(observer)
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching left the registry DESTROYED with its lifecycleScope cancelled, so a new
        // registry and observer are built before moving to STARTED.
        if (this.lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            this.initLifecycle()
        }
        this.lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Setting DESTROYED while the observer is still added runs releaseBottomView through its
        // onDestroy, and the guard limits onDestroyView to one call per lifecycle.
        if (this.lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            this.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
            onDestroyView()
        }
        val observer = this.lifecycleObserver
        if (observer != null) {
            this.lifecycle.removeObserver(observer)
        }
    }

    final override val lifecycle: Lifecycle
        get() = this.lifecycleRegistry

    private class VideoStateCollector<T>(private val lifecycle: VideoConstraintViewLifecycle) : FlowCollector<T> {
        /**
         * Each value is cast to PlayerState, so uiState must emit PlayerState objects.
         */
        override suspend fun emit(value: T) {
            lifecycle.onVideoStateChanged(value as PlayerState)
        }
    }
}
