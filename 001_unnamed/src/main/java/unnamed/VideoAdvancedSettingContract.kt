package unnamed

/** What the advanced settings page asks of the panel that shows it. */
interface VideoAdvancedSettingContract {
    /** The page's back button: the panel shows its previous page again. */
    interface BackListener {
        fun showSettingFragmentLeft()
    }
}
