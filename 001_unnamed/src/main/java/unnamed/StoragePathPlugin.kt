package unnamed

import android.os.Environment

/** The external storage path that Flutter asks for. */
object StoragePathPlugin : PigeonStoragePathApi {
    override fun getExternalStoragePath(): String = Environment.getExternalStorageDirectory().absolutePath
}
