package unnamed

/** The duplicate check's phase, passed between its pages by name ("check_status"). */
enum class CheckPhase {
    Checking,
    Checked,
    Merged
}
