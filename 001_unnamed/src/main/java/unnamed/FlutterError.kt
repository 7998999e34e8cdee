package unnamed

/** The pigeon error class of com.lorviro.app.pigeon, under the name the unnamed pigeon files use. */
typealias FlutterError = com.lorviro.app.pigeon.FlutterError
