/*
 * Tracking categories, each carrying the string returned by getType. Names and strings don't
 * always match: ALBUM_TASK_PAGE carries albumTaskQueue.
 */
package unnamed;

public enum TrackType {
    VIDEO_PLAYER("videoPlayer"),
    CAST_CONTROL("castControl"),
    PHOTO_LIBRARY("photoLibrary"),
    PHOTO_INIT("photoInit"),
    COLLECT_PAGE("collectPage"),
    BACKUP_SETTING_PAGE("backupSettingPage"),
    ALBUM_TASK_PAGE("albumTaskQueue"),
    ALBUM_OUT_SHARE_DETAIL("albumOutShareDetail");


    private final String type;

    TrackType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
