package unnamed

/** Holds the Dart side's tools (TRIMFlutterToolsImpl) once its engine is set up. */
object FlutterToolsRegistry {
    @Volatile
    var listener: TrimFlutterTools? = null

    /** The tools as the NAS path translator of the photo pages. */
    val translator: TrimFlutterTools? @JvmName("translator") get() = listener

    fun getTranslator(): TrimFlutterTools? = listener
}

/* The same registry under the other names its callers use. */
typealias PathTranslatorHolder = FlutterToolsRegistry
typealias TranslatorRegistry = FlutterToolsRegistry
