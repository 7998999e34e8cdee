/*
 * Gives a PressedTextView its own lifecycle. A LifecycleRegistry starts at CREATED, moves to
 * STARTED on attach and to DESTROYED on detach, and it is rebuilt when a destroyed view is
 * attached again. bindActivity stores the activity's trim view and view model, runs the onEvent
 * hook, and collects uiState in lifecycleScope, passing each value to onVideoStateChanged until
 * the view detaches. The class also shows toast tips and gives access to PlaybackState2 and the
 * AppConfig instance.
 */
package com.lorviro.nativevideo.modules.media.video.views.base

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.lorviro.nativevideo.modules.media.video.PlayerState
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.VideoViewModel
import com.lorviro.nativevideo.views.PressedTextView
import com.lorviro.player.widget.view.TrimVideo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.OnEventListener
import unnamed.PlaybackState2
import unnamed.ToastUtils

/** 基于 [PressedTextView] 的视频文本视图基类，提供 Activity/状态绑定与持久化访问。 */
open class VideoTextViewLifecycle(context: Context, attrs: AttributeSet?) :
    PressedTextView(context, attrs), LifecycleOwner, OnEventListener {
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

    override fun onEvent() {
    }

    open fun onVideoStateChanged(videoState: PlayerState) {
    }

    /** 绑定 Activity 与 ViewModel，订阅 UI 状态变化。 */
    open fun bindActivity(activity: VideoActivity) {
        videoActivity = activity
        trimVideo = activity.trimVideo
        viewModel = activity.viewModel
        onEvent()
        // The collection lives in the current registry's lifecycleScope, so it is cancelled on
        // detach, and only a new bindActivity call resumes updates after reattaching.
        lifecycleScope.launch {
            viewModel?.uiState?.collect(VideoTextStateCollector(this@VideoTextViewLifecycle))
        }
    }

    val dataController: PlaybackState2
        get() {
            return PlaybackState2
        }

    fun showTip(tip: CharSequence) {
        ToastUtils.showImmediately(tip)
    }

    val videoDb: AppConfig
         get() = AppConfig.getAppConfig()

    /**
     * Runs from init and again on reattach. The observer's onDestroy is empty, so destroying the
     * lifecycle triggers no cleanup here.
     */
    fun initLifecycle() {
        this.lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
            }
        }
        this.lifecycleRegistry = LifecycleRegistry(this)
        this.lifecycleRegistry.currentState = Lifecycle.State.CREATED
        val observer = this.lifecycleObserver
        if (observer != null) {
            this.lifecycle.addObserver(observer)
        }
    }

    /**
     * A DESTROYED registry means a previous detach has already cancelled its lifecycleScope, so a
     * new registry is built before moving to STARTED.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this.lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            this.initLifecycle()
        }
        this.lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The observer is removed before the state drops to DESTROYED, so its onDestroy is never
        // called, but moving to DESTROYED still cancels lifecycleScope.
        val observer = this.lifecycleObserver
        if (observer != null) {
            this.lifecycle.removeObserver(observer)
        }
        if (this.lifecycleRegistry.currentState != Lifecycle.State.DESTROYED) {
            this.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }

    final override val lifecycle: Lifecycle
        get() = this.lifecycleRegistry

    private class VideoTextStateCollector<T>(private val lifecycle: VideoTextViewLifecycle) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Values are cast to PlayerState, so uiState must emit PlayerState objects.
            lifecycle.onVideoStateChanged(value as PlayerState)
        }
    }
}
