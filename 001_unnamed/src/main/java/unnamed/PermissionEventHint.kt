package unnamed

/** Told by [PermissionRequester]'s result handler how a permission request ended. */
interface PermissionEventHint {
    /** At least one permission was denied; [granted] holds those that were granted. */
    fun onSomeDenied(denied: List<String>, granted: List<String>)

    fun onAllGranted()
}
