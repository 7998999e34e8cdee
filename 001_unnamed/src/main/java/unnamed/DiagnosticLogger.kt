package unnamed

/** The backup diagnostics' name for the app's logger. */
typealias DiagnosticLogger = TrimLogger
