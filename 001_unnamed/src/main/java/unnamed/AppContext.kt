package unnamed

/** The application's context for code without one of its own, under the name the photo library's views use. */
typealias AppContext = AppContextHolder
