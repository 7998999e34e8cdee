package com.lorviro.app.pigeon

/** NAS background task kinds the Dart task queue shows beside the backup. */
enum class AlbumTaskType(val raw: Int) {
    SMART_REC(0),
    SMART_REC_VIDEO(1),
    FACE_REC(2),
    FIX_DATA(3),
    RECYCLE_BIN(4),
    REPEAT_PHOTO(5),
    FOLDER_SCAN(6),
    SMART_CATEGORY_UPDATE(7),
    REGENERATE_THUMB(8);

    companion object {
        fun ofRaw(raw: Int): AlbumTaskType? = values().firstOrNull { it.raw == raw }
    }
}
