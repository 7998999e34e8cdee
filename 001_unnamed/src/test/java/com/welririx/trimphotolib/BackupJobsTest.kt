package com.welririx.trimphotolib

import android.view.MotionEvent
import android.view.View
import com.lorviro.app.pigeon.UploadPhotoTaskDetail
import com.lorviro.app.pigeon.UploadTaskStatus
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.tencent.mmkv.MMKV
import androidx.work.WorkManager
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import com.welririx.trimphotolib.module.backup.GalleryObserverService
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.BackupManager
import java.util.concurrent.TimeUnit
import unnamed.BackupState

/** The photo library's upload and backup jobs, from the app's start and the Dart side's sign-in to the NAS. */
@RunWith(RobolectricTestRunner::class)
class BackupJobsTest {
    private lateinit var nas: NasServer
    private val toDart = mutableListOf<Pair<String, Any?>>()

    @Before
    fun start() {
        Gallery.install()
        // The Dart side keeps the signed-in user in the shared store.
        MMKV.defaultMMKV().encode("login_info", "{\"uid\":\"1000\",\"machineId\":\"nas-1\",\"account\":\"me\"}")
        nas = AppStart.signIn()
        for (m in listOf("addPhotoTask", "startAutoPhotoBackup", "closeAutoPhotoBackup", "removePhotoTasks", "updateControlStatus")) {
            DartSide.answer("dev.flutter.pigeon.nas.UploadAddTaskApi.$m") { toDart += m to it; listOf(null) }
        }
    }

    @After
    fun stop() = AppStart.stop(nas)

    private fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun turningBackupOnHandsTheGallerysPicturesToTheDartSideAndItsCompletionsFinishTheRun() {
        Gallery.takePicture("IMG_0001.jpg", ByteArray(4096) { it.toByte() }) // a picture the NAS does not hold yet
        AppStart.push("backupSettingPage", null)
        val page = Robolectric.buildActivity(BackupSettingActivity::class.java, AppStart.nextStarted()).setup().get()

        tap(page.findViewById(R.id.swBackUp)!!)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertTrue(AppStart.idleUntil { toDart.any { it.first == "addPhotoTask" } })
        @Suppress("UNCHECKED_CAST")
        val task = (((toDart.first { it.first == "addPhotoTask" }.second as List<Any?>)[0] as List<Any?>)[0] as Map<String, Any?>)["list"] as List<Any?>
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
    }

    @Test
    fun signingInBindsTheGalleryObserverWhichSchedulesTheBackupCheck() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(shadowOf(app).boundServiceConnections.contains(BackupManager.binder().connection))
        assertEquals(GalleryObserverService::class.java.name, shadowOf(app).nextStartedService.component?.className)

        Robolectric.buildService(GalleryObserverService::class.java).create()
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(BackupManager.PERIODIC_WORK_NAME).get()
        assertEquals(TimeUnit.MINUTES.toMillis(40), work.single().periodicityInfo?.repeatIntervalMillis)
    }
}
