package unnamed

/** The Settings tab's page, under the name the free-space entry's click listener casts it to. */
typealias ReleaseSpaceEntryFragment = SettingsFragment
