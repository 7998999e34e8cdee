/*
 * Drives the album setup screen. initView fills the welcome and user-name texts and looks up the
 * backup and AI panels. initEvent wires the back handling and each button to a listener object,
 * initObserve starts three flow observers, and onNetwork loads base data through the view model. A
 * pool chosen in the storage dialog arrives through PoolSelectedCallback, and refreshStorageState
 * turns it into the low-space warning, the enter button's enabled state and the pool label.
 */
package com.welririx.trimphotolib.module.init

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseNoTitleVmActivity
import com.welririx.trimphotolib.bean.PoolsResult
import com.welririx.trimphotolib.databinding.ActivityAlbumInitBinding
import kotlinx.coroutines.launch
import unnamed.getBaseData
import unnamed.AlbumInitLoadingObserver
import unnamed.AlbumInitBackupPathClickListener
import unnamed.ClickHandler8
import unnamed.InitClickListener
import unnamed.InitModel
import unnamed.ActionClickListener3
import unnamed.ObserveAddBackupPath
import unnamed.observeAiInit
import unnamed.ObserveInitData
import unnamed.ResetClickListener
import unnamed.SelectStorageClickListener
import unnamed.StringResources
import unnamed.TranslateCallback
import unnamed.TranslatorRegistry
import unnamed.UserSession
import unnamed.flowLaunch
import androidx.lifecycle.viewModelScope

class AlbumInitActivity : BaseNoTitleVmActivity<ActivityAlbumInitBinding, InitModel>() {
    var hasBackupBtn: Boolean = false

    var hasAiPanel: Boolean = false

    var selectedIndex = 0
    var volumeIndex = 0
    /**
     * Stays null until a pool is chosen; refreshStorageState does nothing while it is null.
     */
    var selectedPool:PoolsResult.PoolInfo? = null

    var backupPanel: FrameLayout? = null
    var aiPanel: FrameLayout? = null

    var enableNext:Boolean = true
    var enableSelect:Boolean = true
    var enableReset:Boolean = true


    /**
     * Empty means no backup path yet, and translateSelectedPath then skips translation.
     */
    var selectedPath: String = ""
    var selectedName: String = ""

    val pathList =  ArrayList<PoolsResult.PoolInfo>()


    companion object {
        const val DEFAULT_INT = 0

        /**
         * 检查存储空间是否足够
         */
        @JvmStatic
        fun hasEnoughSpace(selectedPool: PoolsResult.PoolInfo): Boolean {
            // A pool with unknown available space counts as 0 bytes and so fails the check.
            val size = selectedPool.availableSpace ?: 0L
            // Integer division down to whole GiB: 21474836480 bytes gives 20 and passes, while one
            // byte less gives 19 and fails.
            return size / 1024L / 1024 / 1024 >= 20L
        }

        @JvmStatic
        fun setViewEnabledWithParent(view: PressedTextView, isEnabled: Boolean) {
            view.isEnabled = isEnabled
            // The parent's enabled state follows the view's; the parent must be a View or the cast
            // throws.
            val parentView = view.parent as View
            parentView.isEnabled = isEnabled
        }

    }


    /** Takes the pool chosen in the storage dialog as the selected one. */
    class PoolSelectedCallback(val activity: AlbumInitActivity) {
        fun onStorageSelect(pool: PoolsResult.PoolInfo) {
            activity.selectedPool = pool
            // Refreshes at once so the warning, the enter button and the label reflect the new
            // pool.
            activity.refreshStorageState()
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Enabled from the start, this replaces the default back behavior: while the backup panel
        // is not visible, back shows it and hides the AI panel; otherwise the activity finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                if (backupPanel?.visibility != View.VISIBLE) {
                    backupPanel?.visibility = View.VISIBLE
                    aiPanel?.visibility = View.GONE
                } else {
                    finish()
                }
            }

        })
        binding.tvBack.setOnClickListener(ClickHandler8(this, 0))
        binding.pllSelect.setOnClickListener(AlbumInitBackupPathClickListener(this))
        binding.tvReset.setOnClickListener(ResetClickListener(this, 0))

        binding.layoutNext.setOnClickListener(ActionClickListener3(this, 0))
        binding.layoutEnter.setOnClickListener(InitClickListener(this, 0))

        binding.pllSelectStorage.setOnClickListener(SelectStorageClickListener(this, 0))

        binding.sbvAi.setOnStatusListener(AlbumInitLoadingObserver(this))
    }


    override fun initObserve() {
        super.initObserve()

        flowLaunch(block = ObserveInitData(this, null))

        flowLaunch { ObserveAddBackupPath(this@AlbumInitActivity).observe() }

        flowLaunch { observeAiInit(this@AlbumInitActivity) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        backupPanel = findViewById(R.id.clBackup)
        aiPanel = findViewById(R.id.clAi)


        // 初始化UI
        binding.tvWelcome.text = StringResources.getString(R.string.album_init_title, "Acme")
        // Falls back to an empty name when there is no user info or it has no name.
        binding.tvName.text = getString(R.string.album_init_name, UserSession.getUserInfo()?.name ?: "")

    }

    /**
     * 翻译备份路径
     */
    fun translateSelectedPath() {

        if (selectedPath.isNotEmpty()) {
            val callback = TranslateCallback(this)
            // Skipped through ?. when no translator is registered; the result goes to
            // TranslateCallback.
            TranslatorRegistry.translator?.translatePath(selectedPath, callback)
        }

    }

    /**
     * 刷新存储空间状态
     */
    fun refreshStorageState(){
        val pool = selectedPool
        if (pool != null) {
            if (!hasEnoughSpace(pool)) {
                binding.tvStorageNoAvaliable.visibility = View.VISIBLE
                // Both the enter text and its parent stay disabled while space is short, and the
                // else branch re-enables them.
                setViewEnabledWithParent(binding.tvEnter, false)
            } else {
                binding.tvStorageNoAvaliable.visibility = View.GONE
                setViewEnabledWithParent(binding.tvEnter, true)
            }
            // Replaces the first "vol" in the pool name with a localized prefix, so "vol2" shows
            // as that prefix followed by 2.
            binding.tvPool.text = pool.name?.replaceFirst("vol", getString(R.string.album_init_storage_prefix))
        }
    }

    override fun onNetwork() {
        super.onNetwork()
        val model = viewModel
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared.
        model.viewModelScope.launch { getBaseData(model) }
    }

}
