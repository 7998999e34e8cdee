package unnamed

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import com.lorviro.app.MainActivity
import com.lorviro.app.R
import com.lorviro.app.flutter.CommonFlutterActivity
import com.lorviro.app.flutter.TransparentFlutterActivity
import io.flutter.plugin.common.MessageCodec
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import com.lorviro.app.pigeon.DownloadEntity
import com.lorviro.app.pigeon.OppoAuthPayload
import com.lorviro.app.pigeon.ShareDownloadCallBackEntity
import com.lorviro.app.tools.AppStart
import com.lorviro.app.tools.DartSide
import com.welririx.trimphotolib.bean.DownloadStatus
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.init.AlbumInitActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView
import io.flutter.embedding.engine.FlutterEngineCache
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemProperties
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** More jobs of the Flutter host side, each from the app's start: a Dart-side message, an intent or a deep link. */
@RunWith(RobolectricTestRunner::class)
class PluginJobs2Test {
    private val app get() = RuntimeEnvironment.getApplication()
    private val servers = mutableListOf<NasServer>()
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        // The pages of the photo library listen to the share state of the whole process until they are gone.
        started.reversed().forEach { it.pause().stop().destroy() }
        servers.forEach { AppStart.stop(it) }
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }

    /** Runs the main looper with its clock going on until [done] holds (the app's own delays pass). */
    private fun passUntil(done: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return done()
    }

    /** Opens the page that the app started last. */
    private fun <T : android.app.Activity> startNext(page: Class<T>): T =
        Robolectric.buildActivity(page, AppStart.nextStarted()).also { started += it }.setup().get()

    private fun signIn() = AppStart.signIn().also { servers += it }

    /** Opens the photo library and selects the NAS picture [id] on its timeline; gives the selection's bottom bar. */
    private fun selectOnTimeline(id: Long): PhotoBottomOperationView {
        AppStart.push("photoLibrary", null)
        val activity = startNext(PhotoActivity::class.java)
        val photos = activity.photosFragment!!.fragments[0] as PhotosFragment
        AppStart.idleUntil { photos.galleryAdapter?.items?.any { (it as PhotoItem).photoDetail != null } == true }
        val pos = photos.galleryAdapter!!.items.indexOfFirst { (it as PhotoItem).photoDetail?.id == id }
        photos.galleryLayout!!.layoutManager!!.findViewByPosition(pos)!!.performLongClick()
        val bar = activity.binding.layoutBottomOperation
        AppStart.idleUntil { bar.ids.isNotEmpty() }
        return bar
    }

    /** A picture downloaded from the library goes to the Dart side's download queue and, once done, to the gallery. */
    @Test
    fun aPictureDownloadedFromTheLibraryIsQueuedOnTheDartSideAndSavedToTheGallery() {
        signIn()
        val queued = CopyOnWriteArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.nas.DownloadSendApi.addDownload") { queued.add(it); listOf(null) }
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val bar = selectOnTimeline(2L)

        bar.mBinding.ngDownLoad.performClick()
        assertTrue(AppStart.idleUntil { queued.isNotEmpty() })
        val task = (((queued.single() as List<*>)[0] as List<*>).single() as Map<*, *>)["list"] as List<*>
        assertEquals("2", task[0])
        assertTrue(CacheMaps.downloadingIds.contains(2L))
        val gallery = Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        val written = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), 1), written)
        // The Dart side downloaded it.
        val file = File(app.cacheDir, task[1] as String).apply { writeBytes(File("stubs/nas/media/beach.jpg").readBytes()) }
        DartSide.send("dev.flutter.pigeon.nas.DownloadApi.onDownloadListener", listOf(DownloadEntity(
            id = "2", name = file.name, status = DownloadStatus.Status.COMPLETED.ordinal.toLong(), savePath = file.path, type = 1L)))

        assertTrue(AppStart.idleUntil { gallery.rows[1L]?.getAsInteger(MediaStore.MediaColumns.IS_PENDING) == 0 })
        assertEquals(file.name, gallery.rows[1L]!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertArrayEquals(file.readBytes(), written.toByteArray())
        assertTrue(AppStart.idleUntil { !CacheMaps.downloadingIds.contains(2L) })
    }

    /** A selection shared to another app is downloaded by the Dart side, then handed to the system share sheet. */
    @Test
    fun aSelectionSharedToAnotherAppIsDownloadedByDartAndOpensTheShareSheet() {
        signIn()
        val asked = CopyOnWriteArrayList<Any?>()
        val shared = CopyOnWriteArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.nas.ShareSendApi.download") { asked.add(it); listOf(null) }
        DartSide.answer("dev.flutter.pigeon.nas.ShareSendApi.showSystemShare") { shared.add(it); listOf(null) }
        val bar = selectOnTimeline(2L)

        bar.mBinding.ngSystemShare.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.welririx.trimphotolib.R.id.llShareOtherApp)!!.performClick()
        assertTrue(AppStart.idleUntil { asked.isNotEmpty() })
        DartSide.send("dev.flutter.pigeon.nas.ShareDownloadCallBackApi.onDownloadListener",
            listOf(ShareDownloadCallBackEntity("/sdcard/Download/IMG_0002.jpg")))

        // The download dialog shows its full bar a moment before it opens the share sheet.
        assertTrue(passUntil { shared.isNotEmpty() })
        assertEquals(listOf("/sdcard/Download/IMG_0002.jpg"), (shared.single() as List<*>)[0])
    }

    /** The first-run setup shows the backup folder as the Dart side names it. */
    @Test
    fun theFirstRunSetupShowsTheBackupFolderAsTheDartSideNamesIt() {
        signIn()
        DartSide.answer("dev.flutter.pigeon.nas.NasPathTranslatePigeonApi.pathTranslate") {
            listOf("Storage 1 › " + ((it as List<*>)[0] as String).trim('/').replace("/", " › "))
        }
        AppStart.push("photoInit", null)
        val setup = startNext(AlbumInitActivity::class.java)

        assertTrue(AppStart.idleUntil { setup.binding.tvBackupPath.text.toString() == "Storage 1 › Photos › Backup" })
    }

    /** A request that the NAS refuses for its token asks the Dart side for a fresh one and goes again with it. */
    @Test
    fun aRefusedTokenIsRefreshedByTheDartSideAndTheRequestGoesAgain() {
        signIn()
        val strict = NasServer.start(Path.of("stubs/nas/media"), 0, "fresh").also { servers += it }
        DartSide.send("dev.flutter.pigeon.trim_base_plugin.GlobalEventBusSender.fire", listOf(GlobalEvent("nas_login", mapOf(
            "base_url" to strict.baseUrl(), "login_token" to "stale", "login_host" to "127.0.0.1",
            "connect_type" to "lan", "is_trust_host" to false, "is_ddns" to false))))
        val asked = CopyOnWriteArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.nas.LoginTokenPlugin.refreshLoginToken") { asked.add(it); listOf("fresh") }
        UserSession.userInfo = null

        AppStart.push("photoLibrary", null)
        startNext(PhotoActivity::class.java)

        assertTrue(AppStart.idleUntil { UserSession.userInfo != null })
        assertEquals(401, (asked.first() as List<*>)[0])
        assertEquals("fresh", TokenState.token)
    }

    /** The video library's language tables come from the cache that the Dart side keeps, else from the NAS. */
    @Test
    fun theLanguageListIsReadFromTheCacheTheDartSideKeeps() {
        signIn()
        val reads = CopyOnWriteArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.trim_common_plugin.TrimHttpCacheApi.readCache") {
            reads.add(it)
            // The Dart side keeps the other tables, not the ISO one ([null]).
            if ((it as List<*>)[0] == "/v/api/v1/language/iso") listOf(null)
            else listOf("""{"code":0,"msg":"","data":[{"key":"yue","value":"Cantonese"}]}""")
        }
        AppStart.push("videoPlayer", """{"index":0,"videoFileList":[{"itemGuid":"v1","name":"clip"}]}""")
        DartSide.send("dev.flutter.pigeon.trim_base_plugin.GlobalEventBusSender.fire", listOf(GlobalEvent("update_app_language", null)))

        assertTrue(AppStart.idleUntil { LanguageHelper.lanList.any { it.key == "yue" } && LanguageHelper.lanList.any { it.key == "fra" } })
        assertTrue(reads.any { (it as List<*>)[0] == "/v/api/v1/language/iso" })
    }

    private fun fire(key: String, data: Map<String, Any?>) =
        DartSide.send("dev.flutter.pigeon.trim_base_plugin.GlobalEventBusSender.fire", listOf(GlobalEvent(key, data)))

    /** A Flutter page that the photo library opens binds its Dart route; back closes it and pops the route. */
    @Test
    fun aFlutterPageOpenedFromThePhotoLibraryBindsItsRouteAndBackPopsIt() {
        signIn()
        AppStart.push("photoLibrary", null)
        val library = startNext(PhotoActivity::class.java)
        library.binding.layoutNav.getChildAt(2).performClick()
        library.addPhotoButton!!.performClick()

        val page = startNext(CommonFlutterActivity::class.java)
        val state = EngineBindingHolder.state!!
        assertEquals("/conditionAlbum", state.moduleName)
        assertEquals(true, state.arguments!!["isCreateAlbum"])
        assertEquals(page.getHostId(), state.hostId)
        assertSame(page, DialogStack.current())

        val popped = CopyOnWriteArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.trim_common_plugin.PlatformFlutterRouter.popFlutterRoute") { popped.add(it); listOf(null) }
        page.onBackPressed()
        assertTrue(page.isFinishing)
        started.removeAt(started.lastIndex).pause().stop().destroy()

        assertEquals(listOf(listOf(page.getHostId())), popped)
    }

    /** The main screen turns as the Dart side asks, following the auto-rotate setting until it is held upright. */
    @Test
    fun theMainScreenTurnsAsTheDartSideAsksAndIsHeldUprightAgain() {
        Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        fire("should_autorotate", mapOf("orientation" to "landscapeLeft", "is_autorotate" to true))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, main.requestedOrientation)
        assertNotNull(main.orientationObserver)

        fire("only_portrait", mapOf("is_only_portrait" to true))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
        assertNull(main.orientationObserver)
    }

    /** A module that the NAS stopped shows its dialog; going on to the app centre takes the Dart side home. */
    @Test
    fun aStoppedModuleShowsItsDialogAndTheAppCentreButtonTakesDartHome() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val toDart = CopyOnWriteArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.trim_base_plugin.GlobalEventBusReceiver.onReceive") { toDart.add(it); listOf(null) }

        fire("app_disabled_notice", mapOf("app_name" to "photos", "title" to "Photos is stopped", "content" to "Start it again in the app centre",
            "btn_text" to "Back", "action_text" to "App centre"))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as StopAppModuleDialog
        assertEquals("Photos is stopped", dialog.findViewById<TextView>(com.welririx.trimphotolib.R.id.tvTitle)!!.text.toString())
        dialog.findViewById<View>(R.id.tvGoAppCenter)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The fired event itself comes back to Dart first, as every event of the bus does.
        val events = toDart.map { ((it as List<*>)[0] as Map<*, *>)["list"] as List<*> }
        assertEquals(listOf("back_to_home", mapOf("app_name" to "photos", "to_app_center" to true)), events.last())
    }

    /** The sign-in provider's callback link, coming back to the running app, reaches the Dart router. */
    @Test
    fun theSignInCallbackLinkComingBackToTheRunningAppReachesTheDartRouter() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val routed = CopyOnWriteArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.nas.SchemeActionPigeonApi.schemeRoute") { routed.add(it); listOf("handled") }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/google-auth/callback?code=4%2F0A&state=s1"))
            .addCategory(Intent.CATEGORY_BROWSABLE)

        assertEquals(MainActivity::class.java.name, app.packageManager.queryIntentActivities(link, 0).single().activityInfo.name)
        main.newIntent(link.setClass(app, MainActivity::class.java))

        assertEquals(listOf(listOf("https://vendor.example/google-auth/callback?code=4%2F0A&state=s1")), routed)
    }

    /** The link made on the Dart side's outside-share page is shown on the transparent success page. */
    @Test
    fun anOutsideLinkMadeForASelectionShowsOnTheTransparentSuccessPage() {
        signIn()
        val bar = selectOnTimeline(2L)
        bar.mBinding.ngSystemShare.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.welririx.trimphotolib.R.id.llOutShare)!!.performClick()
        assertEquals("/albumOutShareCreate", AppStart.nextStarted().getStringExtra("moduleName"))

        // The Dart page shows, makes the link and hands it back as its result.
        val route = PlatformRouteSettings(uuid = "out-share-1", name = "/albumOutShareCreate")
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didShowRoute", listOf(route))
        DartSide.send("dev.flutter.pigeon.trim_common_plugin.PlatformRouter.didUpdateRouteSettings",
            listOf(route, mapOf("url" to "https://share.example/s/ab", "code" to "1234")))
        assertTrue(passUntil { shadowOf(app).peekNextStartedActivity() != null })
        val page = startNext(TransparentFlutterActivity::class.java)

        assertEquals("/albumOutShareSuccess", EngineBindingHolder.state!!.moduleName)
        assertEquals("https://share.example/s/ab", EngineBindingHolder.state!!.arguments!!["url"])
        assertSame(page, DialogStack.current())
    }

    /** Turning on "delete with local" is confirmed by the user in a dialog over the top page. */
    @Test
    fun turningOnDeleteWithLocalIsConfirmedInADialog() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val channel = "dev.flutter.pigeon.nas.NativeCommonCallApi.confirmEnableSyncDelete"
        @Suppress("UNCHECKED_CAST")
        val codec = DartSide.executor().getCodec(channel) as MessageCodec<Any?>
        val replies = CopyOnWriteArrayList<Any?>()

        DartSide.executor().dartMessenger.send(channel, codec.encodeMessage(null)) { replies.add(codec.decodeMessage(it)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>(), replies)
        ShadowDialog.getLatestDialog().findViewById<View>(com.welririx.trimphotolib.R.id.tvConfirm)!!.performClick()

        assertEquals(listOf(listOf(true)), replies)
    }

    /** A NAS token saved with the vendor's device app is told to Dart when the app has it, and found there. */
    @Test
    fun aNasTokenSavedWithTheVendorsDeviceAppReachesDartAndIsFoundThere() {
        Robolectric.setupContentProvider(VendorDevices::class.java, "com.heytap.accessory.fusion.ContentProvider")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val changed = CopyOnWriteArrayList<Any?>()
        DartSide.answer("dev.flutter.pigeon.nas.NativeCommonCallFlutterApi.onOPPODeviceAccessTokenChanged") { changed.add(it); listOf(null) }

        val saved = DartSide.send("dev.flutter.pigeon.nas.NativeCommonCallApi.saveOPPODeviceAccessToken",
            listOf(OppoAuthPayload(code = "c1", address = "http://nas.local:5666", machineId = "m1", userId = "u1")))

        assertEquals(listOf(0L), saved)
        assertTrue(AppStart.idleUntil { changed.isNotEmpty() })
        assertEquals(listOf("m1-u1"), changed.single())
        assertEquals(listOf(true), DartSide.send("dev.flutter.pigeon.nas.NativeCommonCallApi.hadOPPODeviceAccessToken", listOf("m1-u1")))
    }

    /** The vendor's NAS support needs its flag in each of the vendor's system apps, in any of its forms, and the feature property. */
    @Test
    fun theVendorsNasSupportIsReadFromItsSystemAppsAndTheFeatureProperty() {
        val flags = listOf<Bundle.() -> Unit>({ putBoolean("support_fn_nas", true) }, { putString("support_fn_nas", "TRUE") },
            { putInt("support_fn_nas", 1) }, { putBoolean("support_fn_nas", true) })
        listOf("com.android.systemui", "com.coloros.gallery3d", "com.heytap.accessory", "com.heytap.mydevices").zip(flags) { pkg, flag ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; metaData = Bundle().apply(flag) }
            })
        }
        ShadowSystemProperties.override("ro.oplus.feiniunas.support", "true")
        Robolectric.buildActivity(MainActivity::class.java).setup()

        assertEquals(listOf(true), DartSide.send("dev.flutter.pigeon.nas.NativeCommonCallApi.isSupportColorOS", null))
    }

    /** A picture is shared to an installed messaging app through the app's own file provider. */
    @Test
    fun aPictureIsSharedToAnInstalledMessagingAppThroughTheAppsFileProvider() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val image = File(app.cacheDir, "card.png").apply { writeBytes(File("stubs/nas/media/beach.jpg").readBytes()) }

        val answer = DartSide.call("com.lorviro.app/share_channel", "shareImage",
            mapOf("channel" to "whatsApp", "imagePath" to image.path, "text" to "Look"))

        assertEquals("success", answer)
        val sent = shadowOf(main).nextStartedActivity
        assertEquals("com.whatsapp", sent.`package`)
        val uri = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.lorviro.app.flutter.share_provider", uri.authority)
        assertEquals("/cache/card.png", uri.path)
    }

    /** Test helper: the phone's media store, as far as saving a picture goes: rows that are added, then updated. */
    class MediaRows : ContentProvider() {
        val rows = mutableMapOf<Long, ContentValues>()

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = rows.size + 1L
            rows[id] = ContentValues(values)
            return ContentUris.withAppendedId(uri, id)
        }

        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?): Int {
            val row = rows[ContentUris.parseId(uri)] ?: return 0
            row.putAll(values)
            return 1
        }

        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    }

    /** Test helper: the vendor's device app, which keeps one NAS token an account and tells its watchers of a change. */
    class VendorDevices : ContentProvider() {
        private val tokens = mutableMapOf<String, Map<String, Any?>>()

        override fun call(method: String, arg: String?, extras: Bundle?): Bundle = Bundle().apply {
            putInt("resultCode", 0)
            if (method == "saveNasAuthCode") {
                val credential = JSONObject(extras!!.getString("payload")!!).getJSONObject("credential")
                val key = credential.getString("accountKey")
                tokens[key] = mapOf("accountKey" to key, "address" to credential.getString("address"),
                    "accessToken" to "token-" + credential.getString("code"), "refreshToken" to "", "modelId" to "", "expiresAt" to 0)
                context!!.contentResolver.notifyChange(Uri.parse("content://com.heytap.accessory.fusion.ContentProvider/nas/tokens?accountKey=$key"), null)
            } else {
                putString("result", JSONObject(mapOf("credentials" to listOfNotNull(tokens[extras!!.getString("accountKey")]))).toString())
            }
        }

        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
