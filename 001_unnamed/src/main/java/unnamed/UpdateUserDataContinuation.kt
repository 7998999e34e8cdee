package unnamed

/** Saves [value] as the playlist setting of the user data config. */
fun updateUserData(value: String): suspend () -> Any? = {
    val map = HashMap<String, Any>()
    map["key"] = "playlist:setting"
    map["value"] = value
    UserDataApiProvider.api().updateConfig(map)
}
