package unnamed

/** Whether a photo grid picks one photo (a cover) or several. */
enum class SelectMode {
    SINGLE,
    MULTI
}
