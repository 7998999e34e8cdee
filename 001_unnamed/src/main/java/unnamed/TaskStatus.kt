package unnamed

/** Where one backup upload task stands, from queued to a final state. */
enum class TaskStatus {
    UNKNOWN, PENDING, QUEUED, UPLOADING, PAUSED, COMPLETED, FAILED, IGNORED, CANCELED, DELETED
}
