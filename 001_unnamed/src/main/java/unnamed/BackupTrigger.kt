package unnamed

/** Why automatic backup is paused (NONE: it is not). */
enum class BackupTrigger {
    NONE, LOW_BATTERY, NO_NETWORK, MOBILE_NETWORK_RESTRICTED, NO_FREE_SPACE, NO_ACCESS
}
