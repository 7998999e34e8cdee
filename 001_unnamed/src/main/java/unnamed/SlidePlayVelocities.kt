package unnamed

/** The intervals between slides that the slideshow settings offer, in seconds; 5 is the default. */
val slidePlayVelocities = listOf(3, 5, 10, 15)

/** Takes the interval the user picked in the slideshow settings, as its label. */
fun interface VelocitySelectListener {
    fun onSelect(value: String)
}
