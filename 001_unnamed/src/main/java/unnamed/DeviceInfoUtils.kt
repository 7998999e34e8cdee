/*
 * Produces a persistent device identifier plus battery and device-name facts. getDeviceId first
 * serves the value from memory, then from a hidden file in a package-named folder under the public
 * Documents directory. Only when both are empty does it build a new value from ANDROID_ID and a
 * build-derived UUID, hash it with sha1 and toHexString, and store it with writeCachedDeviceId.
 * appContext must be set first: without it getDeviceId returns an empty string, and both file
 * paths use its package name.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

object DeviceInfoUtils {
    @JvmField
    var cachedDeviceId: String = ""
    @JvmField
    val documentsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var appContext: Application? = null


    /**
     * 根据获取deviceid
     * 如果有本地缓存的，直接返回，没有就重新获取
     */
    @JvmStatic
    fun getDeviceId(): String {
        val context = appContext ?: return ""
        if (cachedDeviceId.isEmpty()) {
            //判断是否缓存了deviceid
            val hasDeviceId = File(
                "${documentsDir}/" + context.packageName + "/", ".deviceinfo.rtf"
            ).exists()
            //如果有，就从本地读取并返回
            if (hasDeviceId) {
                // An empty read is not returned; it falls through to regeneration below.
                cachedDeviceId = readCachedDeviceId()
                if (cachedDeviceId.isNotEmpty()) {
                    return cachedDeviceId
                }
            }
            //如果没有缓存，就重新获取
            TrimLogger.v("getDeviceId: 重新获取deviceId")
            var imei = ""
            var uuid = ""
            try {
                imei = Settings.Secure.getString(
                    context.contentResolver, Settings.Secure.ANDROID_ID
                )
            } catch (ignored: Exception) {
            }
            // Each build property adds the last digit of its length, so a 12-character BOARD
            // contributes 2. The hash codes of this digit string and of the serial then become the
            // two halves of the UUID.
            try {
                // fixed prefix followed by one digit per build property length
                val nativeDeviceId =
                    "2749376" + Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.DEVICE.length % 10 + Build.HARDWARE.length % 10 + Build.ID.length % 10 + Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + Build.SERIAL.length % 10

                val randomUuid = UUID(
                    "${nativeDeviceId}".hashCode().toLong(), Build.SERIAL.hashCode().toLong()
                )
                uuid = randomUuid.toString()
            } catch (ignored: Exception) {
            }
            // Dropping dashes leaves 32 hex digits, or an empty string if the UUID step threw.
            uuid = uuid.replace("-", "", false)


            // The seed is ANDROID_ID, a bar, then the UUID. When ANDROID_ID is empty, the seed is
            // the UUID alone with no separator.
            val buffer = StringBuilder()
            if (!imei.isNullOrEmpty()) {
                buffer.append(imei)
                buffer.append("|")
            }
            if (!uuid.isNullOrEmpty()) {
                buffer.append(uuid)
            }
            if (buffer.isNotEmpty()) {
                try {
                    // A 20-byte SHA-1 digest becomes 40 uppercase hex characters, and it is
                    // written to the file before the emptiness check. When the seed buffer is
                    // empty nothing is cached, so the next call tries again.
                    cachedDeviceId = toHexString(sha1(buffer.toString()))
                    writeCachedDeviceId(cachedDeviceId)
                    if (cachedDeviceId.isNotEmpty()) {
                        return cachedDeviceId
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
        return cachedDeviceId
    }

    @JvmStatic
    fun sha1(data: String): ByteArray = try {
        // A new digest instance is used on each call. Any failure yields an empty array instead of
        // an exception.
        MessageDigest.getInstance("SHA1").run {
            reset()
            update(data.toByteArray())
            digest()
        }
    } catch (e: Throwable) {
        "".toByteArray()
    }


    @JvmStatic
    fun toHexString(data: ByteArray) =
        data.joinToString("") {
            // Masking with 0xFF turns a byte of -1 into 255, which gives "ff" rather than a
            // sign-extended string. Single digits are zero-padded, so 0x0A becomes "0a" before
            // uppercasing.
            Integer.toHexString(it.toInt() and 0xFF).let { if (it.length == 1) "0$it" else it }
        }.uppercase(Locale.CHINA)


    /**
     * 获取手机电量
     *
     */
    @JvmStatic
    fun getBatteryLevel(context: Context?): Int {
        // Registering a null receiver only returns the last sticky battery broadcast and
        // subscribes to nothing.
        val bat: Intent? = context?.applicationContext?.registerReceiver(
            null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        val level = (bat?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0)
        val scale = (bat?.getIntExtra(BatteryManager.EXTRA_SCALE, 100) ?: 100)
        // For example, level 45 on scale 50 gives 90. With no context or no broadcast, the
        // defaults give 0 of 100, which is 0.
        val powerLevel = (level * 100) / scale
        TrimLogger.d("DevicesUtils", "getSystemBattery: $powerLevel")
        return powerLevel
    }

    /**
     * 读取本地缓存的deviceid
     */
    @JvmStatic
    fun readCachedDeviceId(): String {
        val file = File(
            "${documentsDir}/${appContext?.packageName}/", ".deviceinfo.rtf"
        )
        val stringBuilder = StringBuilder()
        try {
            // Each byte is appended as one char, which reproduces the ASCII hex identifier. A
            // missing or unreadable file is only printed, so the caller gets whatever was read,
            // usually an empty string.
            FileInputStream(file).use { fileInputStream ->
                while (true) {
                    val read = fileInputStream.read()
                    if (read == -1) {
                        break
                    }
                    stringBuilder.append(read.toChar())
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        TrimLogger.v("readDeviceIdFromLocal: 读取缓存deviceId")
        return stringBuilder.toString()
    }

    @JvmStatic
    fun writeCachedDeviceId(deviceId: String) {
        val dirPath = "${documentsDir}/${appContext?.packageName}/"
        val dir = File(dirPath)
        if (!dir.exists()) {
            // The package folder is created on first write. Write errors are printed and not
            // rethrown, so getDeviceId still returns its in-memory value.
            dir.mkdirs()
        }
        val file = File(
            "${dirPath}", ".deviceinfo.rtf"
        )
        try {
            FileOutputStream(file).use { fileOutputStream ->
                fileOutputStream.write(deviceId.toByteArray())
                fileOutputStream.flush()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getDeviceName():String {
        return "%s %s".format(Build.BRAND,Build.MODEL)
    }
}
