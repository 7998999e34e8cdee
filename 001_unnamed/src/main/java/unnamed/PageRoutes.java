/*
 * Enum of pages, each carrying one slash-prefixed path string that getPath and getRoute both
 * return unchanged.
 */
package unnamed;

public enum PageRoutes {
    transPage("/transPage"),
    albumShareCreatePage("/albumShareCreate"),
    albumShareSettingPage("/albumShareSetting"),
    backupPathSelectedPage("/backupSelectPathPage"),
    /**
     * Constant names and paths do not always match, e.g. this constant maps to
     * "/nasPhotoManagerPage", so search by path rather than by name.
     */
    backupPhotoManagerPage("/nasPhotoManagerPage"),
    editAlbumFolderPage("/editAlbumFolder"),
    conditionAlbumPage("/conditionAlbum"),
    selectFolderCover("/selectFolderCover"),
    appCenterDetailPage("/appCenterDetailPage"),
    aiAlbumSetting("/aiAlbumSetting"),
    albumSpecialSetting("/albumSpecialSetting"),
    albumInitPage("/albumInitPage"),
    albumInitSelectStorage("/albumInitSelectStorage"),
    albumOutShareSetting("/albumOutShareSetting"),
    albumOutShareCreate("/albumOutShareCreate"),
    albumOutShareLinkList("/albumOutShareLinkList"),
    albumOutShareSuccess("/albumOutShareSuccess");

    private final String path;

    /**
     * Kotlin EnumEntries list built once from values(), in declaration order.
     */
    private static final kotlin.enums.EnumEntries<PageRoutes> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    PageRoutes(String path) {
        this.path=path;
    }

    public String getPath() {
        return path;
    }

    /** The same path, under the name Kotlin callers read as `route`. */
    public String getRoute() {
        return path;
    }
}
