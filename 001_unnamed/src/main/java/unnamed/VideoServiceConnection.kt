package unnamed

import android.content.ServiceConnection

/** The player screen's name for the video service's connection, [VideoServiceManager.serviceConnection]. */
object VideoServiceConnection {
    val connection: ServiceConnection get() = VideoServiceManager.serviceConnection
}
