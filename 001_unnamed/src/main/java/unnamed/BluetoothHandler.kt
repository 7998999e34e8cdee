package unnamed

/** The Bluetooth and location requests of the native common calls that wait for the activity's result. */
class BluetoothHandler {
    /** Answers the open location settings request once the settings screen returns. */
    var locationSettingsCallback: ((Result<Boolean>) -> Unit)? = null
}
