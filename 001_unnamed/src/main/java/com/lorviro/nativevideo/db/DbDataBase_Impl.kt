/*
 * Implements DbDataBase for a single table, videoPlay, at schema version 1. The DAO is built
 * lazily, once per database instance. createOpenHelper wires a RoomOpenHelper delegate that does
 * several jobs: it creates the table and the identity row, checks the table's actual shape against
 * the expected columns on open, and attaches the open database and invalidation tracker. The
 * tracker watches only videoPlay. clearAllTables empties it inside a transaction, then checkpoints
 * and vacuums the file. No type converters, auto-migration specs or auto-migrations are declared.
 */
package com.lorviro.nativevideo.db

import androidx.room.DatabaseConfiguration as DatabaseConfig
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo
import unnamed.VideoPlayDao
import unnamed.VideoPlayDaoApi
import androidx.room.util.dropFtsSyncTriggers
import java.util.Collections

class DbDataBase_Impl : DbDataBase() {

    /**
     * Volatile, so a thread that reads a non-null value on the unlocked path sees a fully
     * constructed DAO.
     */
    @Volatile @JvmField var videoPlayDaoInstance: VideoPlayDao? = null

    override fun videoPlayDao(): VideoPlayDaoApi {
        // The first check skips locking once the DAO exists. The second check, inside the lock,
        // stops two racing threads from each creating a VideoPlayDao.
        return videoPlayDaoInstance ?: synchronized(this) {
            videoPlayDaoInstance ?: VideoPlayDao(this).also { videoPlayDaoInstance = it }
        }
    }

    public override fun createOpenHelper(config: DatabaseConfig): SupportSQLiteOpenHelper {
        // Version 1 is compared with the file's stored version to decide between creating and
        // migrating.
        val callback: RoomOpenHelper.Delegate = object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportDatabase) {
                // This column list must match the map in onValidateSchema. A column added to one
                // but not the other makes validation fail on open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `videoPlay` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `type` TEXT, `title` TEXT, `parentGuid` TEXT, `parentTitle` TEXT, `speed` REAL, `aspectRatio` INTEGER, `subtitleOffset` REAL, `subtitlePosition` INTEGER, `subtitleSize` INTEGER, `subtitleScale` INTEGER, `autoNext` INTEGER, `decoder` INTEGER, `playType` INTEGER, `filePath` TEXT, `savePath` TEXT, `audioTrackId` INTEGER, `subtitleTrackId` INTEGER, `subtitlePath` TEXT, `position` INTEGER, `duration` INTEGER, `isWatched` INTEGER)")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Writes the same identity string that is passed to RoomOpenHelper below, so later
                // opens can compare the stored value against the expected one.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4751b720d91cd2a652196653ed8f1b7e')")
            }

            override fun dropAllTables(db: SupportDatabase) {
                // Only videoPlay is dropped; room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `videoPlay`")
                val _callbacks = this@DbDataBase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        // 回调在此无需处理
                    }
                }
            }

            override fun onCreate(db: SupportDatabase) {
                val _callbacks = this@DbDataBase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        // 回调在此无需处理
                    }
                }
            }

            override fun onOpen(db: SupportDatabase) {
                // The database is stored and the tracker is initialized before user callbacks run,
                // so those callbacks see a fully attached database.
                this@DbDataBase_Impl.mDatabase = db
                this@DbDataBase_Impl.internalInitInvalidationTracker(db)
                val _callbacks = this@DbDataBase_Impl.mCallbacks
                if (_callbacks != null) {
                    for (_callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            override fun onPreMigrate(db: SupportDatabase) {
                // Clears FTS sync triggers before any migration runs. This schema declares no FTS
                // tables.
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportDatabase) {}

            override fun onValidateSchema(db: SupportDatabase): RoomOpenHelper.ValidationResult {
                // Columns are listed as name, type affinity, not-null flag, primary-key position,
                // default value and origin flag. Every column here, including id, is nullable.
                // Only id has primary-key position 1.
                val _columnsVideoPlay: MutableMap<String, TableInfo.Column> = HashMap(23)
                _columnsVideoPlay["id"] = TableInfo.Column("id", "INTEGER", false, 1, null, 1)
                _columnsVideoPlay["guid"] = TableInfo.Column("guid", "TEXT", false, 0, null, 1)
                _columnsVideoPlay["type"] = TableInfo.Column("type", "TEXT", false, 0, null, 1)
                _columnsVideoPlay["title"] = TableInfo.Column("title", "TEXT", false, 0, null, 1)
                _columnsVideoPlay["parentGuid"] = TableInfo.Column("parentGuid", "TEXT", false, 0, null, 1)
                _columnsVideoPlay["parentTitle"] = TableInfo.Column("parentTitle", "TEXT", false, 0, null, 1)
                _columnsVideoPlay["speed"] = TableInfo.Column("speed", "REAL", false, 0, null, 1)
                _columnsVideoPlay["aspectRatio"] = TableInfo.Column("aspectRatio", "INTEGER", false, 0, null, 1)
                _columnsVideoPlay["subtitleOffset"] = TableInfo.Column("subtitleOffset", "REAL", false, 0, null, 1)
                _columnsVideoPlay["subtitlePosition"] = TableInfo.Column("subtitlePosition", "INTEGER", false, 0, null, 1)
                _columnsVideoPlay["subtitleSize"] = TableInfo.Column("subtitleSize", "INTEGER", false, 0, null, 1)
                _columnsVideoPlay["subtitleScale"] = TableInfo.Column("subtitleScale", "INTEGER", false, 0, null, 1)
                _columnsVideoPlay["autoNext"] = TableInfo.Column("autoNext", "INTEGER", false, 0, null, 1)
                _columnsVideoPlay["decoder"] = TableInfo.Column("decoder", "INTEGER", false, 0, null, 1)
                _columnsVideoPlay["playType"] = TableInfo.Column("playType", "INTEGER", false, 0, null, 1)
                _columnsVideoPlay["filePath"] = TableInfo.Column("filePath", "TEXT", false, 0, null, 1)
                _columnsVideoPlay["savePath"] = TableInfo.Column("savePath", "TEXT", false, 0, null, 1)
                _columnsVideoPlay["audioTrackId"] = TableInfo.Column("audioTrackId", "INTEGER", false, 0, null, 1)
                _columnsVideoPlay["subtitleTrackId"] = TableInfo.Column("subtitleTrackId", "INTEGER", false, 0, null, 1)
                _columnsVideoPlay["subtitlePath"] = TableInfo.Column("subtitlePath", "TEXT", false, 0, null, 1)
                _columnsVideoPlay["position"] = TableInfo.Column("position", "INTEGER", false, 0, null, 1)
                _columnsVideoPlay["duration"] = TableInfo.Column("duration", "INTEGER", false, 0, null, 1)
                _columnsVideoPlay["isWatched"] = TableInfo.Column("isWatched", "INTEGER", false, 0, null, 1)
                val _foreignKeysVideoPlay: MutableSet<TableInfo.ForeignKey> = HashSet(0)
                // No foreign keys or indices are expected, so an index present in the file makes
                // the comparison below fail.
                val _indicesVideoPlay: MutableSet<TableInfo.Index> = HashSet(0)
                val _infoVideoPlay: TableInfo = TableInfo("videoPlay", _columnsVideoPlay, _foreignKeysVideoPlay, _indicesVideoPlay)
                // Reads the table as it actually exists in the file. Equality covers its columns,
                // foreign keys and indices.
                val _existingVideoPlay: TableInfo = TableInfo.read(db, "videoPlay")
                if (!_infoVideoPlay.equals(_existingVideoPlay)) {
                    // Opening fails with this message, which shows the expected and the found
                    // table side by side.
                    return RoomOpenHelper.ValidationResult(false, "videoPlay(com.lorviro.nativevideo.db.entity.VideoPlayEntity).\n" +
                            " Expected:\n" + _infoVideoPlay + "\n" +
                            " Found:\n" + _existingVideoPlay)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }
        val _openCallback = RoomOpenHelper(config, callback, "4751b720d91cd2a652196653ed8f1b7e", "f9880c0688143a52b25f2583242e5974")
        // The two false flags leave the file outside the no-backup directory and disallow data
        // loss during recovery. A null config.name gives an in-memory database.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables: HashMap<String, Set<String>> = HashMap(0)
        // No shadow tables or views are declared, so observers are invalidated only by writes to
        // videoPlay.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "videoPlay")
    }

    public override fun clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `videoPlay`")
            super.setTransactionSuccessful()
        } finally {
            // The transaction is ended in finally, so it closes even if the delete throws. The WAL
            // checkpoint then runs after the delete, whether or not it succeeded. VACUUM runs only
            // when no enclosing transaction is still open, because SQLite refuses to vacuum inside
            // one.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        // The DAO is mapped to an empty list, so no type converters are required for it.
        _typeConvertersMap[VideoPlayDaoApi::class.java] = Collections.emptyList()
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        // No auto-migration specs are declared.
        val _autoMigrationSpecsSet: Set<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto-migrations are supplied, so version changes rely on migrations set in the
        // configuration.
        val _autoMigrations: MutableList<Migration> = ArrayList()
        return _autoMigrations
    }
}
