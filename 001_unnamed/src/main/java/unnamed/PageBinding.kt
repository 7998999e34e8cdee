package unnamed

/** The view binding a preview page inflates. */
typealias PageBinding = cr2
