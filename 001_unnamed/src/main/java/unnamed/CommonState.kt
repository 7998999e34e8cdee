package unnamed

/** The state a page's content is in, as the folder view's state flows carry it. */
enum class CommonState { LOADING, CONTENT, EMPTY, ERROR }
