package unnamed

/** The theme chosen in the app, stored under "trim_theme" by ordinal: follow the system, light or dark. */
enum class ThemeMode {
    System,
    Light,
    Dark
}
