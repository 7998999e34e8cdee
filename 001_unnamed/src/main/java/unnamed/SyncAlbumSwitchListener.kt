package unnamed

/** Keeps the phone's album names as NAS folders (sent with each upload notice). */
class SyncAlbumSwitchListener : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        AlbumPrefs.instance().put(isChecked, UserSession.prefKey("sync_album"))
    }
}
