/*
 * Answers the Flutter-side calls declared by NativeCommonCallApi on behalf of an Android Activity.
 * Saving and checking access tokens are handed as tasks to the executor of an OppoAuthManager that
 * is built on first use. Token observers are counted per account key while holding a lock on that
 * same manager. Bluetooth and location prompts go through startActivityForResult, and the location
 * answer waits on the BluetoothHandler until the host forwards onActivityResult. onDestroy should
 * come last, because it unregisters every observer and stops the executor.
 */
package com.lorviro.app.plugin

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.UserManager
import android.view.Gravity
import com.welririx.trimphotolib.R
import com.lorviro.app.App
import com.lorviro.app.pigeon.NativeCommonCallApi
import com.lorviro.app.pigeon.NativeCommonCallFlutterApi
import com.lorviro.app.pigeon.OppoAuthPayload
import io.flutter.plugin.common.BinaryMessenger
import unnamed.ActivityTracker
import unnamed.BluetoothHandler
import unnamed.CommonDialog
import unnamed.FetchAccessTokenTask
import unnamed.OppoAuthManager
import unnamed.SaveAccessTokenTask
import unnamed.TrimLogger

class NativeCommonCallPluginImpl(private val activity: Activity, binaryMessenger: BinaryMessenger) :
    NativeCommonCallApi {

    /**
     * Built on first use; it holds locationSettingsCallback between openLocationSettings and
     * onActivityResult.
     */
    val mBluetoothHandler: BluetoothHandler by lazy {
        BluetoothHandler()
    }

    /**
     * Built on first use, so the lambda captures binaryMessenger and wraps it only when a token or
     * support call first needs the manager.
     */
    val mOppoDeviceHandler: OppoAuthManager by lazy {
        OppoAuthManager(NativeCommonCallFlutterApi(binaryMessenger))
    }


    override fun saveOPPODeviceAccessToken(
        payload: OppoAuthPayload,
        callback: (Result<Long?>) -> Unit
    ) {
        // Runs off the calling thread; the callback is passed to the task rather than invoked
        // here.
        mOppoDeviceHandler.executor.execute(
            SaveAccessTokenTask(
                mOppoDeviceHandler, activity,
                payload, callback
            )
        )
    }


    override fun showOPPODeviceAuthPanel(accountKey: String?): Boolean {
        // A null or empty key returns false without launching anything.
        if (accountKey.isNullOrEmpty()) {
            return false
        }

        // True only when startActivity returns without throwing, for example when some activity
        // handles the action; a failure is logged with the key.
        return Result.runCatching {
            val intent = Intent("com.oplus.mydevices.feiniu.action.THIRD_PARTY_OPEN")
            intent.setPackage("com.heytap.mydevices")
            intent.putExtra("accountKey", accountKey)
            activity.startActivity(intent)
        }.onFailure { error ->
            TrimLogger.instance.error(
                mOppoDeviceHandler.TAG,
                "showOPPODeviceAuthPanel failed accountKey = $accountKey error = ${error.message}"
            )
        }.isSuccess
    }

    override fun startObserveOPPODeviceAccessToken(accountKey: String?) {
        // The lock keeps the lookup-or-register step and the count change together; a null or
        // empty key does nothing.
        synchronized(mOppoDeviceHandler) {
            if (accountKey.isNullOrEmpty()) return@synchronized
            val entry = mOppoDeviceHandler.getOrRegisterObserver(activity, accountKey)
            entry.observeRefCount += 1
        }
    }

    override fun stopObserveOPPODeviceAccessToken(accountKey: String?) {
        synchronized(mOppoDeviceHandler) {
            if (accountKey.isNullOrEmpty()) return@synchronized
            val entry = mOppoDeviceHandler.observers[accountKey] ?: return@synchronized
            // Clamped at zero so an extra stop cannot push the count negative, e.g. 0 - 1 stays 0;
            // unregisterIfIdle then decides whether the entry is removed.
            entry.observeRefCount = (entry.observeRefCount - 1).coerceAtLeast(0)
            mOppoDeviceHandler.unregisterIfIdle(activity, accountKey)
        }
    }

    override fun deletePPODeviceAccessToken(accountKey: String?): Long {
        return 0
    }

    fun onDestroy() {
        synchronized(mOppoDeviceHandler) {
            // Iterates over a copy of the keys, so entries can be removed from observers during
            // the loop.
            for (key in mOppoDeviceHandler.observers.keys.toList()) {
                mOppoDeviceHandler.unregisterObserver(activity, key)
            }
        }

        // Runs after the lock is released; running token tasks are interrupted and queued ones are
        // dropped.
        mOppoDeviceHandler.executor.shutdownNow()
    }

    override fun requestEnableBluetooth(): Boolean {
        return try {
            // No adapter gives false. True means the adapter was already on or the enable prompt
            // was started, not that the user agreed.
            val adapter = BluetoothAdapter.getDefaultAdapter() ?: return false
            if (!adapter.isEnabled) {
                // onActivityResult only matches 1002, so the outcome of this 1001 request is not
                // reported back.
                activity.startActivityForResult(Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 1001)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun onActivityResult(requestCode: Int): Boolean {
        val handler = mBluetoothHandler
        // Only the location settings request (1002) is handled here
        if (requestCode != 1002) {
            return false
        }
        // Answers true whatever the user did in settings, then clears the callback so a second
        // result cannot invoke it again.
        handler.locationSettingsCallback?.invoke(Result.success(true))
        handler.locationSettingsCallback = null
        return true
    }

    override fun hadOPPODeviceAccessToken(
        accountKey: String?,
        callback: (Result<Boolean>) -> Unit
    ) {
        // Shares the executor with saveOPPODeviceAccessToken; the callback is passed to the task.
        mOppoDeviceHandler.executor.execute(
            FetchAccessTokenTask(
                mOppoDeviceHandler, activity,
                accountKey, callback
            )
        )
    }

    override fun confirmEnableSyncDelete(callback: (Result<Boolean>) -> Unit) {
        // Without a top activity there is nothing to show the dialog on, so the answer is false.
        val topActivity = ActivityTracker.instance.topActivity
        if (topActivity == null) {
            callback(Result.success(false))
            return
        }

        val dialog = CommonDialog(topActivity, CommonDialog.DialogType.Normal, Gravity.START, 8)
        dialog.title = topActivity.getString(R.string.delete_with_local_preference_warning_title)
        dialog.content =
            topActivity.getString(R.string.delete_with_local_preference_warning_content)
        dialog.cancelText = topActivity.getString(R.string.cancel)
        dialog.confirmText = topActivity.getString(R.string.confirm_open)
        dialog.titleSize = 24f
        dialog.setSpacing(6f)
        dialog.setCancelable(false)

        // Cancel answers false and confirm answers true; the callback fires from the listener,
        // after this method has returned.
        dialog.listener = object : CommonDialog.AlbumRemoveListener {
            override fun onCancel() {
                callback(Result.success(false))
            }

            override fun onConfirm() {
                callback(Result.success(true))
            }
        }
        dialog.show()
    }

    override fun openLocationSettings(callback: (Result<Boolean>) -> Unit) {
        val handler = mBluetoothHandler
        try {
            val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
            // No screen handles the action, so the answer is false at once and no callback is
            // stored.
            if (intent.resolveActivity(activity.packageManager) == null) {
                callback(Result.success(false))
                return
            }
            // Answered in onActivityResult once the settings screen returns
            handler.locationSettingsCallback = callback
            // The callback is stored before starting, so if this throws, the catch block can clear
            // it.
            activity.startActivityForResult(intent, 1002)
        } catch (e: Exception) {
            e.printStackTrace()
            // Cleared so onActivityResult cannot answer a request that already failed.
            handler.locationSettingsCallback = null
            callback(Result.success(false))
        }
    }

    override fun isSupportColorOS(): Boolean {
        val handler = mOppoDeviceHandler
        val tag = handler.TAG
        // Cached result: -1 = not checked yet, 1 = supported, 0 = not supported
        val cachedState = handler.pendingState
        // Any cached value other than -1 skips every check below.
        if (cachedState != -1) {
            return cachedState == 1
        }

        val context = App.context!!
        // Starts true, so an empty systemPackages list counts as supported. Any package that is
        // missing, has no metadata or lacks the key sets it to false.
        var isPointAppsSupported = true
        for (pkg in handler.systemPackages) {
            val metaKey = handler.supportFeatureKey
            var metaData: Bundle? = null
            try {
                metaData = context.packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                TrimLogger.instance.error(tag, "checkPointAppsSupport pkg = $pkg NameNotFoundException")
            }
            val supported = if (metaData != null) {
                if (metaData.containsKey(metaKey)) {
                    // Tries boolean, then string, then int. A wrong type yields false, null or 0
                    // respectively, so a String "TRUE" or an Int 1 both count as supported.
                    val result = metaData.getBoolean(metaKey, false) ||
                        metaData.getString(metaKey).equals("true", ignoreCase = true) ||
                        metaData.getInt(metaKey, 0) == 1
                    TrimLogger.instance.info(tag, "checkPointAppsSupport pkg = $pkg result $result")
                    result
                } else {
                    TrimLogger.instance.error(tag, "checkPointAppsSupport pkg = $pkg not containsKey $metaKey")
                    false
                }
            } else {
                false
            }
            if (!supported) {
                isPointAppsSupported = false
            }
        }

        var isFeatureSupported = false
        try {
            // Reads a system property by reflection with the default "false"; any exception leaves
            // isFeatureSupported false.
            val value = Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java, String::class.java)
                .invoke(null, handler.supportProperty, "false")
            isFeatureSupported = (value as String).equals("true", ignoreCase = true)
        } catch (e: Exception) {
        }

        val userManager = App.context!!.getSystemService(Context.USER_SERVICE) as? UserManager
        // A missing UserManager counts as not being the system user.
        val isSystemUser = userManager?.isSystemUser ?: false

        TrimLogger.instance.info(
            tag,
            "isSupportColorOS isPointAppsSupported = $isPointAppsSupported  isFeatureSupported = $isFeatureSupported  isSystemUser = $isSystemUser"
        )
        // All three checks must pass. For example, supported packages and property on a secondary
        // user give 0, which is cached.
        val state = if (isPointAppsSupported && isFeatureSupported && isSystemUser) 1 else 0
        handler.pendingState = state
        return state == 1
    }
}
