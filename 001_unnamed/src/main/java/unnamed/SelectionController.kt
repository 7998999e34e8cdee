package unnamed

/** The backup source list's selection state: which albums are picked, kept by the adapter. */
class SelectionController
