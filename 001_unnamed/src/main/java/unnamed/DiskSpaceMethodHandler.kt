/*
 * Answers platform-channel calls for disk space in mebibytes as doubles: free or total space of
 * external storage, or free space at a given path; other method names get notImplemented.
 */
package unnamed

import android.os.Environment
import android.os.StatFs

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DiskSpaceMethodHandler : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getFreeDiskSpace" -> {
                val statFs = StatFs(Environment.getExternalStorageDirectory().path)
                // Available blocks count only the space usable by apps, not all free blocks.
                val bytesAvailable = statFs.blockSizeLong * statFs.availableBlocksLong

                // Divides by 1048576, e.g. 2147483648 bytes gives 2048.0; the float keeps about
                // seven significant digits.
                val sd = bytesAvailable.toFloat() / (1024 * 1024)
                result.success(sd.toDouble())
            }

            "getTotalDiskSpace" -> {
                val statFs = StatFs(Environment.getExternalStorageDirectory().path)
                val bytesAvailable = statFs.blockSizeLong * statFs.blockCountLong

                val sd = bytesAvailable.toFloat() / (1024 * 1024)
                result.success(sd.toDouble())
            }

            "getFreeDiskSpaceForPath" -> {
                // A missing path argument throws NullPointerException.
                val path = call.argument<String>("path")!!
                val statFs = StatFs(path)
                val blockSize = statFs.blockSizeLong
                val freeBlocks = statFs.availableBlocksLong


                // The Long product becomes a float for the division by the float divisor.
                val sd = blockSize * freeBlocks / (1024f * 1024f)
                result.success(sd.toDouble())
            }

            else -> result.notImplemented()
        }
    }
}
