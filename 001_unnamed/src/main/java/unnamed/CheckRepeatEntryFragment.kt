package unnamed

/** The Settings tab's page, under the name the duplicate-check entry's click listener casts it to. */
typealias CheckRepeatEntryFragment = SettingsFragment
