/*
 * Function0 whose invoke looks up a value through AlbumPrefs, passing the current session's
 * "sync_album" entry and true.
 */
package unnamed;

public final class SyncAlbumSupplier implements Function0 {

   @Override
    public final Object invoke() {
      int revision = AlbumPrefs.revision;
      return ((AlbumPrefs.AlbumPrefsHolder) null).get().getValue(UserSession.current.getValue("sync_album"), true);
   }
}
