package unnamed

/** Translates a NAS path, answering through the callback. */
interface NasPathTranslator {
    fun translatePath(path: String, callback: (Result<String>) -> Unit)
}

/** The path translator that native code asks (set up with the engine). */
object NasPathTranslateRegistry {
    var translator: NasPathTranslator? = null
        private set

    fun register(translator: NasPathTranslator) {
        this.translator = translator
    }
}
