package unnamed

/** Renames uploaded photos by the date they were taken (sent with each upload notice). */
class RenameByDateSwitchListener : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        AlbumPrefs.instance().put(isChecked, UserSession.prefKey("rename_by_date"))
    }
}
