package unnamed

import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi

/** Package-query flags in the form that API 33's PackageManager calls take. */
object PackageFlags {
    /** The flags that make a package query return the requested permissions. */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun permissionsFlags(): PackageManager.PackageInfoFlags =
        PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
}
