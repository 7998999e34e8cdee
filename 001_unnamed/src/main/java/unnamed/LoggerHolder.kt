package unnamed

/** The holder of the app's logger, under the name that callers in this package use. */
typealias LoggerHolder = TrimLogger.LoggerHolder
