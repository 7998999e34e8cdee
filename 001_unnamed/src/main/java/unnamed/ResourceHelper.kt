package unnamed

/** The video player's name for the app's resource lookups ([StringResources]). */
typealias ResourceHelper = StringResources
