package unnamed

/** Kind of a local MediaStore item. */
enum class MediaType6 { IMAGE, VIDEO }
