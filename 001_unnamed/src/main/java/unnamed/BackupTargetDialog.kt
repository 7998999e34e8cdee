package unnamed

/** The timeline page, under the name its click dispatcher and shared-album action give it. */
typealias BackupTargetDialog = PhotosFragment
