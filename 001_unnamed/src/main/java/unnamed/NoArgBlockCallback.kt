package unnamed

/** A block without arguments that can also be posted as a [Runnable]. */
interface NoArgBlockCallback : Runnable {
    fun invoke(): Any?

    override fun run() {
        invoke()
    }
}
