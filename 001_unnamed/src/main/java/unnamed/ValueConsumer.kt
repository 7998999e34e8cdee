package unnamed

/** Takes the values handed to it one by one (a plugin's event sink). */
fun interface ValueConsumer<T> {
    fun accept(value: T)
}
