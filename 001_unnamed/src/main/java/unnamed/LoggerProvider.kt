package unnamed

/* The logger's holder under the other name its callers use. */
typealias LoggerProvider = TrimLogger.LoggerHolder
