/*
 * Builds one analytics event as a map keyed by name, starting with the event code. addParams
 * merges caller values, ignoring a null map and letting later keys overwrite earlier ones. report
 * then adds device and app fields and posts every value as a string, with logType 1, through
 * StatReporter.
 */
package unnamed

import android.os.Build
import android.provider.Settings
import com.lorviro.app.App
import java.util.Locale
import java.util.UUID

internal class StatLogger(code: String) {
    val logType = 1
    private val logMap by lazy {
        hashMapOf<String, Any?>()
    }

    init {
        logMap["event"] = code
    }

    fun addParams(map: Map<String, Any?>?) {
        if (map == null) {
            return
        }
        logMap.putAll(map)
    }

    fun report(async: Boolean) {
        with(logMap) {
            // Common fields are merged last, so they replace any caller values under the same
            // keys. A null value is sent as the string "null".
            send_common_params(this, null)
            StatReporter.post(EventEntity(mapValues { it.value.toString() }, logType), async)
        }
    }

    private fun send_common_params(map: HashMap<String, Any?>?, config: Any?) {
        val kv = HashMap<String, String>()
        // Derive and cache a device id from ANDROID_ID and a build-based UUID
        if (DeviceIdUtil.cache.length == 0) {
            val builder = StringBuilder()
            val app = App.instance!!
            val androidId: String = try {
                Settings.Secure.getString(app.contentResolver, "android_id")
            } catch (e: Exception) {
                ""
            }
            val uuid: String = try {
                val serial = Build.SERIAL
                val seed = "2749376" + Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                    Build.DEVICE.length % 10 + Build.HARDWARE.length % 10 + Build.ID.length % 10 +
                    Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + serial.length % 10
                UUID(seed.hashCode().toLong(), serial.hashCode().toLong()).toString()
            } catch (e: Exception) {
                ""
            }
            // Either part may be empty after a failure. With both, the hash input is androidId, a
            // bar, then the UUID without dashes. With one, it is that part alone. With neither,
            // the cache stays empty and is retried on the next report.
            val uuidDigits = uuid.replace("-", "")
            if (androidId.length > 0) {
                builder.append(androidId)
                builder.append("|")
            }
            if (uuidDigits.length > 0) {
                builder.append(uuidDigits)
            }
            if (builder.length > 0) {
                try {
                    DeviceIdUtil.cache = DeviceIdUtil.toHexUpperCase(DeviceIdUtil.sha1Bytes(builder.toString()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        kv["deviceId"] = DeviceIdUtil.cache
        // Any reflection failure, such as the class being absent, counts as no match and yields
        // "ad".
        val isHarmony = try {
            val buildEx = Class.forName("com.huawei.system.BuildEx")
            val osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx)
            if (osBrand != null) {
                "Harmony".equals(osBrand.toString(), ignoreCase = true)
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
        kv["plat"] = if (isHarmony) {
            "hos"
        } else {
            "ad"
        }
        // Seconds since the epoch. For example, 12345678 ms gives "12345".
        kv["ts"] = (System.currentTimeMillis() / 1000).toString()
        val packageInfo = App.instance!!.packageManager
            .getPackageInfo(App.instance!!.packageName, 0)
        kv["ver"] = packageInfo.versionName ?: ""
        kv["brand"] = Build.BRAND?.lowercase(Locale.getDefault()) ?: "unknown"
        kv["model"] = Build.MODEL?.lowercase(Locale.getDefault()) ?: "unknown"
        val app = App.instance!!
        val versionInfo = app.packageManager.getPackageInfo(app.packageName, 0)
        // Version code is read as a long on API 28 and later; otherwise the int code is widened.
        kv["ext5"] = (if (Build.VERSION.SDK_INT >= 28) {
            versionInfo.longVersionCode
        } else {
            versionInfo.versionCode.toLong()
        }).toString()
        map?.putAll(kv)
    }
}
