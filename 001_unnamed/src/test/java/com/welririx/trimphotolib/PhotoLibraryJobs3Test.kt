package com.welririx.trimphotolib

import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.tools.AppStart
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

/** More of the photo library's jobs from the app's start: the Dart side signs in to the NAS stand-in and pushes the route. */
@RunWith(RobolectricTestRunner::class)
class PhotoLibraryJobs3Test {
    private lateinit var nas: NasServer
    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun signIn() {
        nas = AppStart.signIn()
    }

    @After
    fun stop() {
        started.reversed().forEach { it.pause().stop().destroy() }
        AppStart.stop(nas)
    }

    private fun openLibrary(): PhotoActivity {
        AppStart.push("photoLibrary", null)
        return startNext(PhotoActivity::class.java)
    }

    private fun <T : android.app.Activity> startNext(type: Class<T>): T =
        Robolectric.buildActivity(type, AppStart.nextStarted()).also { started += it }.setup().get()

    /** Taps the row at [position] of a list, scrolled to it and laid out as a 1000 x 1000 px window shows it. */
    private fun RecyclerView.tap(position: Int) {
        scrollToPosition(position)
        measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 1000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The albums tab of a library just opened, once its first album shows. */
    private fun openFirstAlbum(): AlbumDetailActivity {
        val activity = openLibrary()
        activity.binding.layoutNav.getChildAt(2).performClick()
        val albums = activity.albumsFragment!!.albumFragment
        AppStart.idleUntil { albums.adapter?.items?.isNotEmpty() == true }
        albums.binding.rvAlbums.tap(0)
        return startNext(AlbumDetailActivity::class.java)
    }

    @Test
    fun aBabyAlbumOpensOnItsPhotosByDay() {
        nasPost("album/create", """{"album_name":"Mia","ids":[1,2,3],"category":1,"birthday":"2019-05-01"}""")
        val page = openFirstAlbum().babyFragment!!

        AppStart.idleUntil { page.adapter?.items?.count { (it as PhotoItem).photoDetail != null } == 3 }
        assertEquals(setOf(1L, 2L, 3L), page.adapter!!.items.mapNotNull { (it as PhotoItem).photoDetail?.id }.toSet())
    }

    /** What another client of the NAS did before the app's start. */
    private fun nasPost(path: String, json: String) {
        val http = URL(nas.baseUrl() + "/p/api/v1/" + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("accessToken", "token")
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, http.responseCode)
    }
}
