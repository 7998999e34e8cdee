package com.welririx.trimphotolib

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.tencent.mmkv.MMKV
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.LayoutMediaDetailBinding
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.module.preview.views.PreviewDragImageLayout
import nas.NasServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AlbumFragment
import unnamed.AppInitializer
import unnamed.AppStateEvent
import unnamed.BackupLifecycleCoordinator
import unnamed.BackupManager
import unnamed.PhotosFragment
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Test helper: the photo library's pages started from the app's start, closed again after each test. */
object Library {
    private val started = mutableListOf<ActivityController<*>>()

    /** Starts [type] on [intent]; it closes in [closePages]. */
    fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()

    /** The activity that the app started last. */
    fun <T : Activity> startNext(type: Class<T>): T = start(type, AppStart.nextStarted())

    /** The activity that the app started last, checked to be [type]. */
    fun <T : Activity> open(type: Class<T>, intent: Intent = AppStart.nextStarted()): T {
        assertEquals(type.name, intent.component?.className)
        return start(type, intent)
    }

    fun openLibrary(): PhotoActivity {
        AppStart.push("photoLibrary", null)
        return startNext(PhotoActivity::class.java)
    }

    /** Runs [block] while [page] lies under another full-screen page (paused and stopped, as Android leaves it), then brings it back. */
    fun <T> covered(page: Activity, block: () -> T): T {
        val controller = started.single { it.get() === page }
        controller.pause().stop()
        return block().also { controller.restart().resume() }
    }

    /** [page] made again as Android makes it when the screen turns (its state saved and brought back); the new page. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> turned(page: T): T = started.single { it.get() === page }.recreate().get() as T

    /** The pages close, last first (their views leave the skin service's observers only when they detach). */
    fun closePages() {
        started.reversed().forEach { it.pause().stop().destroy() }
        started.clear()
    }

    fun stop(nas: NasServer) {
        closePages()
        // The backup session ends with the test, as with the app's process: the next test's runs count from zero and
        // their finished runs' notices show.
        BackupManager.coordinator().dispatch(AppStateEvent.StopRequested(0, 0L))
        BackupManager.controller().deliveredPayloads.delivered.clear()
        AppStart.stop(nas)
        // A backup check still being scheduled finishes on this main loop, as in the app's process: Robolectric drops the
        // loop's messages after the test, and a schedule left waiting for them would hold the process's lock for good.
        AppStart.idleUntil { !BackupLifecycleCoordinator.LOCK.isLocked }
    }

    /** The Photos tab's timeline, once the rows of its first section have their details from the NAS. */
    fun timeline(activity: PhotoActivity): PhotosFragment {
        val photos = activity.photosFragment!!.fragments[0] as PhotosFragment
        AppStart.idleUntil { photos.galleryAdapter?.items?.any { (it as PhotoItem).photoDetail != null } == true }
        return photos
    }

    /** The Albums tab, once its albums show. */
    fun albumsTab(activity: PhotoActivity): AlbumFragment {
        activity.tab(2)
        val albums = activity.albumsFragment!!.albumFragment
        AppStart.idleUntil { albums.adapter?.items?.isNotEmpty() == true }
        return albums
    }

    /**
     * Albums made on the NAS after the tab's first load come in when the user pulls the list to refresh: pulls again
     * whenever a pull has ended, until [shown] holds.
     */
    fun pullUntil(albums: AlbumFragment, shown: () -> Boolean): Boolean = AppStart.idleUntil {
        shown() || false.also { if (albums.binding.mRefresh.state == RefreshState.None) albums.binding.mRefresh.autoRefresh() }
    }

    /** Signs in with the phone's gallery and a signed-in user in the shared store; the upload calls to the Dart side go to [toDart]. */
    fun signInWithGallery(toDart: MutableList<Pair<String, Any?>>): NasServer {
        Gallery.install()
        // As in a fresh process: the photo library reads the signed-in user once per process.
        AppInitializer.modulesInitialized = false
        // The Dart side keeps the signed-in user in the shared store.
        MMKV.defaultMMKV().encode("login_info", "{\"uid\":\"1000\",\"machineId\":\"nas-1\",\"account\":\"me\"}")
        val nas = AppStart.signIn()
        for (m in listOf("addPhotoTask", "startAutoPhotoBackup", "closeAutoPhotoBackup", "removePhotoTasks", "updateControlStatus")) {
            DartSide.answer("dev.flutter.pigeon.nas.UploadAddTaskApi.$m") { toDart += m to it; listOf(null) }
        }
        return nas
    }

    /** The pictures of the first upload task handed to the Dart side. */
    @Suppress("UNCHECKED_CAST")
    fun handedToDart(toDart: List<Pair<String, Any?>>) =
        (((toDart.first { it.first == "addPhotoTask" }.second as List<Any?>)[0] as List<Any?>)[0] as Map<String, Any?>)["list"] as List<Any?>

    /** A finger down and up on [view]. */
    fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }
}

fun PhotoActivity.tab(index: Int) = binding.layoutNav.getChildAt(index).performClick()

/** A swipe up on the viewer's picture: the info panel that it opens. */
fun PreviewDragImageLayout.swipeUpInfo(): LayoutMediaDetailBinding {
    for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 350f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f)) {
        dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return mediaInfoView!!.mMediaDetailInfoBinding!!.mMediaInfoView.mBinding
}

fun exactly(px: Int) = MeasureSpec.makeMeasureSpec(px, MeasureSpec.EXACTLY)

/** The row at [position] of a list, scrolled to it and laid out as a 1000 x 1000 px window shows it. */
private fun RecyclerView.rowAt(position: Int): View {
    scrollToPosition(position)
    measure(exactly(1000), exactly(1000))
    layout(0, 0, 1000, 1000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun RecyclerView.tap(position: Int) = rowAt(position).performClick()

fun RecyclerView.longTap(position: Int) = rowAt(position).performLongClick()

/** What another client of the NAS did before the app's start. */
fun NasServer.nasPost(path: String, json: String) {
    val http = URL(baseUrl() + "/p/api/v1/" + path).openConnection() as HttpURLConnection
    http.requestMethod = "POST"
    http.doOutput = true
    http.setRequestProperty("accessToken", "token")
    http.setRequestProperty("Content-Type", "application/json")
    http.outputStream.use { it.write(json.toByteArray()) }
    assertEquals(200, http.responseCode)
}

fun NasServer.nasGet(path: String): String {
    val http = URL(baseUrl() + "/p/api/v1/" + path).openConnection() as HttpURLConnection
    http.setRequestProperty("accessToken", "token")
    return http.inputStream.use { it.readBytes().decodeToString() }
}
