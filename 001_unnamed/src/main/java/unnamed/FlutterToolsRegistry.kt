package unnamed

/** Holds the Dart side's tools (TRIMFlutterToolsImpl) once its engine is set up. */
object FlutterToolsRegistry {
    @Volatile
    var listener: TrimFlutterTools? = null
}
