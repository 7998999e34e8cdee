/*
 * Checks the Room database for local play history. open builds a database named video.db before
 * each test and close releases it after. One test inserts a row and finds it by save path and by
 * file path plus title. The other updates a stored row and reads the new position back.
 */
package com.lorviro.nativevideo.db

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.VideoPlayEntity

/** The local play history keeps a downloaded file's position and settings and finds them again. */
@RunWith(RobolectricTestRunner::class)
class PlayHistoryDbTest {

    private lateinit var db: DbDataBase

    @Before
    fun open() {
        val app: Application = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries is needed because every DAO call here runs directly on the test
        // thread.
        db = Room.databaseBuilder(app, DbDataBase::class.java, "video.db").allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun storedRecordIsFoundBySavePathAndByFileAndTitle() {
        val dao = db.videoPlayDao()
        dao.insert(VideoPlayEntity(title = "a.mkv", filePath = "/nas/a.mkv", savePath = "/sdcard/a.mkv", position = 95L, speed = 1.5f, audioTrackId = 2))

        val bySave = dao.findBySavePath("/sdcard/a.mkv")!!
        assertEquals(95L, bySave.position)
        assertEquals(1.5f, bySave.speed!!, 0f)
        assertEquals(2, bySave.audioTrackId)
        // Both lookups must return the same row, compared by id, while a different title with the
        // same file path gives null.
        assertEquals(bySave.id, dao.findByFilePathAndTitle("/nas/a.mkv", "a.mkv")?.id)
        assertNull(dao.findByFilePathAndTitle("/nas/a.mkv", "b.mkv"))
    }

    @Test
    fun updatedPositionReplacesTheStoredOne() {
        val dao = db.videoPlayDao()
        dao.insert(VideoPlayEntity(title = "a.mkv", savePath = "/sdcard/a.mkv", position = 10L))
        // The row read back carries its generated id, so its copy updates that row instead of
        // describing a new one.
        val stored = dao.findBySavePath("/sdcard/a.mkv")!!

        @Suppress("UNCHECKED_CAST")
        dao.update(arrayOf(stored.copy(position = 300L)) as Array<Any?>)

        assertEquals(300L, dao.findBySavePath("/sdcard/a.mkv")?.position)
    }
}
