package unnamed

/** The free-up-space overview's state: scanning, candidates found, space freed, nothing to free, or failed. */
enum class ReleaseSpaceMode {
    LOADING,
    RESULT,
    COMPLETED,
    EMPTY,
    ERROR
}
