package com.welririx.trimphotolib

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.pigeon.AlbumBackupStatus
import com.lorviro.app.pigeon.AlbumShareCreatePigeonModel
import com.lorviro.app.pigeon.UploadPauseReason
import com.lorviro.app.pigeon.UploadPhotoTaskDetail
import com.lorviro.app.pigeon.UploadTaskStatus
import com.lorviro.app.pigeon.UploadTaskType
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.lorviro.app.tools.LaunchRun
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import com.welririx.trimphotolib.module.init.AlbumInitActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.module.backup.BackUpWorker
import com.welririx.trimphotolib.module.backup.GalleryObserverService
import nas.NasServer
import nas.Store
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import unnamed.AlbumInitSelectStorageDialog
import unnamed.BackupManager
import unnamed.BackupNotifications
import unnamed.BackupTrigger
import unnamed.PhotoUploadHelper
import unnamed.SelectionMode
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import unnamed.BackupState

/** The photo library's upload and backup jobs, from the app's start and the Dart side's sign-in to the NAS. */
@RunWith(RobolectricTestRunner::class)
class BackupJobsTest {
    private lateinit var nas: NasServer
    private val toDart = mutableListOf<Pair<String, Any?>>()

    @Before
    fun start() {
        nas = Library.signInWithGallery(toDart)
    }

    @After
    fun stop() {
        Library.stop(nas)
    }

    @Test
    fun turningBackupOnHandsTheGallerysPicturesToTheDartSideAndItsCompletionsFinishTheRun() {
        Gallery.takePicture("IMG_0001.jpg", ByteArray(4096) { it.toByte() }) // a picture the NAS does not hold yet
        AppStart.push("backupSettingPage", null)
        val page = Library.startNext(BackupSettingActivity::class.java)

        Library.tap(page.findViewById(R.id.swBackUp)!!)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertTrue(AppStart.idleUntil { toDart.any { it.first == "addPhotoTask" } })
        val task = Library.handedToDart(toDart)
        assertEquals("IMG_0001.jpg", task[4])

        // The Dart side uploaded it and reports it done.
        @Suppress("UNCHECKED_CAST")
        DartSide.send(
            "dev.flutter.pigeon.nas.UploadTaskUpdateApi.didUpdatePhotoLibraryUploadTask",
            listOf(UploadPhotoTaskDetail(uploadId = task[0] as String, localId = task[1] as String, name = "IMG_0001.jpg",
                status = UploadTaskStatus.COMPLETED, extraInfo = task[12] as Map<String, String>)),
        )
        AppStart.idleUntil { BackupManager.currentSession().state == BackupState.Finished(1, 0) }
        assertEquals(BackupState.Finished(1, 0), BackupManager.currentSession().state)
        // The observer service's notification shows the finished run.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.backup_complete) + " 1/1", BackupNotifications.lastMessage)

        // The service (as Android creates it) watches the gallery: a picture taken later is the only one handed over.
        Robolectric.buildService(GalleryObserverService::class.java).create()
        toDart.clear()
        Gallery.takePicture("IMG_0002.jpg", ByteArray(4096) { (it * 7).toByte() })
        assertTrue(AppStart.idleUntil { toDart.any { it.first == "addPhotoTask" } })
        assertEquals(listOf("IMG_0002.jpg"), (toDart.first { it.first == "addPhotoTask" }.second as List<*>)[0].let { it as List<*> }
            .map { ((it as Map<*, *>)["list"] as List<*>)[4] })
    }

    /** The Dart side reports each picture handed to it since the last report as backed up; the names reported. */
    @Suppress("UNCHECKED_CAST")
    private fun backedUpOnTheDartSide(): List<String> {
        val handed = toDart.filter { it.first == "addPhotoTask" }
            .flatMap { ((it.second as List<*>)[0] as List<*>).map { task -> (task as Map<*, *>)["list"] as List<*> } }
        toDart.clear()
        for (task in handed) DartSide.send("dev.flutter.pigeon.nas.UploadTaskUpdateApi.didUpdatePhotoLibraryUploadTask",
            listOf(UploadPhotoTaskDetail(uploadId = task[0] as String, localId = task[1] as String, name = task[4] as String,
                status = UploadTaskStatus.COMPLETED, extraInfo = task[12] as Map<String, String>)))
        return handed.map { it[4] as String }
    }

    /** The Dart side backs up what it is handed until [count] pictures are up and the backup's scans and last run have ended. */
    private fun backedUpUntilFinished(count: Int): BackupState {
        val done = HashSet<String>()
        assertTrue(AppStart.idleUntil { done += backedUpOnTheDartSide()
            done.size == count && !BackupManager.isScanRunning() && BackupManager.currentSession().state is BackupState.Finished })
        return BackupManager.currentSession().state
    }

    @Test
    fun aSmallerRunAfterAFinishedOneEndsEverythingBackedUpWithItsOwnCounts() {
        for (n in 1..3) Gallery.takePicture("IMG_000$n.jpg", ByteArray(4096) { (it * n).toByte() })
        AppStart.push("backupSettingPage", null)
        val page = Library.startNext(BackupSettingActivity::class.java)
        LaunchRun.touch(page.findViewById(R.id.swBackUp)!!, false)
        LaunchRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm)!!, false)
        assertEquals(BackupState.Finished(3, 0), backedUpUntilFinished(3))

        // Two pictures taken later, which the backup service, as Android starts it, backs up in a run of their own.
        for (n in 4..5) Gallery.takePicture("IMG_000$n.jpg", ByteArray(4096) { (it * n).toByte() })
        Robolectric.buildService(GalleryObserverService::class.java).create()
        assertEquals(BackupState.Finished(2, 0), backedUpUntilFinished(2))
        val status = page.findViewById<TextView>(R.id.tvBackupStatus)!!
        assertTrue(AppStart.idleUntil { status.text.toString() == page.getString(R.string.no_more_backup) })
    }

    /** The names of the pictures handed to the Dart side since the last report, in the order handed. */
    private fun handedNames(): List<Any?> = toDart.filter { it.first == "addPhotoTask" }
        .flatMap { ((it.second as List<*>)[0] as List<*>).map { task -> ((task as Map<*, *>)["list"] as List<*>)[4] } }

    /** The phone's default network becomes [transport] (Wi-Fi or cellular), or is lost (null), as Android tells the app. */
    private fun network(transport: Int?) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val active = manager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance().also { if (transport != null) shadowOf(it).addTransportType(transport) }
        shadowOf(manager).setNetworkCapabilities(active, capabilities)
        for (callback in shadowOf(manager).networkCallbacks) {
            if (transport == null) callback.onLost(active) else callback.onCapabilitiesChanged(active, capabilities)
        }
        // a loss is told a moment later, unless another network took over
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** The battery's level, as Android broadcasts it. */
    private fun battery(percent: Int) = RuntimeEnvironment.getApplication().sendStickyBroadcast(
        Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100))

    /** The Dart uploader's last control status: [2] whether paused, [4] the pause's reason. */
    private fun uploaderStatus(): List<*> = ((toDart.last { it.first == "updateControlStatus" }.second as List<*>)[0] as Map<*, *>)["list"] as List<*>

    /** Backup turned on by finger over Wi-Fi with its one picture backed up, and the backup service as Android starts it. */
    private fun backedUpOverWifi(): BackupSettingActivity {
        Gallery.takePicture("PXL_0101.jpg", ByteArray(4096) { it.toByte() })
        AppStart.push("backupSettingPage", null)
        val page = Library.startNext(BackupSettingActivity::class.java)
        LaunchRun.touch(page.findViewById(R.id.swBackUp)!!, false)
        LaunchRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm)!!, false)
        assertEquals(BackupState.Finished(1, 0), backedUpUntilFinished(1))
        Robolectric.buildService(GalleryObserverService::class.java).create()
        assertTrue(AppStart.idleUntil { !BackupManager.isScanRunning() && BackupManager.currentSession().state is BackupState.Finished })
        return page
    }

    @Test
    fun aBackupWaitingForWifiGoesOnOnWifiOrOnceBackupOverMobileDataIsAllowed() {
        val page = backedUpOverWifi()
        val status = page.findViewById<TextView>(R.id.tvBackupStatus)!!
        val words = page.findViewById<TextView>(R.id.tvBackupStatusDesc)!!
        val waitingForWifi = page.getString(R.string.backup_card_status_no_wifi)
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertTrue(AppStart.idleUntil { words.text.toString() == waitingForWifi })

        // Wi-Fi back: nothing is left, and a picture taken next goes up in a run of its own.
        network(NetworkCapabilities.TRANSPORT_WIFI)
        assertTrue(AppStart.idleUntil { status.text.toString() == page.getString(R.string.no_more_backup) })
        assertEquals(BackupTrigger.NONE, BackupManager.currentPauseReason())
        Gallery.takePicture("PXL_0102.jpg", ByteArray(4096) { (it * 2).toByte() })
        assertTrue(AppStart.idleUntil { status.text.toString() == String.format(page.getString(R.string.completeProgress), 0, 1) })
        assertEquals(BackupState.Finished(1, 0), backedUpUntilFinished(1))

        // On mobile data again, the switch for backup over mobile data lets it go on: a new picture is handed on mobile data.
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertTrue(AppStart.idleUntil { words.text.toString() == waitingForWifi })
        LaunchRun.touch(page.findViewById(R.id.sbMobileNetWork)!!, false)
        assertTrue(AppStart.idleUntil { status.text.toString() == page.getString(R.string.no_more_backup) })
        Gallery.takePicture("PXL_0103.jpg", ByteArray(4096) { (it * 3).toByte() })
        assertTrue(AppStart.idleUntil { handedNames() == listOf("PXL_0103.jpg") })
    }

    @Test
    fun aBackupGoingUpOnMobileDataTellsTheUserItUsesMobileData() {
        val page = backedUpOverWifi()
        val tip = page.getString(R.string.mobile_network_backup_tips)
        // Over Wi-Fi the tip is not shown.
        assertFalse(ShadowToast.showedToast(tip))
        val status = page.findViewById<TextView>(R.id.tvBackupStatus)!!
        val words = page.findViewById<TextView>(R.id.tvBackupStatusDesc)!!
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertTrue(AppStart.idleUntil { words.text.toString() == page.getString(R.string.backup_card_status_no_wifi) })
        LaunchRun.touch(page.findViewById(R.id.sbMobileNetWork)!!, false)
        assertTrue(AppStart.idleUntil { status.text.toString() == page.getString(R.string.no_more_backup) })

        // A new picture goes up on mobile data: the tip says so.
        Gallery.takePicture("PXL_0103.jpg", ByteArray(4096) { (it * 3).toByte() })
        assertTrue(AppStart.idleUntil { handedNames() == listOf("PXL_0103.jpg") })
        assertTrue(AppStart.idleUntil { ShadowToast.showedToast(tip) })
    }

    @Test
    fun aPictureTakenWhileSomethingHoldsTheBackupIsHandedOnceWhenThatClears() {
        val page = backedUpOverWifi()
        val status = page.findViewById<TextView>(R.id.tvBackupStatus)!!
        val words = page.findViewById<TextView>(R.id.tvBackupStatusDesc)!!
        // The battery at 10 % with energy saving on, mobile data with backup over it off, no network; each cleared.
        val holds = listOf(
            Triple({ battery(10) }, R.string.backup_card_status_energy, { battery(50) }),
            Triple({ network(NetworkCapabilities.TRANSPORT_CELLULAR) }, R.string.backup_card_status_no_wifi, { network(NetworkCapabilities.TRANSPORT_WIFI) }),
            Triple({ network(null) }, R.string.backup_card_status_offline, { network(NetworkCapabilities.TRANSPORT_WIFI) }),
        )
        for ((n, hold) in holds.withIndex()) {
            val (held, heldWords, cleared) = hold
            held()
            assertTrue(AppStart.idleUntil { words.text.toString() == page.getString(heldWords) })
            val name = "PXL_010${n + 3}.jpg"
            Gallery.takePicture(name, ByteArray(4096) { (it * (n + 3)).toByte() })
            assertFalse(AppStart.idleUntil(3_000) { handedNames().isNotEmpty() })
            assertEquals(page.getString(heldWords), words.text.toString())

            cleared()
            assertTrue(AppStart.idleUntil { status.text.toString() == String.format(page.getString(R.string.completeProgress), 0, 1) })
            assertTrue(AppStart.idleUntil { handedNames().isNotEmpty() && !BackupManager.isScanRunning() })
            assertEquals(listOf(name), handedNames())
            assertEquals(BackupState.Finished(1, 0), backedUpUntilFinished(1))
        }
    }

    @Test
    fun tryAgainOnABackupPausedForTheBatteryTurnsEnergySavingOffAndHandsWhatWaits() {
        val page = backedUpOverWifi()
        battery(10)
        assertTrue(AppStart.idleUntil { page.findViewById<TextView>(R.id.tvBackupStatusDesc)!!.text.toString() == page.getString(R.string.backup_card_status_energy) })
        toDart.clear()
        Gallery.takePicture("PXL_0102.jpg", ByteArray(4096) { (it * 2).toByte() })
        // the picture's run finds the backup held and tells the uploader paused again, before the user taps
        assertTrue(AppStart.idleUntil { toDart.any { it.first == "updateControlStatus" } })
        LaunchRun.touch(page.findViewById(R.id.tvReTry)!!, false)
        assertTrue(AppStart.idleUntil { handedNames() == listOf("PXL_0102.jpg") })
        assertFalse(BackupManager.currentSession().settings.pauseWhenBatteryLow)
        // The Dart uploader is told the backup goes on, not paused.
        assertEquals(false, uploaderStatus()[2])
    }

    @Test
    fun saveBatteryTurnedOffAtALowBatteryLetsTheBackupGoOnAndTurnedOnAgainPausesItUntilTheBatteryRecovers() {
        val page = backedUpOverWifi()
        val words = page.findViewById<TextView>(R.id.tvBackupStatusDesc)!!
        val saveBattery = page.findViewById<View>(R.id.swEnergySaving)!!
        val pausedForTheBattery = page.getString(R.string.backup_card_status_energy)
        battery(10)
        assertTrue(AppStart.idleUntil { words.text.toString() == pausedForTheBattery })
        Gallery.takePicture("PXL_0103.jpg", ByteArray(4096) { (it * 3).toByte() })
        assertFalse(AppStart.idleUntil(3_000) { handedNames().isNotEmpty() })

        // turned off: the picture waiting is handed once and the uploader goes on
        LaunchRun.touch(saveBattery, false)
        assertTrue(AppStart.idleUntil { handedNames().isNotEmpty() && !BackupManager.isScanRunning() })
        assertEquals(listOf("PXL_0103.jpg"), handedNames())
        assertTrue(AppStart.idleUntil { page.findViewById<TextView>(R.id.tvBackupStatus)!!.text.toString() == String.format(page.getString(R.string.completeProgress), 0, 1) })
        assertEquals(BackupTrigger.NONE, BackupManager.currentPauseReason())
        assertEquals(false, uploaderStatus()[2])

        // turned on again during the upload: paused for the battery, and the uploader told so, until 50 %
        LaunchRun.touch(saveBattery, false)
        assertTrue(AppStart.idleUntil { words.text.toString() == pausedForTheBattery })
        assertEquals(BackupTrigger.LOW_BATTERY, BackupManager.currentPauseReason())
        assertEquals(true, uploaderStatus()[2])
        battery(50)
        // the recovery's run hands the picture again, to a new session of the uploader, which is told to go on
        assertTrue(AppStart.idleUntil { handedNames() == listOf("PXL_0103.jpg", "PXL_0103.jpg") && !BackupManager.isScanRunning() })
        assertEquals(BackupTrigger.NONE, BackupManager.currentPauseReason())
        assertEquals(false, uploaderStatus()[2])
        assertEquals(BackupState.Finished(1, 0), backedUpUntilFinished(1))
    }

    /** [backedUpOverWifi], then a new picture handed to the Dart uploader, its upload not yet done. */
    private fun uploadingANewPicture(): BackupSettingActivity {
        val page = backedUpOverWifi()
        Gallery.takePicture("PXL_0103.jpg", ByteArray(4096) { (it * 3).toByte() })
        assertTrue(AppStart.idleUntil { handedNames() == listOf("PXL_0103.jpg") && !BackupManager.isScanRunning() })
        assertTrue(AppStart.idleUntil { page.findViewById<TextView>(R.id.tvBackupStatus)!!.text.toString() == String.format(page.getString(R.string.completeProgress), 0, 1) })
        return page
    }

    @Test
    fun aBatteryFallingLowDuringAnUploadPausesTheDartUploaderForTheBatteryUntilItRecovers() {
        val page = uploadingANewPicture()
        battery(10)
        assertTrue(AppStart.idleUntil { page.findViewById<TextView>(R.id.tvBackupStatusDesc)!!.text.toString() == page.getString(R.string.backup_card_status_energy) })
        assertEquals(BackupTrigger.LOW_BATTERY, BackupManager.currentPauseReason())
        // paused, and for the battery
        assertEquals(listOf(true, UploadPauseReason.LOW_BATTERY.raw), uploaderStatus().let { listOf(it[2], it[4]) })
        battery(50)
        assertTrue(AppStart.idleUntil { handedNames() == listOf("PXL_0103.jpg", "PXL_0103.jpg") && !BackupManager.isScanRunning() })
        assertEquals(false, uploaderStatus()[2])
        assertEquals(BackupState.Finished(1, 0), backedUpUntilFinished(1))
    }

    @Test
    fun turningBackupOffDuringAnUploadClosesTheDartUploadersPlanAndDropsItsTask() {
        val page = uploadingANewPicture()
        val plan = (toDart.last { it.first == "addPhotoTask" }.second as List<*>)[2]
        toDart.clear()
        LaunchRun.touch(page.findViewById(R.id.swBackUp)!!, false)
        assertTrue(AppStart.idleUntil { BackupManager.currentSession().state == BackupState.Idle && toDart.any { it.first == "closeAutoPhotoBackup" } })
        assertEquals(listOf(plan), toDart.last { it.first == "closeAutoPhotoBackup" }.second)
        assertTrue(PhotoUploadHelper.taskQueues.trackedTasks.isEmpty())
    }

    @Test
    fun eachPictureTakenWhileTheBackupServiceRunsGoesUpInTheRunItsGalleryObserverAsksFor() {
        AppStart.push("backupSettingPage", null)
        val page = Library.startNext(BackupSettingActivity::class.java)
        LaunchRun.touch(page.findViewById(R.id.swBackUp)!!, false)
        LaunchRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm)!!, false)
        Robolectric.buildService(GalleryObserverService::class.java).create()
        assertTrue(AppStart.idleUntil { !BackupManager.isScanRunning() && BackupManager.currentSession().state is BackupState.Finished })

        // Pictures taken one after another, each announced by the gallery under its own item URI.
        val status = page.findViewById<TextView>(R.id.tvBackupStatus)!!
        for (n in 1..2) {
            Gallery.takePicture("IMG_000$n.jpg", ByteArray(4096) { (it * n).toByte() })
            assertTrue(AppStart.idleUntil { status.text.toString() == String.format(page.getString(R.string.completeProgress), 0, 1) })
            // the Dart side reports once the run has handed the picture and no run scans, as below
            assertTrue(AppStart.idleUntil { handedNames() == listOf("IMG_000$n.jpg") && !BackupManager.isScanRunning() })
            assertEquals(BackupState.Finished(1, 0), backedUpUntilFinished(1))
            assertTrue(AppStart.idleUntil { status.text.toString() == page.getString(R.string.no_more_backup) })
        }
        // One taken while a run scans (it waits for the NAS's answer) goes up in one more run after it.
        synchronized(nas.store) {
            Gallery.takePicture("IMG_0003.jpg", ByteArray(4096) { (it * 3).toByte() })
            assertTrue(AppStart.idleUntil { Thread.getAllStackTraces().keys.any { it.name == "nas-stand-in" && it.state == Thread.State.BLOCKED } })
            Gallery.takePicture("IMG_0004.jpg", ByteArray(4096) { (it * 4).toByte() })
        }
        // The Dart side reports once the runs have handed both and ended, so no report comes while a run scans.
        val handed = { toDart.filter { it.first == "addPhotoTask" }
            .flatMap { ((it.second as List<*>)[0] as List<*>).map { task -> ((task as Map<*, *>)["list"] as List<*>)[4] } } }
        assertTrue(AppStart.idleUntil(30_000) { handed().containsAll(listOf("IMG_0003.jpg", "IMG_0004.jpg")) && !BackupManager.isScanRunning() })
        assertTrue(backedUpUntilFinished(2) is BackupState.Finished)
        assertTrue(AppStart.idleUntil { status.text.toString() == page.getString(R.string.no_more_backup) })
    }

    @Test
    fun onlyNewPhotosAndVideosLeavesThePicturesTakenBeforeBackupWasTurnedOn() {
        Gallery.takePicture("IMG_0001.jpg", ByteArray(4096) { it.toByte() })
        AppStart.push("backupSettingPage", null)
        val page = Library.startNext(BackupSettingActivity::class.java)
        page.findViewById<View>(R.id.layoutBackUpRule)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layoutBackUpNew)!!.performClick()

        Library.tap(page.findViewById(R.id.swBackUp)!!)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm)!!.performClick()
        // The run ends with nothing to upload; the picture is not handed to the Dart side.
        val handed = { toDart.filter { it.first == "addPhotoTask" } }
        assertTrue(AppStart.idleUntil { BackupManager.currentSession().state is BackupState.Finished || handed().isNotEmpty() })
        assertEquals(emptyList<Any>(), handed())
    }

    /** The rule dialog opened again marks the rule chosen before, and All photos taken there switches the rule back. */
    @Test
    fun theBackupRuleDialogOpenedAgainMarksTheChosenRuleAndSwitchesBackToAllPhotos() {
        AppStart.push("backupSettingPage", null)
        val page = Library.startNext(BackupSettingActivity::class.java)
        page.findViewById<View>(R.id.layoutBackUpRule)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.layoutBackUpNew)!!.performClick()

        page.findViewById<View>(R.id.layoutBackUpRule)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.tvNewCheck, R.id.tvAllCheck).map { dialog.findViewById<View>(it)!!.visibility })
        dialog.findViewById<View>(R.id.layoutBackUpAll)!!.performClick()
        assertEquals(SelectionMode.all, BackupManager.currentRule())
    }

    @Test
    fun signingInBindsTheGalleryObserverWhichSchedulesTheBackupCheckInPlaceOfAnOlderVersions() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(shadowOf(app).boundServiceConnections.contains(BackupManager.binder().connection))
        assertEquals(GalleryObserverService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        // An older version of the app, backup on, scheduled its check without the unique tag, as "periodic_worker".
        AppStart.push("backupSettingPage", null)
        val page = Library.startNext(BackupSettingActivity::class.java)
        LaunchRun.touch(page.findViewById(R.id.swBackUp)!!, false)
        LaunchRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm)!!, false)
        val works = WorkManager.getInstance(app)
        val old = PeriodicWorkRequestBuilder<BackUpWorker>(1, TimeUnit.HOURS).build()
        works.enqueueUniquePeriodicWork("periodic_worker", ExistingPeriodicWorkPolicy.KEEP, old).result.get()

        Robolectric.buildService(GalleryObserverService::class.java).create()
        assertTrue(AppStart.idleUntil { works.getWorkInfoById(old.id).get()?.state == WorkInfo.State.CANCELLED })
        val checks = { works.getWorkInfosByTag(BackUpWorker::class.java.name).get().filterNot { it.state.isFinished } }
        assertTrue(AppStart.idleUntil { checks().isNotEmpty() })
        val check = checks().single()
        assertTrue(check.tags.contains("trim_photo_backup_periodic_unique_v1"))
        assertEquals(TimeUnit.MINUTES.toMillis(40), check.periodicityInfo?.repeatIntervalMillis)

        // The service's next start and the check's own run (which enqueues the check again), as WorkManager runs it,
        // leave that one check.
        Robolectric.buildService(GalleryObserverService::class.java).create()
        val wm = WorkManagerImpl.getInstance(app)
        val run = WorkerParameters(check.id, Data.EMPTY, check.tags, WorkerParameters.RuntimeExtras(), 0, 0, wm.configuration.executor,
            Dispatchers.Default, wm.workTaskExecutor, wm.configuration.workerFactory, WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor),
            WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
        assertEquals(ListenableWorker.Result.success(), runBlocking { BackUpWorker(app, run).doWork() })
        assertFalse(AppStart.idleUntil(2_000) { checks().map { it.id } != listOf(check.id) })
    }

    @Test
    fun picturesPickedFromThePhoneAreHandedToTheDartSideForUpload() {
        Gallery.takePicture("IMG_0002.jpg")
        // The picker opens from an album of the photo library.
        Library.openLibrary()
        val picker = Library.start(SelectLocalPhotoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SelectLocalPhotoActivity::class.java).putExtra("album_id", 1L).putExtra("album_name", "Trip"))
        // The date group's check box selects the day's pictures.
        val list = picker.findViewById<RecyclerView>(R.id.rvLocalPhotos)!!
        AppStart.idleUntil { list.findViewById<View>(R.id.ivGroupCheckbox) != null }
        list.findViewById<View>(R.id.ivGroupCheckbox)!!.performClick()
        picker.findViewById<View>(R.id.tvUpload)!!.performClick()

        assertTrue(AppStart.idleUntil { toDart.any { it.first == "addPhotoTask" } })
        val task = Library.handedToDart(toDart)
        assertEquals("IMG_0002.jpg", task[5])
        // Its take time is the picture's EXIF DateTimeOriginal (2024:07:14 10:30:00 on the phone's clock, moved by
        // China's UTC offset), not its file time.
        val exifTime = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse("2024:07:14 10:30:00")!!.time + TimeUnit.HOURS.toMillis(8)
        assertEquals(exifTime.toString(), (task[12] as Map<*, *>)["takeTime"])
        assertEquals(UploadTaskType.MANUAL.raw, (toDart.first { it.first == "addPhotoTask" }.second as List<*>)[1])
    }

    @Test
    fun localOnAnAlbumPageOpensThePhonesPickerWhosePicturesGoToTheDartSideForThatAlbum() {
        Gallery.takePicture("IMG_0003.jpg")
        nas.nasPost("album/create", """{"album_name":"Trip","ids":[1],"displayType":1}""")
        Library.albumsTab(Library.openLibrary()).binding.rvAlbums.tap(0)
        val album = Library.startNext(AlbumDetailActivity::class.java)
        assertTrue(AppStart.idleUntil { album.dateFragment?.view != null })

        // "add photos", then "Local": the media permission is granted, so the phone's picker opens for the album
        album.findViewById<View>(R.id.tvAddPhoto)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvFromLocal)!!.performClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val asked = generateSequence { shadowOf(album).nextStartedActivityForResult?.intent }.first { it.component?.className == SelectLocalPhotoActivity::class.java.name }
        val picker = Library.open(SelectLocalPhotoActivity::class.java, asked)
        val list = picker.findViewById<RecyclerView>(R.id.rvLocalPhotos)!!
        AppStart.idleUntil { list.findViewById<View>(R.id.ivGroupCheckbox) != null }
        list.findViewById<View>(R.id.ivGroupCheckbox)!!.performClick()
        picker.findViewById<View>(R.id.tvUpload)!!.performClick()

        assertTrue(AppStart.idleUntil { toDart.any { it.first == "addPhotoTask" } })
        assertEquals("IMG_0003.jpg", Library.handedToDart(toDart)[5])
        assertTrue(toDart.first { it.first == "addPhotoTask" }.toString().contains("Trip"))
    }

    @Test
    fun thePhotoLibraryReportsTheTaskPanelsBackupStatusToTheDartSide() {
        val statuses = mutableListOf<Any?>()
        DartSide.answer("dev.flutter.pigeon.nas.AlbumTaskQueuePlugin.syncBackupStatus") { statuses += it; listOf(null) }
        Library.openLibrary()

        assertTrue(AppStart.idleUntil { statuses.isNotEmpty() })
        // Backup is off and the NAS runs no task: not started, no task, no progress.
        assertEquals(listOf(AlbumBackupStatus.UN_START.raw, null, 0.0), statuses.first())
    }

    @Test
    fun aShareCreatedOnTheDartSidesPageReloadsTheAlbumsFromTheNas() {
        nas.store.albums[76L] = Store.Album().apply { id = 76L; name = "Home" }
        val library = Library.openLibrary()
        val albums = library.albumsFragment!!.albumFragment
        assertTrue(AppStart.idleUntil { albums.adapter?.items?.any { it.albumId == 76L } == true })

        // The share page (Flutter) made a shared album on the NAS from the chosen pictures and confirms it.
        nas.store.albums[77L] = Store.Album().apply { id = 77L; name = "Trip"; items += nas.store.items.keys.first() }
        DartSide.send("dev.flutter.pigeon.nas.AlbumSharePermApi.onShareConfirmCreate",
            listOf(AlbumShareCreatePigeonModel(albumName = "Trip", albumId = 77L, shared = 1L)))

        assertTrue(AppStart.idleUntil { albums.adapter!!.items.any { it.albumId == 77L } })
    }

    /** In the storage step shown: a finger on the pool at [position], then on Confirm. */
    private fun pickPool(position: Int) {
        val storage = ShadowDialog.getLatestDialog() as AlbumInitSelectStorageDialog
        assertTrue(storage.isShowing)
        LaunchRun.touch(storage.findViewById<RecyclerView>(R.id.mRvPools)!!.getChildAt(position), false)
        LaunchRun.touch(storage.findViewById(R.id.tvConfirm)!!, false)
    }

    @Test
    fun firstRunSetupOffersTheNasDefaultBackupFolderInitialisesTheAiAndEntersThePhotoLibrary() {
        nas.store.pools["vol2"] = 1L shl 30 // a second pool, 1 GB free
        AppStart.push("photoInit", null)
        val setup = Library.startNext(AlbumInitActivity::class.java)
        assertTrue(AppStart.idleUntil { setup.selectedPath == "/Photos/Backup" && setup.selectedPool?.name == "pool1" })

        // By finger: Next shows the storage step; the second pool, with less than 20 GB free, turns Enter off.
        LaunchRun.touch(setup.findViewById(R.id.layoutNext)!!, false)
        pickPool(1)
        assertEquals("vol2", setup.selectedPool?.name)
        assertEquals(View.VISIBLE, setup.binding.tvStorageNoAvaliable.visibility)
        LaunchRun.touch(setup.findViewById(R.id.layoutEnter)!!, false)
        assertEquals(View.VISIBLE, setup.binding.tvEnter.visibility)
        // The storage row: back to the first pool, and Enter.
        LaunchRun.touch(setup.findViewById(R.id.pllSelectStorage)!!, false)
        pickPool(0)
        assertEquals(View.GONE, setup.binding.tvStorageNoAvaliable.visibility)
        LaunchRun.touch(setup.findViewById(R.id.layoutEnter)!!, false)
        var next: Intent? = null
        assertTrue(AppStart.idleUntil { next = next ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null })
        assertEquals(PhotoActivity::class.java.name, next?.component?.className)
        assertTrue(nas.store.aiInitialized)
    }
}
