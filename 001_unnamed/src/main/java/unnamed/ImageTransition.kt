package unnamed

/** Shows an image load's result on its target; [ResultDispatcher] sets it at once. */
interface ImageTransition {
    fun apply()

    /** Makes the transition for one result on one target. */
    interface Factory {
        fun create(target: AnimatedDrawableTarget, result: ImageResult): ImageTransition
    }
}
