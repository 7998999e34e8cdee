package unnamed

/** How the app reached the NAS; NasLoginInfo.loginType holds the ordinal. */
enum class LoginType {
    LOCAL, FNID
}
