/*
 * Backs the photo backup settings page. At construction it loads the repeat-file strategy from
 * stored preferences, and it checks over the network whether the NAS upload path can be written.
 * queryNasStorageAccess is the hub: it fetches the upload path, caches it on PhotoUploadHelper,
 * falls back to probing the "my files" folders, and emits both results on the shared flows in
 * BackupFlows. toggleBackUp calls it first. Only when access is granted does it reset or stamp the
 * backup scope, mark the coordinator started, and begin either a scan or a low-battery pause. The
 * page watches messageFlow and backupEnabledFlow to keep its switch in step.
 */
package com.welririx.trimphotolib.module.backup

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.ConfigUpdate
import com.welririx.trimphotolib.bean.FolderManagerListResult
import com.welririx.trimphotolib.bean.NasStorageAccess
import com.welririx.trimphotolib.bean.UploadPathResult_v2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AlbumPrefs
import unnamed.App2
import unnamed.BackupManager
import unnamed.AppInitializer
import unnamed.AppStateEvent
import com.welririx.libframework.framework.base.BaseViewModel
import unnamed.NetworkStateMonitor
import unnamed.PhotoApiService
import unnamed.PhotoBackupDbManager
import unnamed.PhotoHttpUtil
import unnamed.PhotoUploadHelper
import unnamed.SelectionMode
import unnamed.TrimLogger
import unnamed.UserSession
import unnamed.StringResources
import unnamed.JsonParser
import unnamed.showTips

class BackupViewModel : BaseViewModel() {

    val tag = "BackupViewModel"

    /**
     * The lazy delegate takes no lock, so the first access is expected from one thread; flows()
     * hands out this same instance every time.
     */
    val defData: BackupFlows by lazy(LazyThreadSafetyMode.NONE) { BackupFlows() }
    /**
     * Assigned exactly once in init, by whichever of the three branches runs.
     */
    val configUpdate: ConfigUpdate

    fun flows(): BackupFlows = defData

    init {
        // A stored config_update takes precedence, and the legacy repeat_file_handle key is
        // deleted so the older branch is never taken again. A null string or malformed JSON throws
        // inside runCatching and yields a default ConfigUpdate.
        if (AlbumPrefs.containerHolder.contains("config_update")) {
            AlbumPrefs.containerHolder.remove("repeat_file_handle")
            configUpdate = runCatching {
                JsonParser.fromJson(AlbumPrefs.containerHolder.getString("config_update", "")!!, ConfigUpdate::class.java)
            }.getOrDefault(ConfigUpdate())
        } else if (AlbumPrefs.containerHolder.contains("repeat_file_handle")) {
            // 沿用旧版的重复文件处理设置
            val repeatKey = AlbumPrefs.containerHolder.getBoolean("repeat_file_handle", true)
            configUpdate = ConfigUpdate()
            // The legacy flag maps true to "ignore" and false to "keep".
            configUpdate.repeatStrategy = if (repeatKey) "ignore" else "keep"
        } else {
            configUpdate = ConfigUpdate()
        }
    }

    inner class BackupFlows {
        /**
         * These flows have no replay or buffer, so emit suspends until every current collector
         * takes the value, and a value emitted with no collector is lost.
         */
        val messageFlow = MutableSharedFlow<Unit>()
        val pathFlow = MutableSharedFlow<String>()
        val backupEnabledFlow = MutableSharedFlow<Boolean>()
        val uploadPathFlow = MutableSharedFlow<UploadPathResult_v2?>()
        val accessFlow = MutableSharedFlow<NasStorageAccess?>()

        // The settings page's names for the same flows.
        val switchResetFlow: Flow<Unit> get() = messageFlow
        /**
         * Both aliases read the same messageFlow, so a collector of either one sees every reset
         * signal.
         */
        val backUpSwitchFlow: Flow<Unit> get() = messageFlow
        /**
         * Nulls are dropped here, so collectors of this alias only ever get a concrete access
         * result.
         */
        val nasAccessFlow: Flow<NasStorageAccess> get() = accessFlow.filterNotNull()
        val backUpStatusFlow: Flow<Boolean> get() = backupEnabledFlow
    }

    suspend fun queryNasStorageAccess(): NasStorageAccess {
        // When offline, this returns early without emitting on either flow, so observers hear
        // nothing in that case.
        if (!NetworkStateMonitor.isConnected(AppInitializer.getApp())) {
            return NasStorageAccess(hadAccess = false)
        }

        val uploadPathResult: UploadPathResult_v2? = PhotoHttpUtil.requestNetwork(false) {
            PhotoApiService.getUploadPath()
        }

        // The cache is overwritten even with null, so a failed request clears any earlier upload
        // path.
        PhotoUploadHelper.uploadPathResult = uploadPathResult
        val hasAccess = uploadPathResult?.upload?.hasAccess ?: false
        defData.uploadPathFlow.emit(uploadPathResult)
        // For example, if upload.hasAccess is false but one myFile folder is writeable, the result
        // is NasStorageAccess(false, true), which toggleBackUp turns into the "current path has no
        // access" tip.
        val access = if (hasAccess) {
            NasStorageAccess(hadAccess = true)
        } else {
            val hasOtherAccess = hasWriteableFolder()
            NasStorageAccess(hadAccess = false, hasOtherAccess)
        }

        defData.accessFlow.emit(access)
        return access
    }

    suspend fun submitRequest(cur : String) : Boolean {
        val baseResponse: BaseResponse<*> = PhotoHttpUtil.requestNetworkSuspend {
            PhotoApiService.changeBackupFolder(cur)
        }

        // Only the success flag is returned; the response data is ignored.
        return baseResponse.isSuccess
    }

    fun launchNasStorageAccessCheck() {
        viewModelScope.launch {
            // The result is discarded, so callers learn the outcome only through uploadPathFlow
            // and accessFlow.
            queryNasStorageAccess()
        }
    }

    // 「我的文件」中是否存在可写入的目录
    suspend fun hasWriteableFolder(): Boolean {
        val insBaseResponse: BaseResponse<*> = PhotoHttpUtil.requestNetworkSuspend {
            PhotoApiService.getFolderManagerList()
        }

        if (insBaseResponse.isSuccess) {
            val result = insBaseResponse.data
            // The data is cast to FolderManagerListResult; null data, a null myFile or an empty
            // list all give false.
            return (result as FolderManagerListResult?)?.myFile?.any { it.writeable } ?: false
        } else {
            return false
        }
    }

    /**
     * The retry button: backup starts again and scans afresh, so what failed is handed on again; a backup held for a low
     * battery has its low-battery pause turned off first (the page's switch only shows it off), and once the run has
     * lifted the pause the session and the Dart uploader read the setting.
     */
    fun onEnergySavingClick() {
        val energySavingOff = App2.resolveBatteryAction(AppInitializer.getApp()) == BackupManager.BatteryAction.DISABLE_LOW_BATTERY_PROTECTION_AND_RECONCILE
        if (energySavingOff) AlbumPrefs.instance().put(false, UserSession.prefKey("energy_backup"))
        BackupManager.start(AppInitializer.getApp())
        BackupManager.requestScan("retry")
        if (energySavingOff) App2.refreshConfig(AppInitializer.getApp(), BackupManager.BackupSetting.ENERGY_SAVING, true)
    }

    fun toggleBackUp(context: Context, hasCheck: Boolean) {
        TrimLogger.LoggerHolder.getInstance().verbose(tag, "toggleBackUp: $hasCheck")
        if (hasCheck) {
            viewModelScope.launch {
                val access = queryNasStorageAccess()
                // Without access, a Unit is sent on messageFlow so the page can reset its switch,
                // and backupEnabledFlow is left untouched.
                if (!access.hadAccess) {
                    showTips(StringResources.getString(if (access.hadOtherAccessPath) R.string.nas_current_path_no_access else R.string.nas_no_access))
                    defData.messageFlow.emit(Unit)
                    return@launch
                }

                // "all" runs the one-time record reset, "new" stamps the current time as the
                // per-user backup start, and any other mode changes nothing.
                when (App2.getSelectionMode()) {
                    SelectionMode.all -> {
                        // The record counts it logs are read blocking, so the whole reset runs off the main thread.
                        withContext(Dispatchers.IO) { resetBackupRuleScope() }
                    }

                    SelectionMode.new -> {
                        AlbumPrefs.containerHolder.put(System.currentTimeMillis(),
                            UserSession.userKey("backup_from_time")
                        )
                    }

                    else -> {}
                }

                App2.stopRequested = false
                val coordinator = App2.getCoordinator()
                // started and StartRequested are set under the coordinator's lock, so other
                // holders of that lock see both changes together.
                synchronized(coordinator.lock) {
                    coordinator.started = true
                    coordinator.dispatch(AppStateEvent.StartRequested)
                }

                // Battery is checked only after the coordinator is marked started, so a low
                // battery yields a started-but-paused state rather than a refusal.
                val specialText = when {
                    App2.isLowBattery() -> BackupManager.StartMode.PAUSE_FOR_LOW_BATTERY
                    else -> BackupManager.StartMode.START_SCAN
                }

                when (specialText) {
                    BackupManager.StartMode.PAUSE_FOR_LOW_BATTERY -> App2.getCoordinator().pauseForLowBattery()
                    BackupManager.StartMode.START_SCAN -> {
                        App2.stopRequested = false
                        App2.getCoordinator().prepareScan()
                        App2.getCoordinator().startScan()
                        // The backup service is started only on the scan path, not during a
                        // low-battery pause.
                        App2.startBackupService(context)
                    }
                }

                // true is emitted on both the scan and pause paths.
                defData.backupEnabledFlow.emit(true)
            }
        } else {
            // stopBackup runs synchronously, before the coroutine that reports false.
            App2.stopBackup()
            viewModelScope.launch {
                defData.backupEnabledFlow.emit(false)
            }
        }
    }

    // 「全部」备份范围下只重置一次备份记录
    private suspend fun resetBackupRuleScope() {
        // The reset flag is stored under a per-user key; once it is true, later calls return at
        // once, so records are wiped at most once per user.
        val skipReason = if (AlbumPrefs.containerHolder.getBoolean(
                UserSession.userKey("backup_rule_scope_reset"),
                false
            )
        ) "alreadyReset=true" else null
        if (skipReason != null) {
            return
        }

        val dbManager = PhotoBackupDbManager.instance
        // With no loginInfo, both ids are null and are passed on as they are.
        val uid = UserSession.loginInfo?.uid
        val machineId = UserSession.loginInfo?.machineId
        val recordCountBefore = dbManager.getBackupRecordKeysByUidAndMachineId(uid, machineId).size

        TrimLogger.LoggerHolder.getInstance()
            .verbose("BackupHashFilterDebug", "[BackupHashFilterDebug] resetBackupRuleScope start recordCountBefore=$recordCountBefore")
        TrimLogger.LoggerHolder.getInstance()
            .verbose("BackupHashFilterDebug", "[BackupRepeatInvestigation] ruleScopeReset recordCountBefore=$recordCountBefore")

        // The start time and hash key are cleared before the records, so the next scan has neither
        // a time bound nor a stored hash.
        AlbumPrefs.containerHolder.remove(UserSession.userKey("backup_from_time"))
        AlbumPrefs.containerHolder.remove(UserSession.userKey("backup_hash_key"))

        // The records are deleted on the IO dispatcher and awaited before going on, so the flag
        // is never set before the deletion ends.
        withContext(Dispatchers.IO) {
            dbManager.deleteBackupRecordsByUidAndMachineId(uid, machineId)
        }

        // This recount only feeds the log line below.
        val recordCountAfter = dbManager.getBackupRecordKeysByUidAndMachineId(uid, machineId).size
        TrimLogger.LoggerHolder.getInstance()
            .verbose("BackupHashFilterDebug", "[BackupHashFilterDebug] resetBackupRuleScope end recordCountAfter=$recordCountAfter")
        // The flag is written last, so if the deletion throws, it stays false and the next "all"
        // toggle tries the reset again.
        AlbumPrefs.containerHolder.put(true, UserSession.userKey("backup_rule_scope_reset"))
    }
}
