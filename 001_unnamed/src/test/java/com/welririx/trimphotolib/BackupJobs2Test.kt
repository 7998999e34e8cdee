package com.welririx.trimphotolib

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.pigeon.AlbumBackupStatus
import com.lorviro.app.pigeon.UploadPhotoTaskDetail
import com.lorviro.app.pigeon.UploadTaskStatus
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.lorviro.app.tools.LaunchRun
import com.welririx.trimphotolib.module.backup.BackupSettingActivity
import com.welririx.trimphotolib.module.init.AlbumInitActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.BackupManager
import unnamed.BackupState
import unnamed.EngineBindingHolder
import unnamed.PlatformRouteSettings
import java.util.concurrent.TimeUnit

/** The photo library's task panel and first-run setup, from the app's start and the Dart side's sign-in to the NAS. */
@RunWith(RobolectricTestRunner::class)
class BackupJobs2Test {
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

    /** Opens the photo library and taps its task ring with a finger: the panel's task list. */
    private fun openPanel(): RecyclerView {
        val library = Library.openLibrary()
        Library.tap(library.findViewById(R.id.layoutBackUp)!!)
        ShadowLooper.idleMainLooper()
        return ShadowDialog.getLatestDialog().findViewById(R.id.mRvTask)!!
    }

    /** The panel polls the NAS every 5 s: the clock moves on while the test waits. */
    private fun RecyclerView.rowWith(id: Int): View? {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        measure(0, 0); layout(0, 0, 1080, 2000)
        return findViewById(id)
    }

    @Test
    fun theTaskRingOpensThePanelListingTheNasTasksAndARunningTaskIsCancelled() {
        nas.nasPost("ai-base/init", """{"dataVol":1}""") // the AI's face recognition over the library: a running task
        val list = openPanel()
        assertTrue(AppStart.idleUntil { list.rowWith(R.id.tvAction) != null })
        val task = nas.store.tasks.values.single()
        assertEquals("face_rec", task.type)
        // while it detects, its row reads its count
        val status = (list.rowWith(R.id.tvTaskStatus) as TextView).text.toString()
        assertTrue(status, Regex("\\d+ of ${task.total} done").matches(status))

        list.rowWith(R.id.tvAction)!!.performClick()
        assertTrue(AppStart.idleUntil { task.canceled })
    }

    /** Two NAS tasks made a second apart: the panel lists the newer first, and reading their times prints no parse error. */
    @Test
    fun thePanelListsTheNasTasksNewestFirst() {
        nas.nasPost("ai-base/init", """{"dataVol":1}""") // face recognition
        Thread.sleep(1000) // the NAS gives a task's time to the second
        nas.nasPost("photo/folder/add", """{"folder_path":"/Photos/More"}""") // a folder scan, a second later
        val errors = java.io.ByteArrayOutputStream()
        val err = System.err
        System.setErr(java.io.PrintStream(errors, true))
        val names = try {
            val list = openPanel()
            assertTrue(AppStart.idleUntil { list.rowWith(R.id.tvAction) != null && list.childCount > 2 })
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvTaskName)?.text?.toString() }
        } finally {
            System.setErr(err)
        }
        assertEquals(listOf("Scanning folders", "Face recognition"), names)
        assertTrue("ParseException" !in errors.toString())
    }

    /** A task that failed on the NAS (a picture that is not in the recycle bin, deleted for good): tapping its row in the panel opens its details, which list the failed items. */
    private fun failureDetails(): Triple<RecyclerView, android.app.Dialog, RecyclerView> {
        nas.nasPost("recycle-bin/delete", """{"ids":[1]}""")
        val list = openPanel()
        assertTrue(AppStart.idleUntil { list.rowWith(R.id.tvAction) != null })
        // The details ask the NAS for the list before their window attaches (the next frame) and take only the answers
        // that come after: the NAS answers after that frame, as it does a phone.
        val details = synchronized(nas.store) {
            list.rowWith(R.id.tvAction)!!.performClick()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            ShadowDialog.getLatestDialog()
        }
        val failures = details.findViewById<RecyclerView>(R.id.mRvTask)!!
        assertTrue(AppStart.idleUntil { failures.rowWith(R.id.tvRestart) != null })
        return Triple(list, details, failures)
    }

    @Test
    fun aFailedTasksDetailsListItsItemsAndRetryAllRunsThemAgainOnTheNas() {
        val (_, details, failures) = failureDetails()
        val task = nas.store.tasks.values.single()
        // The picture is in the recycle bin by now: retrying the task deletes it for good.
        nas.nasPost("recycle-bin/add", """{"ids":[1]}""")
        details.findViewById<View>(R.id.tvRetryAll)!!.performClick()
        assertTrue(AppStart.idleUntil { failures.rowWith(R.id.tvRestart) == null && task.success == 1 })
        assertTrue(1L !in nas.store.items)
    }

    @Test
    fun aFailedItemIgnoredInTheDetailsIsSkippedOnTheNasAndClearDoneRemovesTheFinishedTask() {
        val (list, details, failures) = failureDetails()
        failures.rowWith(R.id.tvIgnore)!!.performClick()
        // The NAS no longer lists the item among the task's failures.
        assertTrue(AppStart.idleUntil { failures.rowWith(R.id.tvIgnore) == null })
        details.dismiss()
        assertTrue(AppStart.idleUntil { list.rowWith(R.id.layoutClearDone)?.isShown == true })
        list.rowWith(R.id.layoutClearDone)!!.performClick()
        assertTrue(AppStart.idleUntil { nas.store.tasks.isEmpty() && list.rowWith(R.id.tvAction) == null })
    }

    /** Turns backup on from its settings page with one new picture; the Dart side reports its upload in [status]. */
    private fun backUpOnePicture(status: UploadTaskStatus): List<Any?> {
        Gallery.takePicture("IMG_0001.jpg", ByteArray(4096) { it.toByte() })
        AppStart.push("backupSettingPage", null)
        val setting = Library.startNext(BackupSettingActivity::class.java)
        val switch = setting.findViewById<View>(R.id.swBackUp)!!
        Library.tap(switch)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertTrue(AppStart.idleUntil { toDart.any { it.first == "addPhotoTask" } })
        val task = Library.handedToDart(toDart)
        @Suppress("UNCHECKED_CAST")
        DartSide.send("dev.flutter.pigeon.nas.UploadTaskUpdateApi.didUpdatePhotoLibraryUploadTask",
            listOf(UploadPhotoTaskDetail(uploadId = task[0] as String, localId = task[1] as String, name = "IMG_0001.jpg",
                status = status, extraInfo = task[12] as Map<String, String>)))
        toDart.clear()
        return task
    }

    @Test
    fun theNoticeOfABackedUpPictureTakesItsTakeTimeAndPhoneAlbumFromTheQueuedRecordWhenTheCallbackLacksThem() {
        val task = backUpOnePicture(UploadTaskStatus.RUNNING)
        @Suppress("UNCHECKED_CAST")
        val queued = task[12] as Map<String, String>
        DartSide.send("dev.flutter.pigeon.nas.UploadTaskUpdateApi.didUploadPhotoPostProcessing",
            listOf(UploadPhotoTaskDetail(uploadId = task[0] as String, localId = task[1] as String, name = "IMG_0001.jpg",
                status = UploadTaskStatus.COMPLETED, extraInfo = queued - "createTime" - "parentName")))

        assertTrue(AppStart.idleUntil { nas.store.uploads.isNotEmpty() })
        val notice = nas.store.uploads.single()
        assertEquals(queued.getValue("createTime"), notice["createTime"])
        assertEquals("[\"${queued.getValue("parentName")}\"]", notice["deviceAlbums"])
    }

    private val statuses = mutableListOf<List<*>>()

    private fun listenToTheRing() =
        DartSide.answer("dev.flutter.pigeon.nas.AlbumTaskQueuePlugin.syncBackupStatus") { statuses += it as List<*>; listOf(null) }

    @Test
    fun aBackupThatFailedOnTheDartSideIsRetriedFromThePanelsBackupCard() {
        listenToTheRing()
        backUpOnePicture(UploadTaskStatus.FAIL)
        assertTrue(AppStart.idleUntil { BackupManager.currentSession().state is BackupState.FinishedWithPending })

        // The photo library's task ring tells the Dart side the backup failed; its panel's backup card offers a retry.
        val list = openPanel()
        assertTrue(AppStart.idleUntil { statuses.lastOrNull()?.first() == AlbumBackupStatus.FAIL.raw })
        assertTrue(AppStart.idleUntil { list.rowWith(R.id.tvReTry)?.visibility == View.VISIBLE })
        list.rowWith(R.id.tvReTry)!!.performClick()
        assertTrue(AppStart.idleUntil { toDart.any { it.first == "addPhotoTask" } })
        assertEquals("IMG_0001.jpg", Library.handedToDart(toDart)[4])
    }

    @Test
    fun theRingSendsTheRunningBackupToTheDartSideOnceItsHalfSecondHasPassed() {
        listenToTheRing()
        backUpOnePicture(UploadTaskStatus.RUNNING)
        Library.openLibrary()
        // The backup's progress goes to the Dart side at most twice a second.
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); statuses.isNotEmpty() })
        assertEquals(listOf(AlbumBackupStatus.DOING.raw, null), statuses.last().take(2))
    }

    @Test
    fun firstRunSetupTakesTheBackupFolderChosenOnTheDartSidesPageAndEntersThePhotoLibrary() {
        // The Dart side shows NAS paths as the user sees them.
        DartSide.answer("dev.flutter.pigeon.nas.NasPathTranslatePigeonApi.pathTranslate") { listOf("My photos" + (it as List<*>)[0]) }
        AppStart.push("photoInit", null)
        val setup = Library.startNext(AlbumInitActivity::class.java)
        val shown = setup.findViewById<TextView>(R.id.tvBackupPath)!!
        assertTrue(AppStart.idleUntil { shown.text.toString() == "My photos/Photos/Backup" })

        // By finger: the folder row opens the Dart side's folder page over the setup; the page answers with the chosen folder.
        LaunchRun.touch(setup.findViewById(R.id.pllSelect)!!, false)
        AppStart.idleUntil { EngineBindingHolder.state?.moduleName == "/backupSelectPathPage" }
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didUpdateRouteSettings",
            listOf(PlatformRouteSettings(uuid = EngineBindingHolder.state!!.hostId, name = "/backupSelectPathPage"), mapOf("path" to "/Photos/Trip")))
        assertTrue(AppStart.idleUntil { shown.text.toString() == "My photos/Photos/Trip" })
        // "Use the default" goes back to the NAS's default folder.
        LaunchRun.touch(setup.findViewById(R.id.tvReset)!!, false)
        assertTrue(AppStart.idleUntil { shown.text.toString() == "My photos/Photos/Backup" })

        // Enter, with the folder page still open.
        LaunchRun.touch(setup.findViewById(R.id.layoutEnter)!!, false)
        var next: Intent? = null
        assertTrue(AppStart.idleUntil { next = next ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null })
        assertEquals(PhotoActivity::class.java.name, next?.component?.className)
        // The chosen folder is this phone's backup folder on the NAS.
        assertTrue(AppStart.idleUntil { "/Photos/Backup" in nas.store.folders })
        // Android destroys the finished setup, and the folder page over it, which closes without a fault.
        Library.closePages()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
