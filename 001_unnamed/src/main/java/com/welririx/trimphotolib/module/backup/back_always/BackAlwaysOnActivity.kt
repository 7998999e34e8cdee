/*
 * Shows a full-screen backup progress screen that keeps the display on while a backup runs.
 * initObserve collects the current BackupConfig status flow while the activity is started, and
 * maps each status type onto the title, description, progress bar, Lottie animation and icon. A
 * second coroutine, held in job and restarted by restartStatusCollection at startup and on every
 * touch, dims the title while the backup is interrupted. The window brightness read in initView is
 * written back on each touch and in onDestroy. Keep-screen-on is cleared on completion or destroy.
 */
package com.welririx.trimphotolib.module.backup.back_always

import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseNoTitleVmActivity
import com.welririx.trimphotolib.databinding.ActivityBackupAlwaysBinding
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import unnamed.BackupConfig
import unnamed.BackupStatusType
import unnamed.flowLaunch

class BackAlwaysOnActivity : BaseNoTitleVmActivity<ActivityBackupAlwaysBinding, BaseViewModel>() {

    /**
     * Handle of the title-alpha coroutine; each restart cancels the previous one first, so only
     * one collector sets the alpha at a time.
     */
    private var job: Job? = null

    /**
     * Window brightness captured in initView; until then it holds 0f.
     */
    private var brightness: Float? = 0f

    override fun initEvent() {
        super.initEvent()
        binding.tvBack.setOnClickListener {
            finish()
        }
    }

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            BackupConfig.current().statusFlow.flowWithLifecycle(lifecycle).collect { status ->
                val state = status.statusType ?: BackupStatusType.Disable
                binding.tvBackupStatus.text = status.title
                binding.tvBackupStatusDesc.text = status.description
                // The seek bar and error icon are hidden for every status, so each branch only
                // turns on what it needs. progressPercent is truncated, so 42.9 shows as 42.
                binding.seekBar.isVisible = false
                binding.seekBar.progress = status.progressPercent.toInt()
                binding.ivErrorImage.isVisible = false

                when (state) {
                    BackupStatusType.Scanning -> {
                        binding.seekBar.isVisible = true
                        binding.lvLottieImage.isVisible = true
                        binding.lvLottieImage.setAnimation(R.raw.backup_scanning)
                    }

                    BackupStatusType.Error -> {
                        binding.tvBackupStatus.text = status.title
                        binding.lvLottieImage.isVisible = false
                        binding.ivErrorImage.setImageResource(R.drawable.icon_backup_always_on_err)
                        binding.ivErrorImage.isVisible = true
                    }

                    BackupStatusType.Complete -> {
                        // Completion releases keep-screen-on at once; onDestroy clears it again.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        binding.tvBackupStatusDesc.text = ""
                        binding.lvLottieImage.isVisible = false
                        binding.ivErrorImage.setImageResource(R.drawable.icon_backup_alway_on_complete)
                        binding.ivErrorImage.isVisible = true
                    }

                    else -> {
                        // An interrupted status of any other type shows the interrupt message
                        // built from errorSolution() and reveals the icon view without setting a
                        // new image here.
                        if (status.isInterrupted) {
                            binding.tvBackupStatus.text = getString(R.string.backup_AlwaysOn_backup_interrupt, state.errorSolution())
                            binding.lvLottieImage.isVisible = false
                            binding.ivErrorImage.isVisible = true
                        } else {
                            binding.lvLottieImage.isVisible = true
                            binding.lvLottieImage.setAnimation(R.raw.backup_uploading)
                            binding.ivErrorImage.isVisible = false
                        }
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        restartStatusCollection()
        // Read after the watcher starts; this value is what touches and onDestroy write back.
        brightness = window.attributes.screenBrightness
        binding.lvLottieImage.setAnimation(R.raw.backup_scanning)
    }

    // Every touch restores the saved brightness and restarts the watcher.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        val lp = window.attributes
        lp.screenBrightness = brightness ?: 0f
        window.attributes = lp
        job?.cancel(CancellationException())
        restartStatusCollection()
        return super.dispatchTouchEvent(ev)
    }

    private fun restartStatusCollection() {
        job?.cancel(CancellationException())
        // Each status maps to true when not interrupted. True gives full alpha; false dims the
        // title to 0.25. onStart and onCompletion reset alpha to 1, so a cancelled or restarted
        // watcher leaves the title fully visible until the next value arrives. launchIn ties the
        // job to lifecycleScope, so it ends with the activity.
        job = flow {
            emitAll(BackupConfig.current().statusFlow.map { !it.isInterrupted })
        }.onEach {
            binding.tvBackupStatus.alpha = if (it) 1f else 0.25f
        }.onCompletion {
            binding.tvBackupStatus.alpha = 1f
        }.onStart {
            binding.tvBackupStatus.alpha = 1f
        }.launchIn(lifecycleScope)
    }


    override fun onDestroy() {
        // Mirrors the touch handler: drops keep-screen-on and writes the saved brightness back
        // before the base class tears down.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val lp = window.attributes
        lp.screenBrightness = brightness ?: 0f
        window.attributes = lp
        super.onDestroy()
    }

    companion object {
        private const val STATE_NONE = 0
    }
}
