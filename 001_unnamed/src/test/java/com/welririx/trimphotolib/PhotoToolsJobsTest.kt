package com.welririx.trimphotolib

import android.app.Activity
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.LaunchRun
import com.welririx.libframework.framework.ui.MultipleStatusView
import com.welririx.trimphotolib.module.album.gallerypic.view.GallerySimpleImageView
import com.welririx.trimphotolib.bean.SimilarPhoto
import com.welririx.trimphotolib.module.checkrepeat.CheckRepeatActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity
import unnamed.ReleaseCategory
import unnamed.ReleaseSpaceMode
import unnamed.ReleaseSpaceOverviewFragment
import unnamed.AlbumVersionChecker
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import unnamed.RepeatSimilarPhotoFragment
import unnamed.ScanStatusFragment
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.FileTime
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.launch
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import unnamed.DateTimeUtils
import unnamed.DeleteLocalConfirmDialog
import unnamed.ItemType
import unnamed.PicturePreviewFragment

/** The photo library's tools (duplicate clean-up, freeing the phone's space), each reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
class PhotoToolsJobsTest {
    private lateinit var nas: NasServer
    private lateinit var photos: PhotoActivity

    private fun start(media: Path = Path.of("stubs/nas/media")) {
        nas = AppStart.signIn(media)
        AppStart.push("photoLibrary", null)
        photos = Library.open(PhotoActivity::class.java)
    }

    @After
    fun stop() {
        Library.stop(nas)
        AlbumVersionChecker.requiredVersion.value = ""
    }

    /**
     * The duplicates page opened from the settings tab, once its results list the NAS's group of the beach's [copies] copies;
     * [leftAsItOpens]: the user leaves it at once and comes back after the NAS has answered.
     */
    private fun duplicates(copies: Int = 2, leftAsItOpens: Boolean = false): CheckRepeatActivity {
        val media = Files.createTempDirectory("media")
        Files.copy(Path.of("stubs/nas/media/beach.jpg"), media.resolve("beach.jpg"))
        for (n in 1 until copies) Files.copy(Path.of("stubs/nas/media/beach.jpg"), media.resolve("beach-copy$n.jpg"))
        Files.copy(Path.of("stubs/nas/media/city.jpg"), media.resolve("city.jpg"))
        start(media)
        return duplicatesPage(copies + 1, leftAsItOpens)
    }

    /** The duplicates page opened from the settings tab, once its results list [rows] rows. */
    private fun duplicatesPage(rows: Int, leftAsItOpens: Boolean = false): CheckRepeatActivity {
        photos.tab(3)
        photos.settingsFragment!!.binding.layoutCheckRepeat.performClick()
        val page = Library.open(CheckRepeatActivity::class.java)
        // The page shows its loading view until the NAS's answer picks the results or the check's entry page.
        if (leftAsItOpens) Library.covered(page) {
            assertTrue(AppStart.idleUntil { page.binding.multiplyView.viewStatus == MultipleStatusView.STATUS_CONTENT })
        }
        assertTrue(AppStart.idleUntil { (resultsOf(page)?.photoAdapter?.itemCount ?: 0) == rows })
        return page
    }

    private fun resultsOf(page: CheckRepeatActivity) =
        page.supportFragmentManager.fragments.filterIsInstance<RepeatSimilarPhotoFragment>().singleOrNull()

    @Test
    fun duplicatesFoundByTheNasAreMergedKeepingTheRecommendedPhoto() {
        val page = duplicates()

        // The NAS already holds the two copies of the beach as a group: the results page lists it, one copy recommended.
        val results = { resultsOf(page) }
        val group = results()!!.photoAdapter.getItems().filter { it.data != null }
        assertEquals(listOf("beach-copy1.jpg", "beach.jpg"), group.map { it.data!!.fileName.orEmpty() }.sorted())
        val kept = group.single { it.isRecommend }.data!!.id!!
        val other = group.single { !it.isRecommend }.data!!.id!!

        results()!!.binding.tvMergeAll.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertTrue(AppStart.idleUntil { nas.store.item(other).deletedAt > 0 })
        assertEquals(0L, nas.store.item(kept).deletedAt)
        val status = { page.supportFragmentManager.fragments.filterIsInstance<ScanStatusFragment>().singleOrNull() }
        val told = page.getString(R.string.merge_success_desc, "1")
        assertTrue(AppStart.idleUntil { status()?.view?.findViewById<TextView>(R.id.tvRecyclerCount)?.text?.toString() == told })
    }

    /**
     * On the duplicates page, with the copy of its group that is not recommended also on the phone (hashed by a backup)
     * and phone copies deleted too, the page's selection request [type] for that copy's [id]: the copy's id and what the request selected.
     */
    private fun selectedWithACopyOnThePhone(type: String, id: (SimilarPhoto) -> Int): Pair<Long?, List<List<Long?>?>> {
        Gallery.install()
        val results = resultsOf(duplicates())!!
        val other = results.photoAdapter.getItems().single { it.data != null && !it.isRecommend }
        val picture = Gallery.takePicture(other.data!!.fileName!!)
        // The phone's copy was hashed as a backup hashes it.
        val (path, modified) = RuntimeEnvironment.getApplication().contentResolver.query(picture, arrayOf("_data", "date_modified"), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) to it.getLong(1) * 1000 }
        unnamed.FileHashUtil.hashCache["${picture.lastPathSegment}_$modified"] = unnamed.FileHashUtil.computeFileHash(path)
        unnamed.AlbumPrefs.getInstance().putBoolean(true, unnamed.UserSession.userKey("delete_with_local"))
        val picked = ArrayList<List<Long?>?>()
        results.viewModel.viewModelScope.launch { results.viewModel.defData.selectFlow.collect { picked.add(it?.ids) } }

        results.viewModel.launchTypeRequest(type, id(other))
        assertTrue(AppStart.idleUntil { picked.isNotEmpty() })
        return other.data!!.id to picked
    }

    @Test
    fun aDuplicateGroupSelectedWithACopyOnThePhoneSelectsTheCopy() {
        val (other, picked) = selectedWithACopyOnThePhone("Group") { it.mGroupId }
        assertEquals(listOf(listOf(other)), picked)
    }

    @Test
    fun aDuplicatePickedByItsPhotoIdWithACopyOnThePhoneIsSelected() {
        val (other, picked) = selectedWithACopyOnThePhone("PhotoId") { it.data!!.id!!.toInt() }
        assertEquals(listOf(listOf(other)), picked)
    }

    @Test
    fun aLongPressedDuplicateShowsTheSelectionsBarKeepingOnlyOneOtherThanTheRecommended() {
        val results = resultsOf(duplicates())!!
        val group = results.photoAdapter.getItems()
        val bar = results.binding.layoutOperationView
        val keep = bar.findViewById<View>(R.id.ngKeepThis)!!
        results.binding.mRvPhotoGroup.longTap(group.indexOfFirst { it.data != null && !it.isRecommend })
        assertEquals(View.VISIBLE, bar.visibility)
        assertTrue(keep.isEnabled)
        results.binding.mRvPhotoGroup.longTap(group.indexOfFirst { it.isRecommend })
        assertEquals(false, keep.isEnabled)
    }

    /** The page was not there to take the NAS's answer: it takes it once back, and lists the group. */
    @Test
    fun theDuplicatesPageLeftAsItOpensListsTheGroupOnReturn() {
        duplicates(leftAsItOpens = true)
    }

    @Test
    fun eachDuplicateGroupIsHeadedByTheDaysItsPhotosWereTaken() {
        // Pictures with no date of their own, copied: the NAS dates each copy by its file's time.
        val media = Files.createTempDirectory("media")
        fun copies(name: String, color: Int, vararg times: String) = times.forEachIndexed { n, time ->
            val file = media.resolve("$name-$n.png")
            if (n == 0) ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).also { it.setRGB(0, 0, color) }, "png", file.toFile())
            else Files.copy(media.resolve("$name-0.png"), file)
            Files.setLastModifiedTime(file, FileTime.from(Instant.parse(time)))
        }
        copies("one-day", 0xff0000, "2022-06-01T09:00:00Z", "2022-06-01T15:00:00Z")
        copies("three-days", 0x00ff00, "2022-06-02T12:00:00Z", "2022-06-03T12:00:00Z", "2022-06-04T12:00:00Z")
        start(media)
        val results = resultsOf(duplicatesPage(2 + 5))!!

        // One day alone; three days as the first the NAS gives (its newest) and "more dates".
        val day = { exif: String -> DateTimeUtils.formatMediumDate(DateTimeUtils.parseExifToMillis(exif)) }
        val headings = results.photoAdapter.getItems().filter { it.itemType == ItemType.Header }.map { it.mGroupName }
        assertEquals(setOf(day("2022:06:01 09:00:00"), day("2022:06:04 12:00:00") + " and more dates"), headings.toSet())
    }

    @Test
    fun theLastDuplicateUnselectedEndsTheSelectionAndTheBarsDeleteThenAsksNothing() {
        val results = resultsOf(duplicates())!!
        val bar = results.binding.layoutOperationView
        val copy = results.photoAdapter.getItems().indexOfFirst { it.data != null && !it.isRecommend }
        results.binding.mRvPhotoGroup.longTap(copy)
        results.binding.mRvPhotoGroup.longTap(copy)
        // The check marks go and the bar slides out, off "Check again / Merge all".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(false, results.photoAdapter.selectMode)
        assertEquals(View.GONE, bar.visibility)
        // A Delete with nothing selected shows no "moving to the recycle bin" dialog and sends no request.
        Library.tap(bar.findViewById(R.id.ngDelete)!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun theSelectionsBarKeepsACopyExcludesOneAndRecyclesOneOnTheNas() {
        val results = resultsOf(duplicates(copies = 3))!!
        val copies = { results.photoAdapter.getItems().filter { it.data != null } }
        // Each button acts on a copy other than the recommended one, long-pressed alone.
        fun tapOnACopy(button: Int): Long {
            val photo = copies().first { !it.isRecommend }
            results.binding.mRvPhotoGroup.longTap(results.photoAdapter.getItems().indexOf(photo))
            results.binding.layoutOperationView.findViewById<View>(button)!!.performClick()
            return photo.data!!.id
        }
        val kept = tapOnACopy(R.id.ngKeepThis)
        // The NAS keeps it: the group lists it as the copy it recommends.
        assertTrue(AppStart.idleUntil { copies().single { it.isRecommend }.data!!.id == kept })
        val excluded = tapOnACopy(R.id.ngExclude)
        assertTrue(AppStart.idleUntil { copies().none { it.data!!.id == excluded } })
        val recycled = tapOnACopy(R.id.ngDelete)
        // It goes to the recycle bin; one copy left, the page lists no group.
        assertTrue(AppStart.idleUntil { nas.store.item(recycled).deletedAt > 0 && copies().isEmpty() })
        assertEquals(listOf(0L, 0L), listOf(kept, excluded).map { nas.store.item(it).deletedAt })
    }

    @Test
    fun aCopyKeptFromTheSelectionShowsNoCheckMarkWhenTheNextSelectionStarts() {
        val results = resultsOf(duplicates())!!
        val items = { results.photoAdapter.getItems() }
        val other = items().first { it.data != null && !it.isRecommend }.data!!.id
        results.binding.mRvPhotoGroup.longTap(items().indexOfFirst { it.data?.id == other })
        results.binding.layoutOperationView.findViewById<View>(R.id.ngKeepThis)!!.performClick()
        // The NAS keeps it: it is the recommended copy now, and the selection ended.
        assertTrue(AppStart.idleUntil { items().single { it.isRecommend }.data!!.id == other })
        shadowOf(Looper.getMainLooper()).idle()
        results.binding.mRvPhotoGroup.longTap(items().indexOfFirst { it.data != null && !it.isRecommend }) // a new selection
        shadowOf(Looper.getMainLooper()).idle()
        val kept = results.binding.mRvPhotoGroup.findViewHolderForAdapterPosition(items().indexOfFirst { it.data?.id == other })!!
        val check = kept.itemView.findViewById<View>(R.id.ivCheck)!!
        assertEquals(View.VISIBLE to false, check.visibility to check.isSelected)
    }

    @Test
    fun thePhonesPicturesBackedUpOnTheNasAreOfferedAndFreed() {
        Gallery.install()
        val beach = Gallery.takePicture("IMG_0001.jpg")
        Gallery.takePicture("IMG_0002.jpg", ByteArray(4096) { it.toByte() })
        start()
        photos.tab(3)
        photos.settingsFragment!!.binding.layoutRelease.performClick()
        val page = Library.open(ReleaseSpaceActivity::class.java)

        // Only the picture whose file the NAS holds (the beach) is offered, under the photos card.
        val model = page.viewModel
        assertTrue(AppStart.idleUntil { model.uiState.value.overview.mode == ReleaseSpaceMode.RESULT })
        assertEquals(listOf("IMG_0001.jpg"), model.releaseItems.map { it.localRecord.displayName })
        assertEquals(listOf(ReleaseCategory.PHOTO), model.uiState.value.overview.cards.map { it.id })

        // The user picks the card and frees it; the system asks before it deletes the phone's copy.
        val overview = page.supportFragmentManager.fragments.filterIsInstance<ReleaseSpaceOverviewFragment>().single()
        val cards = overview.binding.contentPanel
        AppStart.idleUntil { cards.measure(exactly(1080), exactly(1920)); cards.layout(0, 0, 1080, 1920); cards.findViewHolderForAdapterPosition(0) != null }
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        overview.binding.tvReleaseSpaceAction.performClick()
        assertTrue(AppStart.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertTrue(AppStart.idleUntil { shadowOf(page).lastIntentSenderRequest != null })
        RuntimeEnvironment.getApplication().contentResolver.delete(beach, null, null)
        shadowOf(page).callOnActivityResult(shadowOf(page).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)

        // Once the page's animation ends, nothing is left to free.
        assertTrue(AppStart.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); model.releaseItems.isEmpty() })
        assertEquals(ReleaseSpaceMode.EMPTY, model.uiState.value.overview.mode)
    }

    /** The page then closes with its selection open (its thumbnails are let go as the page is destroyed). */
    @Test
    fun twoSmallPhotosToFreeReadInKilobytesAndTheNasVersionAsksForNoUpdate() {
        Gallery.install()
        val pictures = listOf("beach", "city").map { Files.readAllBytes(Path.of("stubs/nas/media/$it.jpg")) }
        pictures.forEachIndexed { n, bytes -> Gallery.takePicture("IMG_000$n.jpg", bytes) }
        start()
        photos.tab(3)
        photos.settingsFragment!!.binding.layoutRelease.performClick()
        val page = Library.open(ReleaseSpaceActivity::class.java)
        assertTrue(AppStart.idleUntil { page.viewModel.uiState.value.overview.mode == ReleaseSpaceMode.RESULT })

        // The user opens the photos card's pictures and selects them all.
        val cards = page.supportFragmentManager.fragments.filterIsInstance<ReleaseSpaceOverviewFragment>().single().binding.contentPanel
        AppStart.idleUntil { cards.measure(exactly(1080), exactly(1920)); cards.layout(0, 0, 1080, 1920); cards.findViewHolderForAdapterPosition(0) != null }
        Library.tap(cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.previewOne)!!)
        assertTrue(AppStart.idleUntil { page.findCategoryFragment()?.view != null })
        val selection = page.findCategoryFragment()!!.requireView()
        Library.tap(selection.findViewById(R.id.tvSelectAll)!!)
        // The button reads their size in the unit it reaches: kilobytes, not "0.00 GB".
        val size = java.text.DecimalFormat("0.00").format(pictures.sumOf { it.size } / 1024.0) + " KB"
        val action = selection.findViewById<TextView>(R.id.tvReleaseSpaceAction)!!
        AppStart.idleUntil { action.text.toString() == page.getString(R.string.release_space_clean_now_with_size, size) }
        assertEquals(page.getString(R.string.release_space_clean_now_with_size, size), action.text.toString())

        // The NAS's photo library answered its version: it is not older than the app, so no update is asked for.
        assertTrue(AppStart.idleUntil { AlbumVersionChecker.requiredVersion.value.isNotEmpty() })
        shadowOf(Looper.getMainLooper()).idle()
        val toasts = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { (it.view as? TextView)?.text?.toString() }
        assertTrue(page.getString(R.string.release_space_album_version_required) !in toasts)
    }

    /** The free-space page with the phone's two pictures (both on the NAS) listed under a finger on the photos card. */
    private fun freeSpacePhotos(): ReleaseSpaceActivity {
        Gallery.install()
        listOf("beach", "city").forEach { Gallery.takePicture("$it.jpg", Files.readAllBytes(Path.of("stubs/nas/media/$it.jpg"))) }
        start()
        photos.tab(3)
        photos.settingsFragment!!.binding.layoutRelease.performClick()
        val page = Library.open(ReleaseSpaceActivity::class.java)
        assertTrue(AppStart.idleUntil { page.viewModel.uiState.value.overview.mode == ReleaseSpaceMode.RESULT })
        assertTrue(AppStart.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); page.findViewById<View>(R.id.previewOne)?.width ?: 0 > 0 })
        LaunchRun.touch(page.findViewById(R.id.previewOne)!!, false)
        assertTrue(AppStart.idleUntil { page.findCategoryFragment()?.findImageViewAt(1) != null })
        return page
    }

    /** The NAS is out of reach when the free-space page asks which of the phone's pictures it holds: the page tells of the error. */
    @Test
    fun theFreeSpacePageShowsAnErrorWhenTheNasCannotBeAsked() {
        Gallery.install()
        listOf("beach", "city").forEach { Gallery.takePicture("$it.jpg", Files.readAllBytes(Path.of("stubs/nas/media/$it.jpg"))) }
        start()
        photos.tab(3)
        nas.stop()
        photos.settingsFragment!!.binding.layoutRelease.performClick()
        val page = Library.open(ReleaseSpaceActivity::class.java)
        assertTrue(AppStart.idleUntil { page.viewModel.uiState.value.overview.mode != ReleaseSpaceMode.LOADING })
        assertEquals(ReleaseSpaceMode.ERROR, page.viewModel.uiState.value.overview.mode)
    }

    /** The preview a finger on the second photo opens, once it shows over the page. */
    private fun previewOfTheSecond(page: ReleaseSpaceActivity): PicturePreviewFragment {
        LaunchRun.touch(page.findCategoryFragment()!!.findImageViewAt(1)!!, false)
        assertTrue(AppStart.idleUntil { page.findPreviewFragment()?.view != null })
        val preview = page.findPreviewFragment()!!
        assertEquals(page.previewSession()!!.pictures[1].fileId, preview.getCurrentPicture()!!.fileId)
        // The picture grows from its cell into the preview, which then shows over the page.
        assertTrue(AppStart.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); preview.binding.sharedPreviewRoot.motionContent?.alpha == 1f })
        return preview
    }

    /** A finger on a photo of the photos card opens that photo's preview; its check selects it and its button asks to free it. */
    @Test
    fun aPhotoTappedOnTheFreeSpacePageOpensItsPreviewWhoseCheckAndButtonAct() {
        val page = freeSpacePhotos()
        val preview = previewOfTheSecond(page)
        LaunchRun.touch(preview.requireView().findViewById(R.id.flCheckContainer)!!, false)
        assertEquals(listOf(preview.getCurrentPicture()!!.fileId), page.viewModel.stateStore.state.value.selection.items.filter { it.isSelected }.map { it.id })
        LaunchRun.touch(preview.requireView().findViewById(R.id.tvActionPrimary)!!, false)
        assertTrue(AppStart.idleUntil { (ShadowDialog.getLatestDialog() as? DeleteLocalConfirmDialog)?.isShowing == true })
    }

    /** Both photos selected, the one previewed freed from its preview: the preview leaves it and the button names what is still selected. */
    @Test
    fun aPhotoFreedFromItsPreviewLeavesItAndTheButtonNamesTheSizeStillSelected() {
        val page = freeSpacePhotos()
        val selection = page.findCategoryFragment()!!.requireView()
        LaunchRun.touch(selection.findViewById(R.id.tvSelectAll)!!, false)
        val preview = previewOfTheSecond(page)
        val gone = preview.getCurrentPicture()!!.fileId
        LaunchRun.touch(preview.requireView().findViewById(R.id.tvActionPrimary)!!, false)
        assertTrue(AppStart.idleUntil { (ShadowDialog.getLatestDialog() as? DeleteLocalConfirmDialog)?.isShowing == true })
        LaunchRun.touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm)!!, false)
        // The system asks, and deletes the phone's copy.
        assertTrue(AppStart.idleUntil { shadowOf(page).lastIntentSenderRequest != null })
        RuntimeEnvironment.getApplication().contentResolver.delete(MediaStore.Files.getContentUri("external"), "_id = ?", arrayOf(gone))
        shadowOf(page).callOnActivityResult(shadowOf(page).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)

        assertTrue(AppStart.idleUntil { page.findPreviewFragment() == null })
        val left = java.text.DecimalFormat("0.00").format(page.viewModel.releaseItems.single().localRecord.sizeBytes / 1024.0) + " KB"
        assertEquals(page.getString(R.string.release_space_clean_now_with_size, left), selection.findViewById<TextView>(R.id.tvReleaseSpaceAction)!!.text.toString())
    }

    /** Select all on the free-space page checks each photo's cell. */
    @Test
    fun selectAllOnTheFreeSpacePageChecksEachPhotosCell() {
        val page = freeSpacePhotos()
        val fragment = page.findCategoryFragment()!!
        val cells = { (0..1).map { (fragment.findImageViewAt(it) as GallerySimpleImageView).isChecked } }
        LaunchRun.touch(fragment.requireView().findViewById(R.id.tvSelectAll)!!, false)
        assertTrue(AppStart.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); cells() == listOf(true, true) })
    }

    /** With the NAS's photo library older than the app, the free-space page asks for it to be updated there. */
    @Test
    fun aNasPhotoLibraryOlderThanTheAppIsToBeUpdated() {
        Gallery.install()
        start()
        nas.store.version = "0.9.0"
        photos.tab(3)
        LaunchRun.touch(photos.settingsFragment!!.binding.layoutRelease, false)
        val page = Library.open(ReleaseSpaceActivity::class.java)
        assertTrue(AppStart.idleUntil {
            shadowOf(RuntimeEnvironment.getApplication()).shownToasts.any { (it.view as? TextView)?.text == page.getString(R.string.release_space_album_version_required) }
        })
    }
}
