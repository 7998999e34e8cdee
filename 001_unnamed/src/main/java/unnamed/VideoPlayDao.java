/*
 * Room data-access object for the videoPlay table that reads and writes VideoPlayEntity rows,
 * blocking the calling thread. Each of the four finders acquires a pooled RoomSQLiteQuery, binds
 * its search strings in placeholder order and opens a cursor. It maps the first row's 23 columns
 * to a VideoPlayEntity, or returns null when no row matches, and closes the cursor and releases
 * the query in a finally block. Each write wraps one call to one of the three adapters built in
 * the constructor in a database transaction, so a thrown exception commits nothing. Every method
 * first asserts that it isn't running inside a suspending transaction.
 */
package unnamed;

import android.database.Cursor;

import com.lorviro.nativevideo.db.DbDataBase_Impl;

import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Implements AbstractVideoPlayDao's queries and writes. The overriding write methods take Object
 * parameters and cast them, so anything other than a VideoPlayEntity, or an array created as
 * VideoPlayEntity[], fails with ClassCastException.
 */
public final class VideoPlayDao extends AbstractVideoPlayDao {
    /**
     * The database that every query and transaction runs on; the same instance is handed to each
     * adapter, so all of them work against one connection source.
     */
    public final DbDataBase_Impl db;
    /**
     * Performs the inserts behind all three insert overloads: single entity, array and list.
     */
    public final VideoPlayInsertionAdapter insertionAdapter;
    /**
     * Performs the single-entity delete used by delete().
     */
    public final VideoPlayDeletionAdapter deletionAdapter;
    /**
     * Performs the updates used by update(Object[]); its second constructor argument is passed
     * through as given.
     */
    public final DbUpdateAdapter updateAdapter;

    /**
     * Builds all three adapters up front against the same database, so each write method only has
     * to open a transaction and delegate.
     */
    public VideoPlayDao(DbDataBase_Impl dbDataBase_Impl) {
        this.db = dbDataBase_Impl;
        this.insertionAdapter = new VideoPlayInsertionAdapter(dbDataBase_Impl);
        this.deletionAdapter = new VideoPlayDeletionAdapter(dbDataBase_Impl);
        this.updateAdapter = new DbUpdateAdapter(dbDataBase_Impl, 1);
    }

    /**
     * Returns the first row whose filePath and title both equal the arguments, or null when none
     * does. SQL equality never matches NULL, so a row with a NULL filePath or title can't be found
     * this way. With no ORDER BY, SQLite decides which of several matching rows comes first.
     */
    @Override
    public final VideoPlayEntity findByFilePathAndTitle(String searchFilePath, String searchTitle) {
        Integer id;
        String guid;
        String type;
        String title;
        String parentGuid;
        String parentTitle;
        Float speed;
        Integer aspectRatio;
        Double subtitleOffset;
        Integer subtitlePosition;
        Integer subtitleSize;
        Integer subtitleScale;
        Integer autoNext;
        Integer decoder;
        Integer playType;
        String filePath;
        String savePath;
        Integer audioTrackId;
        Integer subtitleTrackId;
        String subtitlePath;
        Long position;
        Long duration;
        Integer isWatched;
        // The 2 is the number of ? placeholders, and the bindString calls below must bind positions 1 and 2
        // in the same order as they appear in the SQL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videoPlay WHERE  filePath = ? AND title = ?", 2);
        // Position 1 is the filePath test; swapping this bind with the next one would look each
        // value up in the other column.
        query.bindString(1, searchFilePath);
        query.bindString(2, searchTitle);
        RoomDatabase database = this.db;
        // Fails fast, before any cursor is opened, if this blocking read is made from inside a
        // suspending transaction.
        database.assertNotSuspendingTransaction();
        // The false asks Room not to copy the result into an in-memory cursor, so this cursor
        // stays live until the finally block closes it.
        Cursor cursor = DBUtil.query(database, query, false);
        // Everything after the cursor opens runs inside try, so the finally block closes it and
        // releases the pooled query even when a column lookup or a row read throws.
        try {
            // Column indexes are looked up by name rather than assumed from SELECT * order. A
            // missing column makes getColumnIndexOrThrow throw IllegalArgumentException instead of
            // silently reading the wrong field.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int guidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "guid");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int parentGuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentGuid");
            int parentTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentTitle");
            int speedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
            int aspectRatioColumn = CursorUtil.getColumnIndexOrThrow(cursor, "aspectRatio");
            int subtitleOffsetColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleOffset");
            int subtitlePositionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitlePosition");
            int subtitleSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleSize");
            int subtitleScaleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleScale");
            int autoNextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "autoNext");
            int decoderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "decoder");
            int playTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "playType");
            int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int savePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "savePath");
            int audioTrackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "audioTrackId");
            int subtitleTrackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleTrackId");
            int subtitlePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitlePath");
            int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int isWatchedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isWatched");
            // Stays null when the result is empty, and null is what callers get as the not-found
            // value.
            VideoPlayEntity videoPlayEntity = null;
            // Only the first row is read. moveToFirst returns false for an empty cursor, which
            // skips the mapping entirely.
            if (cursor.moveToFirst()) {
                // Each column is checked with isNull before reading because primitive getters such
                // as getInt can't return null; the check keeps a NULL id apart from a stored 0.
                if (cursor.isNull(idColumn)) {
                    id = null;
                } else {
                    id = Integer.valueOf(cursor.getInt(idColumn));
                }
                if (cursor.isNull(guidColumn)) {
                    guid = null;
                } else {
                    guid = cursor.getString(guidColumn);
                }
                if (cursor.isNull(typeColumn)) {
                    type = null;
                } else {
                    type = cursor.getString(typeColumn);
                }
                if (cursor.isNull(titleColumn)) {
                    title = null;
                } else {
                    title = cursor.getString(titleColumn);
                }
                if (cursor.isNull(parentGuidColumn)) {
                    parentGuid = null;
                } else {
                    parentGuid = cursor.getString(parentGuidColumn);
                }
                if (cursor.isNull(parentTitleColumn)) {
                    parentTitle = null;
                } else {
                    parentTitle = cursor.getString(parentTitleColumn);
                }
                if (cursor.isNull(speedColumn)) {
                    speed = null;
                } else {
                    // speed is read as a float and boxed, so a stored 1.5 becomes Float 1.5f and a
                    // NULL stays null.
                    speed = Float.valueOf(cursor.getFloat(speedColumn));
                }
                if (cursor.isNull(aspectRatioColumn)) {
                    aspectRatio = null;
                } else {
                    aspectRatio = Integer.valueOf(cursor.getInt(aspectRatioColumn));
                }
                if (cursor.isNull(subtitleOffsetColumn)) {
                    subtitleOffset = null;
                } else {
                    // subtitleOffset is the only column read with getDouble, which keeps double
                    // precision instead of narrowing to float.
                    subtitleOffset = Double.valueOf(cursor.getDouble(subtitleOffsetColumn));
                }
                if (cursor.isNull(subtitlePositionColumn)) {
                    subtitlePosition = null;
                } else {
                    subtitlePosition = Integer.valueOf(cursor.getInt(subtitlePositionColumn));
                }
                if (cursor.isNull(subtitleSizeColumn)) {
                    subtitleSize = null;
                } else {
                    subtitleSize = Integer.valueOf(cursor.getInt(subtitleSizeColumn));
                }
                if (cursor.isNull(subtitleScaleColumn)) {
                    subtitleScale = null;
                } else {
                    subtitleScale = Integer.valueOf(cursor.getInt(subtitleScaleColumn));
                }
                if (cursor.isNull(autoNextColumn)) {
                    autoNext = null;
                } else {
                    autoNext = Integer.valueOf(cursor.getInt(autoNextColumn));
                }
                if (cursor.isNull(decoderColumn)) {
                    decoder = null;
                } else {
                    decoder = Integer.valueOf(cursor.getInt(decoderColumn));
                }
                if (cursor.isNull(playTypeColumn)) {
                    playType = null;
                } else {
                    playType = Integer.valueOf(cursor.getInt(playTypeColumn));
                }
                if (cursor.isNull(filePathColumn)) {
                    filePath = null;
                } else {
                    filePath = cursor.getString(filePathColumn);
                }
                if (cursor.isNull(savePathColumn)) {
                    savePath = null;
                } else {
                    savePath = cursor.getString(savePathColumn);
                }
                if (cursor.isNull(audioTrackIdColumn)) {
                    audioTrackId = null;
                } else {
                    audioTrackId = Integer.valueOf(cursor.getInt(audioTrackIdColumn));
                }
                if (cursor.isNull(subtitleTrackIdColumn)) {
                    subtitleTrackId = null;
                } else {
                    subtitleTrackId = Integer.valueOf(cursor.getInt(subtitleTrackIdColumn));
                }
                if (cursor.isNull(subtitlePathColumn)) {
                    subtitlePath = null;
                } else {
                    subtitlePath = cursor.getString(subtitlePathColumn);
                }
                if (cursor.isNull(positionColumn)) {
                    position = null;
                } else {
                    // position and duration are read with getLong, so a value outside the int
                    // range such as 3000000000 isn't truncated.
                    position = Long.valueOf(cursor.getLong(positionColumn));
                }
                if (cursor.isNull(durationColumn)) {
                    duration = null;
                } else {
                    duration = Long.valueOf(cursor.getLong(durationColumn));
                }
                if (cursor.isNull(isWatchedColumn)) {
                    isWatched = null;
                } else {
                    // isWatched stays a nullable Integer rather than becoming a boolean, so
                    // callers see the stored value as is.
                    isWatched = Integer.valueOf(cursor.getInt(isWatchedColumn));
                }
                // Arguments must stay in VideoPlayEntity's constructor order. Adding a column
                // means changing its index lookup, its read and this call together.
                videoPlayEntity = new VideoPlayEntity(id, guid, type, title, parentGuid, parentTitle, speed, aspectRatio, subtitleOffset, subtitlePosition, subtitleSize, subtitleScale, autoNext, decoder, playType, filePath, savePath, audioTrackId, subtitleTrackId, subtitlePath, position, duration, isWatched);
            }
            return videoPlayEntity;
        } finally {
            // Closing the cursor in finally covers both the normal return and any exception during
            // mapping.
            cursor.close();
            // Returns the RoomSQLiteQuery to Room's shared pool, so it must not be touched after
            // this point; it runs after the cursor is closed.
            query.release();
        }
    }

    /**
     * Returns the first row whose savePath equals the argument, or null when none does. If several
     * rows share a savePath, only one is returned, and with no ORDER BY SQLite decides which; a
     * NULL savePath never matches.
     */
    @Override
    public final VideoPlayEntity findBySavePath(String searchSavePath) {
        Integer id;
        String guid;
        String type;
        String title;
        String parentGuid;
        String parentTitle;
        Float speed;
        Integer aspectRatio;
        Double subtitleOffset;
        Integer subtitlePosition;
        Integer subtitleSize;
        Integer subtitleScale;
        Integer autoNext;
        Integer decoder;
        Integer playType;
        String filePath;
        String savePath;
        Integer audioTrackId;
        Integer subtitleTrackId;
        String subtitlePath;
        Long position;
        Long duration;
        Integer isWatched;
        // The SQL has one placeholder, so the pooled query is acquired with an argument count of
        // 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videoPlay WHERE  savePath = ?", 1);
        // Binds the search path to the single placeholder.
        query.bindString(1, searchSavePath);
        RoomDatabase database = this.db;
        // Same guard as the other finders: the call is rejected inside a suspending transaction
        // before the query runs.
        database.assertNotSuspendingTransaction();
        // The cursor opened here must be closed on every path, which the try/finally below
        // guarantees.
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            // All 23 indexes are resolved before the cursor moves, so a schema missing any column
            // throws before a partial entity can be built.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int guidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "guid");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int parentGuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentGuid");
            int parentTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentTitle");
            int speedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
            int aspectRatioColumn = CursorUtil.getColumnIndexOrThrow(cursor, "aspectRatio");
            int subtitleOffsetColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleOffset");
            int subtitlePositionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitlePosition");
            int subtitleSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleSize");
            int subtitleScaleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleScale");
            int autoNextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "autoNext");
            int decoderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "decoder");
            int playTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "playType");
            int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int savePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "savePath");
            int audioTrackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "audioTrackId");
            int subtitleTrackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleTrackId");
            int subtitlePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitlePath");
            int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int isWatchedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isWatched");
            // Null unless the cursor has at least one row.
            VideoPlayEntity videoPlayEntity = null;
            // An empty result skips straight to returning null.
            if (cursor.moveToFirst()) {
                // Same NULL-before-read pattern as the other finders: each column keeps SQL NULL
                // as Java null.
                if (cursor.isNull(idColumn)) {
                    id = null;
                } else {
                    id = Integer.valueOf(cursor.getInt(idColumn));
                }
                if (cursor.isNull(guidColumn)) {
                    guid = null;
                } else {
                    guid = cursor.getString(guidColumn);
                }
                if (cursor.isNull(typeColumn)) {
                    type = null;
                } else {
                    type = cursor.getString(typeColumn);
                }
                if (cursor.isNull(titleColumn)) {
                    title = null;
                } else {
                    title = cursor.getString(titleColumn);
                }
                if (cursor.isNull(parentGuidColumn)) {
                    parentGuid = null;
                } else {
                    parentGuid = cursor.getString(parentGuidColumn);
                }
                if (cursor.isNull(parentTitleColumn)) {
                    parentTitle = null;
                } else {
                    parentTitle = cursor.getString(parentTitleColumn);
                }
                if (cursor.isNull(speedColumn)) {
                    speed = null;
                } else {
                    speed = Float.valueOf(cursor.getFloat(speedColumn));
                }
                if (cursor.isNull(aspectRatioColumn)) {
                    aspectRatio = null;
                } else {
                    aspectRatio = Integer.valueOf(cursor.getInt(aspectRatioColumn));
                }
                if (cursor.isNull(subtitleOffsetColumn)) {
                    subtitleOffset = null;
                } else {
                    subtitleOffset = Double.valueOf(cursor.getDouble(subtitleOffsetColumn));
                }
                if (cursor.isNull(subtitlePositionColumn)) {
                    subtitlePosition = null;
                } else {
                    subtitlePosition = Integer.valueOf(cursor.getInt(subtitlePositionColumn));
                }
                if (cursor.isNull(subtitleSizeColumn)) {
                    subtitleSize = null;
                } else {
                    subtitleSize = Integer.valueOf(cursor.getInt(subtitleSizeColumn));
                }
                if (cursor.isNull(subtitleScaleColumn)) {
                    subtitleScale = null;
                } else {
                    subtitleScale = Integer.valueOf(cursor.getInt(subtitleScaleColumn));
                }
                if (cursor.isNull(autoNextColumn)) {
                    autoNext = null;
                } else {
                    autoNext = Integer.valueOf(cursor.getInt(autoNextColumn));
                }
                if (cursor.isNull(decoderColumn)) {
                    decoder = null;
                } else {
                    decoder = Integer.valueOf(cursor.getInt(decoderColumn));
                }
                if (cursor.isNull(playTypeColumn)) {
                    playType = null;
                } else {
                    playType = Integer.valueOf(cursor.getInt(playTypeColumn));
                }
                if (cursor.isNull(filePathColumn)) {
                    filePath = null;
                } else {
                    filePath = cursor.getString(filePathColumn);
                }
                if (cursor.isNull(savePathColumn)) {
                    savePath = null;
                } else {
                    savePath = cursor.getString(savePathColumn);
                }
                if (cursor.isNull(audioTrackIdColumn)) {
                    audioTrackId = null;
                } else {
                    audioTrackId = Integer.valueOf(cursor.getInt(audioTrackIdColumn));
                }
                if (cursor.isNull(subtitleTrackIdColumn)) {
                    subtitleTrackId = null;
                } else {
                    subtitleTrackId = Integer.valueOf(cursor.getInt(subtitleTrackIdColumn));
                }
                if (cursor.isNull(subtitlePathColumn)) {
                    subtitlePath = null;
                } else {
                    subtitlePath = cursor.getString(subtitlePathColumn);
                }
                if (cursor.isNull(positionColumn)) {
                    position = null;
                } else {
                    position = Long.valueOf(cursor.getLong(positionColumn));
                }
                if (cursor.isNull(durationColumn)) {
                    duration = null;
                } else {
                    duration = Long.valueOf(cursor.getLong(durationColumn));
                }
                if (cursor.isNull(isWatchedColumn)) {
                    isWatched = null;
                } else {
                    isWatched = Integer.valueOf(cursor.getInt(isWatchedColumn));
                }
                // Every argument here may be null, because each one came from a nullable column
                // read above.
                videoPlayEntity = new VideoPlayEntity(id, guid, type, title, parentGuid, parentTitle, speed, aspectRatio, subtitleOffset, subtitlePosition, subtitleSize, subtitleScale, autoNext, decoder, playType, filePath, savePath, audioTrackId, subtitleTrackId, subtitlePath, position, duration, isWatched);
            }
            // Null here means no row had this savePath.
            return videoPlayEntity;
        } finally {
            // Runs on both the return and the exception paths; closing before release keeps the
            // order used in every finder.
            cursor.close();
            // Hands the query object back to the pool after the cursor no longer needs its
            // bindings.
            query.release();
        }
    }

    /**
     * Returns the first row whose guid equals the argument, or null when none does; when more than
     * one row matches, SQLite's order picks the one returned.
     */
    @Override
    public final VideoPlayEntity findByGuid(String searchGuid) {
        Integer id;
        String guid;
        String type;
        String title;
        String parentGuid;
        String parentTitle;
        Float speed;
        Integer aspectRatio;
        Double subtitleOffset;
        Integer subtitlePosition;
        Integer subtitleSize;
        Integer subtitleScale;
        Integer autoNext;
        Integer decoder;
        Integer playType;
        String filePath;
        String savePath;
        Integer audioTrackId;
        Integer subtitleTrackId;
        String subtitlePath;
        Long position;
        Long duration;
        Integer isWatched;
        // One placeholder; the trailing space in the SQL string doesn't change the statement.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videoPlay WHERE guid = ? ", 1);
        // Binds the guid to the only placeholder, position 1.
        query.bindString(1, searchGuid);
        RoomDatabase database = this.db;
        // Rejects this blocking read inside a suspending transaction, before the database is
        // queried.
        database.assertNotSuspendingTransaction();
        // Opened without copying; the try block that follows owns closing it.
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            // A lookup by name means this mapping doesn't depend on the table's physical column
            // order.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int guidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "guid");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int parentGuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentGuid");
            int parentTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentTitle");
            int speedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
            int aspectRatioColumn = CursorUtil.getColumnIndexOrThrow(cursor, "aspectRatio");
            int subtitleOffsetColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleOffset");
            int subtitlePositionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitlePosition");
            int subtitleSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleSize");
            int subtitleScaleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleScale");
            int autoNextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "autoNext");
            int decoderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "decoder");
            int playTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "playType");
            int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int savePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "savePath");
            int audioTrackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "audioTrackId");
            int subtitleTrackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleTrackId");
            int subtitlePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitlePath");
            int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int isWatchedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isWatched");
            // Left null unless a row is found.
            VideoPlayEntity videoPlayEntity = null;
            // Rows after the first are never visited, even if several share the guid.
            if (cursor.moveToFirst()) {
                // A NULL id maps to null rather than 0, the same as in the other finders.
                if (cursor.isNull(idColumn)) {
                    id = null;
                } else {
                    id = Integer.valueOf(cursor.getInt(idColumn));
                }
                if (cursor.isNull(guidColumn)) {
                    guid = null;
                } else {
                    guid = cursor.getString(guidColumn);
                }
                if (cursor.isNull(typeColumn)) {
                    type = null;
                } else {
                    type = cursor.getString(typeColumn);
                }
                if (cursor.isNull(titleColumn)) {
                    title = null;
                } else {
                    title = cursor.getString(titleColumn);
                }
                if (cursor.isNull(parentGuidColumn)) {
                    parentGuid = null;
                } else {
                    parentGuid = cursor.getString(parentGuidColumn);
                }
                if (cursor.isNull(parentTitleColumn)) {
                    parentTitle = null;
                } else {
                    parentTitle = cursor.getString(parentTitleColumn);
                }
                if (cursor.isNull(speedColumn)) {
                    speed = null;
                } else {
                    speed = Float.valueOf(cursor.getFloat(speedColumn));
                }
                if (cursor.isNull(aspectRatioColumn)) {
                    aspectRatio = null;
                } else {
                    aspectRatio = Integer.valueOf(cursor.getInt(aspectRatioColumn));
                }
                if (cursor.isNull(subtitleOffsetColumn)) {
                    subtitleOffset = null;
                } else {
                    subtitleOffset = Double.valueOf(cursor.getDouble(subtitleOffsetColumn));
                }
                if (cursor.isNull(subtitlePositionColumn)) {
                    subtitlePosition = null;
                } else {
                    subtitlePosition = Integer.valueOf(cursor.getInt(subtitlePositionColumn));
                }
                if (cursor.isNull(subtitleSizeColumn)) {
                    subtitleSize = null;
                } else {
                    subtitleSize = Integer.valueOf(cursor.getInt(subtitleSizeColumn));
                }
                if (cursor.isNull(subtitleScaleColumn)) {
                    subtitleScale = null;
                } else {
                    subtitleScale = Integer.valueOf(cursor.getInt(subtitleScaleColumn));
                }
                if (cursor.isNull(autoNextColumn)) {
                    autoNext = null;
                } else {
                    autoNext = Integer.valueOf(cursor.getInt(autoNextColumn));
                }
                if (cursor.isNull(decoderColumn)) {
                    decoder = null;
                } else {
                    decoder = Integer.valueOf(cursor.getInt(decoderColumn));
                }
                if (cursor.isNull(playTypeColumn)) {
                    playType = null;
                } else {
                    playType = Integer.valueOf(cursor.getInt(playTypeColumn));
                }
                if (cursor.isNull(filePathColumn)) {
                    filePath = null;
                } else {
                    filePath = cursor.getString(filePathColumn);
                }
                if (cursor.isNull(savePathColumn)) {
                    savePath = null;
                } else {
                    savePath = cursor.getString(savePathColumn);
                }
                if (cursor.isNull(audioTrackIdColumn)) {
                    audioTrackId = null;
                } else {
                    audioTrackId = Integer.valueOf(cursor.getInt(audioTrackIdColumn));
                }
                if (cursor.isNull(subtitleTrackIdColumn)) {
                    subtitleTrackId = null;
                } else {
                    subtitleTrackId = Integer.valueOf(cursor.getInt(subtitleTrackIdColumn));
                }
                if (cursor.isNull(subtitlePathColumn)) {
                    subtitlePath = null;
                } else {
                    subtitlePath = cursor.getString(subtitlePathColumn);
                }
                if (cursor.isNull(positionColumn)) {
                    position = null;
                } else {
                    position = Long.valueOf(cursor.getLong(positionColumn));
                }
                if (cursor.isNull(durationColumn)) {
                    duration = null;
                } else {
                    duration = Long.valueOf(cursor.getLong(durationColumn));
                }
                if (cursor.isNull(isWatchedColumn)) {
                    isWatched = null;
                } else {
                    isWatched = Integer.valueOf(cursor.getInt(isWatchedColumn));
                }
                // Built in constructor order from the values read above, any of which may be null.
                videoPlayEntity = new VideoPlayEntity(id, guid, type, title, parentGuid, parentTitle, speed, aspectRatio, subtitleOffset, subtitlePosition, subtitleSize, subtitleScale, autoNext, decoder, playType, filePath, savePath, audioTrackId, subtitleTrackId, subtitlePath, position, duration, isWatched);
            }
            // Returns null when no row has this guid.
            return videoPlayEntity;
        } finally {
            // Closes the cursor whether mapping succeeded or threw.
            cursor.close();
            // Releases the pooled query last, after nothing reads from the cursor any more.
            query.release();
        }
    }

    /**
     * Returns the first row whose parentGuid equals the first argument or whose guid equals the
     * second, or null if neither matches. Either condition alone qualifies a row, so arguments
     * ("p1", "g2") can return a row with parentGuid p1 or the row with guid g2. When both kinds
     * exist, the query doesn't fix which comes first.
     */
    @Override
    public final VideoPlayEntity findByParentGuidOrGuid(String searchParentGuid, String searchGuid) {
        Integer id;
        String guid;
        String type;
        String title;
        String parentGuid;
        String parentTitle;
        Float speed;
        Integer aspectRatio;
        Double subtitleOffset;
        Integer subtitlePosition;
        Integer subtitleSize;
        Integer subtitleScale;
        Integer autoNext;
        Integer decoder;
        Integer playType;
        String filePath;
        String savePath;
        Integer audioTrackId;
        Integer subtitleTrackId;
        String subtitlePath;
        Long position;
        Long duration;
        Integer isWatched;
        // Two placeholders, in the order parentGuid then guid.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videoPlay WHERE  parentGuid = ? OR guid = ?", 2);
        // Position 1 feeds the parentGuid test.
        query.bindString(1, searchParentGuid);
        // Position 2 feeds the guid test; swapping these two binds would search each value in the
        // wrong column.
        query.bindString(2, searchGuid);
        RoomDatabase database = this.db;
        // Same suspending-transaction guard, applied before the OR query runs.
        database.assertNotSuspendingTransaction();
        // The cursor may hold rows matching either condition, but only the first is mapped below.
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int guidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "guid");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int parentGuidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentGuid");
            int parentTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentTitle");
            int speedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "speed");
            int aspectRatioColumn = CursorUtil.getColumnIndexOrThrow(cursor, "aspectRatio");
            int subtitleOffsetColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleOffset");
            int subtitlePositionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitlePosition");
            int subtitleSizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleSize");
            int subtitleScaleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleScale");
            int autoNextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "autoNext");
            int decoderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "decoder");
            int playTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "playType");
            int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            int savePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "savePath");
            int audioTrackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "audioTrackId");
            int subtitleTrackIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleTrackId");
            int subtitlePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitlePath");
            int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int isWatchedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isWatched");
            // Null unless at least one row satisfied either condition.
            VideoPlayEntity videoPlayEntity = null;
            // Only one row is mapped, even though the OR can match a whole group of rows sharing
            // the parentGuid.
            if (cursor.moveToFirst()) {
                if (cursor.isNull(idColumn)) {
                    id = null;
                } else {
                    id = Integer.valueOf(cursor.getInt(idColumn));
                }
                if (cursor.isNull(guidColumn)) {
                    guid = null;
                } else {
                    guid = cursor.getString(guidColumn);
                }
                if (cursor.isNull(typeColumn)) {
                    type = null;
                } else {
                    type = cursor.getString(typeColumn);
                }
                if (cursor.isNull(titleColumn)) {
                    title = null;
                } else {
                    title = cursor.getString(titleColumn);
                }
                if (cursor.isNull(parentGuidColumn)) {
                    parentGuid = null;
                } else {
                    parentGuid = cursor.getString(parentGuidColumn);
                }
                if (cursor.isNull(parentTitleColumn)) {
                    parentTitle = null;
                } else {
                    parentTitle = cursor.getString(parentTitleColumn);
                }
                if (cursor.isNull(speedColumn)) {
                    speed = null;
                } else {
                    speed = Float.valueOf(cursor.getFloat(speedColumn));
                }
                if (cursor.isNull(aspectRatioColumn)) {
                    aspectRatio = null;
                } else {
                    aspectRatio = Integer.valueOf(cursor.getInt(aspectRatioColumn));
                }
                if (cursor.isNull(subtitleOffsetColumn)) {
                    subtitleOffset = null;
                } else {
                    subtitleOffset = Double.valueOf(cursor.getDouble(subtitleOffsetColumn));
                }
                if (cursor.isNull(subtitlePositionColumn)) {
                    subtitlePosition = null;
                } else {
                    subtitlePosition = Integer.valueOf(cursor.getInt(subtitlePositionColumn));
                }
                if (cursor.isNull(subtitleSizeColumn)) {
                    subtitleSize = null;
                } else {
                    subtitleSize = Integer.valueOf(cursor.getInt(subtitleSizeColumn));
                }
                if (cursor.isNull(subtitleScaleColumn)) {
                    subtitleScale = null;
                } else {
                    subtitleScale = Integer.valueOf(cursor.getInt(subtitleScaleColumn));
                }
                if (cursor.isNull(autoNextColumn)) {
                    autoNext = null;
                } else {
                    autoNext = Integer.valueOf(cursor.getInt(autoNextColumn));
                }
                if (cursor.isNull(decoderColumn)) {
                    decoder = null;
                } else {
                    decoder = Integer.valueOf(cursor.getInt(decoderColumn));
                }
                if (cursor.isNull(playTypeColumn)) {
                    playType = null;
                } else {
                    playType = Integer.valueOf(cursor.getInt(playTypeColumn));
                }
                if (cursor.isNull(filePathColumn)) {
                    filePath = null;
                } else {
                    filePath = cursor.getString(filePathColumn);
                }
                if (cursor.isNull(savePathColumn)) {
                    savePath = null;
                } else {
                    savePath = cursor.getString(savePathColumn);
                }
                if (cursor.isNull(audioTrackIdColumn)) {
                    audioTrackId = null;
                } else {
                    audioTrackId = Integer.valueOf(cursor.getInt(audioTrackIdColumn));
                }
                if (cursor.isNull(subtitleTrackIdColumn)) {
                    subtitleTrackId = null;
                } else {
                    subtitleTrackId = Integer.valueOf(cursor.getInt(subtitleTrackIdColumn));
                }
                if (cursor.isNull(subtitlePathColumn)) {
                    subtitlePath = null;
                } else {
                    subtitlePath = cursor.getString(subtitlePathColumn);
                }
                if (cursor.isNull(positionColumn)) {
                    position = null;
                } else {
                    position = Long.valueOf(cursor.getLong(positionColumn));
                }
                if (cursor.isNull(durationColumn)) {
                    duration = null;
                } else {
                    duration = Long.valueOf(cursor.getLong(durationColumn));
                }
                if (cursor.isNull(isWatchedColumn)) {
                    isWatched = null;
                } else {
                    isWatched = Integer.valueOf(cursor.getInt(isWatchedColumn));
                }
                // Built from whichever row came first, so its guid may differ from searchGuid when
                // the parentGuid test matched.
                videoPlayEntity = new VideoPlayEntity(id, guid, type, title, parentGuid, parentTitle, speed, aspectRatio, subtitleOffset, subtitlePosition, subtitleSize, subtitleScale, autoNext, decoder, playType, filePath, savePath, audioTrackId, subtitleTrackId, subtitlePath, position, duration, isWatched);
            }
            // Null here means no row matched either the parentGuid or the guid.
            return videoPlayEntity;
        } finally {
            // Closed on every path, including an exception thrown while a column is read.
            cursor.close();
            // Returns the query to Room's pool after the cursor is closed.
            query.release();
        }
    }

    /**
     * Deletes the given entity inside its own transaction and returns the count the deletion
     * adapter reports. A throw from the adapter rolls the delete back and propagates.
     */
    @Override
    public final int delete(Object obj) {
        // The cast throws ClassCastException for anything other than a VideoPlayEntity, before any
        // transaction starts.
        VideoPlayEntity videoPlayEntity = (VideoPlayEntity) obj;
        RoomDatabase database = this.db;
        // Rejects use inside a suspending transaction before a blocking transaction is opened.
        database.assertNotSuspendingTransaction();
        // Each beginTransaction here is paired with exactly one endTransaction in the finally
        // block below.
        database.beginTransaction();
        try {
            int handle = this.deletionAdapter.handle(videoPlayEntity);
            // Marks the work for commit; if handle throws, this line is skipped and endTransaction
            // rolls the delete back.
            database.setTransactionSuccessful();
            return handle;
        } finally {
            // Commits when marked successful, otherwise rolls back, and always ends the
            // transaction opened above.
            database.endTransaction();
        }
    }

    /**
     * Inserts one entity in its own transaction and returns the row id the insertion adapter
     * reports.
     */
    @Override
    public final long insert(Object obj) {
        // Fails with ClassCastException for a non-VideoPlayEntity argument.
        VideoPlayEntity videoPlayEntity = (VideoPlayEntity) obj;
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // Opened after the guard and closed in finally, so an exception leaves no transaction
        // dangling.
        database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(videoPlayEntity);
            // Reached only if the insert didn't throw; otherwise the insert is not committed.
            database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            // Commits or rolls back depending on whether setTransactionSuccessful ran.
            database.endTransaction();
        }
    }

    /**
     * Updates every given entity in one transaction: either all updates commit or, if one throws,
     * none do. Returns the total the update adapter reports.
     */
    @Override
    public final int update(Object[] objArr) {
        // The array object itself must be a VideoPlayEntity[]; an Object[] holding entities fails
        // this cast even though each element is the right type.
        VideoPlayEntity[] videoPlayEntityArr = (VideoPlayEntity[]) objArr;
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // One transaction covers the whole array rather than one per entity.
        database.beginTransaction();
        try {
            int handleMultiple = this.updateAdapter.handleMultiple(videoPlayEntityArr);
            // Skipped if any single update throws, which makes endTransaction discard the earlier
            // updates in this call.
            database.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            // Ends the transaction on every path.
            database.endTransaction();
        }
    }

    /**
     * Inserts an array of entities in one transaction and returns the ids array the insertion
     * adapter produces for them.
     */
    @Override
    public final long[] insert(Object[] objArr) {
        // As in update, the array must be created as VideoPlayEntity[] or this cast throws.
        VideoPlayEntity[] videoPlayEntityArr = (VideoPlayEntity[]) objArr;
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // The whole batch shares this transaction, so a failure partway through keeps none of the
        // rows.
        database.beginTransaction();
        try {
            long[] insertAndReturnIdsArray = this.insertionAdapter.insertAndReturnIdsArray(videoPlayEntityArr);
            // Marks the batch for commit only after every insert has returned.
            database.setTransactionSuccessful();
            return insertAndReturnIdsArray;
        } finally {
            // Commits the batch or rolls it back as a unit.
            database.endTransaction();
        }
    }

    /**
     * List form of the batch insert. The parameter is already typed, so no cast is needed, and all
     * rows are written in one transaction before the adapter's list of ids is returned.
     */
    @Override
    public final List<Long> insert(List<? extends VideoPlayEntity> list) {
        RoomDatabase database = this.db;
        database.assertNotSuspendingTransaction();
        // Opened after the guard, so an assertion failure never leaves a transaction open.
        database.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.insertionAdapter.insertAndReturnIdsList(list);
            // Reached only when every element of the list was inserted without throwing.
            database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            // Ends the transaction on every path; if the adapter threw, no row from this list is
            // kept.
            database.endTransaction();
        }
    }
}
