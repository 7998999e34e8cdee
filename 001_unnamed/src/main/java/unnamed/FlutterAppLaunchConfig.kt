package unnamed

/** The settings the player starts with: the user's Dolby Vision choice ([AppConfig]; null: the device decides). */
object FlutterAppLaunchConfig {
    fun getInstance(): FlutterAppLaunchConfig = this

    val userConfig: UserConfig get() = UserConfig(AppConfig.getInstance().playSettings().useDolby)

    data class UserConfig(val dolbyConfig: Boolean?)
}
