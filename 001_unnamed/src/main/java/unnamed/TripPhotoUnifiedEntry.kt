package unnamed

/** What the hosting app hands the photo library: here, the backup card's upload page opener (none by default). */
class TripPhotoUnifiedEntry {
    var backupStatusView: (() -> UploadNavigationBridge)? = null

    companion object {
        private val instance = TripPhotoUnifiedEntry()

        @JvmStatic
        fun getInstance(): TripPhotoUnifiedEntry = instance
    }
}
