package unnamed

/** Kind of a local MediaStore item. */
enum class LocalMediaType { IMAGE, VIDEO }
