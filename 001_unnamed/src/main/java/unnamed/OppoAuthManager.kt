/*
 * Stores and reads account tokens through a content provider and keeps one content observer per
 * account key. saveAccessToken raises the account's pendingSaveCount and registers its observer
 * before calling the provider, then drops the count again through releaseObserver when the
 * provider does not answer with result code 0. An observer stays registered while observeRefCount
 * plus pendingSaveCount is above zero, and unregisterIfIdle removes it once both reach zero.
 * Changes reported for the observed key go to a single-thread executor, so account checks run one
 * at a time off the main thread.
 */
package unnamed

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.lorviro.app.entity.OPPOAuthList
import com.lorviro.app.pigeon.NativeCommonCallFlutterApi
import com.lorviro.app.pigeon.OppoAuthPayload
import com.lorviro.nativevideo.entity.NasLoginInfo
import java.util.concurrent.Executors

class OppoAuthManager(val flutterApi: NativeCommonCallFlutterApi? = null) {
    val TAG = "OppoDeviceHandler"

    /**
     * Target of the provider calls; nasTokensUri below is only the base for change notifications.
     */
    private val nasTokenUri = Uri.parse("content://com.heytap.accessory.fusion.ContentProvider")
    private val nasTokensUri = Uri.parse("content://com.heytap.accessory.fusion.ContentProvider/nas/tokens")
    val supportFeatureKey = "support_fn_nas"
    val systemPackages = listOf(
        "com.android.systemui",
        "com.coloros.gallery3d",
        "com.heytap.accessory",
        "com.heytap.mydevices",
    )
    val supportProperty = "ro.oplus.feiniunas.support"
    var pendingState = -1
    /**
     * Keyed by account key; every read and write goes through code locked on this manager.
     */
    val observers = mutableMapOf<String, TokenObserverEntry>()
    /**
     * One worker thread, so account checks queued by observers run in order.
     */
    val executor = Executors.newSingleThreadExecutor()
    val mainHandler = Handler(Looper.getMainLooper())

    fun saveAccessToken(context: Context, payload: OppoAuthPayload) : Long {
        val machineId= payload.machineId
        val deviceName= payload.deviceName
        val accountName= payload.accountName
        val userId= payload.userId
        val moduleId= payload.moduleId
        val address= payload.address
        val code= payload.code
        // An explicit accountKey wins; otherwise machineId and userId are joined, so m1 and u2
        // give m1-u2, and a missing part gives null.
        val accountKey = payload.accountKey ?:if(machineId.isNullOrEmpty()||userId.isNullOrEmpty())null else "$machineId-$userId"
        // Same monitor as the @Synchronized methods, so the count rise cannot interleave with a
        // release or unregister.
        synchronized(this){
            // The count keeps the observer alive while the save is outstanding, and afterwards if
            // it succeeds.
            if(accountKey.isNullOrEmpty().not()){ getOrRegisterObserver(context,accountKey!!).pendingSaveCount++ }
        }
        // isAdmin falls back to 0 when no stored login info exists.
        val loginInfoJson = AppPreferences.getInstance().getString("login_info", "")
        val loginInfo: NasLoginInfo? = if (!loginInfoJson.isNullOrEmpty()) {
            JsonParser.fromJson(NasLoginInfo::class.java, loginInfoJson)
        } else null
        val newMap = hashMapOf<String, Any>(
            "deviceName" to (deviceName ?: ""),
            "accountName" to (accountName ?: ""),
            "isAdmin" to (loginInfo?.admin ?: 0),
        )
        // The credential's last field carries the device name, account name and admin flag as a
        // nested JSON string.
        val param = com.lorviro.app.entity.OppoAuthPayload(
            "1",
            com.lorviro.app.entity.OppoAuthPayload.Credential(accountKey, moduleId, address, code, JsonParser.toJson(newMap))
        )
        val requestPayload = JsonParser.toJson(param)
        TrimLogger.getInstance().info(TAG,"saveOPPODeviceAccessTokenInternal accountKey = $accountKey")
        val extras = Bundle()
        extras.putString("payload", requestPayload)
        var bundle: Bundle?=null
        // A missing provider makes the client null and skips the call; use closes the client
        // afterwards.
        context.contentResolver.acquireUnstableContentProviderClient(nasTokenUri)?.use {
            try {
                bundle=it.call("saveNasAuthCode", null, extras)
            } catch (e: Exception) {
                // A failing provider leaves the result empty
            }
        }
        // A missing bundle, a missing key or a thrown exception all yield -1.
        val resultCode=bundle?.getInt("resultCode",-1)?.toLong()?:-1L
        // Any code other than 0 undoes the count added above and may unregister the observer.
        if(resultCode!= 0L) releaseObserver(context,accountKey)
        return resultCode
    }

    fun fetchAccessToken(context: Context, accountKey: String): Pair<Int, OPPOAuthList?> {
        val extras = Bundle()
        extras.putString("accountKey", accountKey)
        extras.putBoolean("includeExpired", false)
        var bundle: Bundle?=null
        context.contentResolver.acquireUnstableContentProviderClient(nasTokenUri)?.use {
            try {
                bundle=it.call("getNasAccessToken", null, extras)
            } catch (e: Exception) {
                bundle = null
            }
        }
        // The Pair keeps the raw code even when parsing fails, so callers can tell a provider
        // error from a bad payload.
        val resultCode = bundle?.getInt("resultCode", -1)?:-1
        val result = bundle?.getString("result")?:""

        // Parsing is tried only for code 0 with a non-empty result; malformed JSON is logged and
        // yields null.
        val parseResult= if (resultCode == 0 && result.isNotEmpty()) {
            TrimLogger.getInstance().info(TAG,"getNasAccessToken accountKey=$accountKey")
            try {
                Gson().fromJson(result, OPPOAuthList::class.java)
            } catch (e: Exception) {
                TrimLogger.getInstance().error(TAG,"getNasAccessToken parse failure accountKey = $accountKey error = ${e.message}")
                null
            }
        }else null

        return Pair(resultCode, parseResult)
    }

    @Synchronized
    fun getOrRegisterObserver(context: Context, accountKey: String): TokenObserverEntry {
        // Reuses an existing entry, so repeated saves for one key share a single registration.
        val existing = observers[accountKey]
        if (existing != null) return existing

        // An empty key leaves the query off and watches the base path.
        val notifyUri=nasTokensUri.buildUpon().apply {
            if(accountKey.isNotEmpty()) appendQueryParameter("accountKey",accountKey)
        }.build()

        val observer=object : ContentObserver(Handler(Looper.getMainLooper())) {
            fun notifyAccountChanged(uri: Uri?) {
                // A notification without an accountKey query counts as this observer's key; one
                // for a different key is ignored.
                val changedAccountKey = uri?.getQueryParameter("accountKey") ?: accountKey
                if (changedAccountKey != accountKey) return
                executor.execute(OppoAccountCheckRunnable(this@OppoAuthManager,context,accountKey))
            }
            override fun onChange(selfChange: Boolean) {
                notifyAccountChanged(null)
            }
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                notifyAccountChanged(uri)
            }
        }
        // notifyForDescendants is true, so changes under child paths also reach this observer.
        context.contentResolver.registerContentObserver(notifyUri, true, observer)
        return TokenObserverEntry(observer).also { observers[accountKey] = it }
    }

    @Synchronized
    fun releaseObserver(context: Context, accountKey: String?) {
        if (accountKey==null||accountKey.isEmpty()) return
        // A key with no entry returns early; otherwise the count drops by one but never below 0,
        // so 0 stays 0.
        observers[accountKey]?.pendingSaveCount?.let { it -1 }?.also {
            //内部-1，如果减成负数，保持0
            observers[accountKey]?.pendingSaveCount =if(it < 0) 0 else it
        }?:return
        unregisterIfIdle(context, accountKey)
    }

    @Synchronized
    fun unregisterIfIdle(context: Context, accountKey: String?) {
        if (accountKey==null||accountKey.isEmpty()) return
        // A missing entry returns; counts of 0 and 0 give 0 and unregister, while any positive
        // total keeps the observer.
        val totalCount = observers[accountKey]?.let { it.observeRefCount + it.pendingSaveCount }?:return
        val hasting = totalCount > 0
        if (hasting) return
        unregisterObserver(context, accountKey)
    }

    @Synchronized
    fun unregisterObserver(context: Context, accountKey: String?) {
        if (accountKey==null||accountKey.isEmpty()) return
        // The entry leaves the map before unregistering, and runCatching swallows any failure from
        // the resolver.
        val entry = observers.remove(accountKey)?:return
        runCatching {
            context.contentResolver.unregisterContentObserver(entry.observer)
        }
    }

    /**
     * observeRefCount is read when deciding idleness, but only pendingSaveCount is changed in this
     * class.
     */
    data class TokenObserverEntry(
        val observer: ContentObserver,
        var observeRefCount: Int = 0,
        var pendingSaveCount: Int = 0,
    )
}
