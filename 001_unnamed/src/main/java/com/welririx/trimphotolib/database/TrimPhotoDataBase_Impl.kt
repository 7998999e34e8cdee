/*
 * Implements TrimPhotoDataBase on Room at schema version 4, with two tables, PhotoBackup and
 * BackupFileHashCache. createOpenHelper builds a RoomOpenHelper delegate whose hooks create, drop,
 * open and validate the schema, and the factory from the configuration then builds the SQLite
 * helper around it. On open, the database handle is stored and the invalidation tracker, which
 * watches both tables, is initialised. Each DAO accessor lazily builds one DAO per database using
 * a volatile field and double-checked locking. clearAllTables empties both tables in one
 * transaction, then checkpoints the WAL and vacuums.
 */
package com.welririx.trimphotolib.database

import java.util.Arrays
import java.util.Collections
import unnamed.BackupFileHashCacheDao
import unnamed.BackupFileHashCacheDao2
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import unnamed.PhotoBackupDao
import unnamed.PhotoBackupDaoImpl
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo

@Suppress("ktlint:standard:property-naming")
class TrimPhotoDataBase_Impl() : TrimPhotoDataBase() {
    /**
     * Volatile so the unlocked fast path in photoBackupDao sees a fully published reference;
     * despite its name it holds a BackupFileHashCacheDao.
     */
    @Volatile
    @JvmField
    var _photoBackupDao: BackupFileHashCacheDao? = null

    /**
     * Backs backupFileHashCacheDao and holds a PhotoBackupDaoImpl; it is volatile for the same
     * lock-free read as the field above.
     */
    @Volatile
    @JvmField
    var _backupFileHashCacheDao: PhotoBackupDaoImpl? = null

    /**
     * The anonymous delegate below carries the schema hooks, and the two hash strings go to
     * RoomOpenHelper, which checks the identity hash against the one stored in room_master_table
     * when the file is opened.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openCallback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(4) {
                // Runs on a fresh file. Each statement uses IF NOT EXISTS, and the last two record
                // the identity hash that later opens are checked against.
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS `PhotoBackup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `localId` TEXT, `fileName` TEXT, `uploadDir` TEXT, `size` INTEGER, `createTime` TEXT, `mediaType` TEXT NOT NULL, `isLivePhoto` INTEGER, `uploadName` TEXT, `status` INTEGER, `machineId` TEXT, `uid` TEXT, `uploadId` TEXT, `uniqueKey` TEXT)")
                    // Non-unique composite index in column order uid, machineId, localId, so
                    // lookups filtering on uid alone or on uid plus machineId can also use it.
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PhotoBackup_uid_machineId_localId` ON `PhotoBackup` (`uid`, `machineId`, `localId`)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `BackupFileHashCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uniqueKey` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `modifiedAtMillis` INTEGER NOT NULL, `absolutePath` TEXT NOT NULL, `fileHash` TEXT NOT NULL, `createdAtMillis` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL)")
                    // An insert whose uniqueKey already exists violates this constraint, so the
                    // cache holds at most one row per key.
                    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BackupFileHashCache_uniqueKey` ON `BackupFileHashCache` (`uniqueKey`)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // INSERT OR REPLACE keeps a single row, so re-running this step overwrites the
                    // stored hash instead of adding a second row.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e0415f26f6adf688e30dc43863499148')")
                }

                // Used when Room resets the file instead of migrating it; drops both tables, then
                // notifies each registered callback of the destructive migration.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `PhotoBackup`")
                    db.execSQL("DROP TABLE IF EXISTS `BackupFileHashCache`")
                    mCallbacks?.let { drop ->
                        drop.indices.forEach { drop[it].onDestructiveMigration(db) }
                    }
                }

                // Called after createAllTables on a new file, passing the database to each
                // registered callback in list order.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    mCallbacks?.let { create ->
                        create.indices.forEach { create[it].onCreate(db) }
                    }
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    // Stored first so that, by the time the tracker and the callbacks run, the
                    // database object already refers to this open connection.
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    mCallbacks?.let { open ->
                        open.indices.forEach { open[it].onOpen(db) }
                    }
                }

                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    // Removes the triggers Room adds for FTS tables before any migration runs;
                    // this schema declares no FTS table, matching the empty shadow-table map
                    // below.
                    dropFtsSyncTriggers(db)
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {
                    // no-op
                }

                // Compares the expected shape of each table with what TableInfo.read finds in the
                // file; when the result is invalid, RoomOpenHelper treats the migration as failed
                // and reports the message returned here.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // Column arguments: primary key position, created-from flag, name, type, default value, not null
                    val _columnsPhotoBackup: MutableMap<String, TableInfo.Column> = HashMap(14)
                    // The arguments run in the order name, type, notNull, primary key position,
                    // default value, created-from; id is the only column with primary key position
                    // 1, and the rest use 0.
                    _columnsPhotoBackup.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
                    _columnsPhotoBackup.put("localId", TableInfo.Column("localId", "TEXT", false, 0, null, 1))
                    _columnsPhotoBackup.put("fileName", TableInfo.Column("fileName", "TEXT", false, 0, null, 1))
                    _columnsPhotoBackup.put("uploadDir", TableInfo.Column("uploadDir", "TEXT", false, 0, null, 1))
                    _columnsPhotoBackup.put("size", TableInfo.Column("size", "INTEGER", false, 0, null, 1))
                    _columnsPhotoBackup.put("createTime", TableInfo.Column("createTime", "TEXT", false, 0, null, 1))
                    // mediaType is the only PhotoBackup column with notNull true, matching the NOT
                    // NULL in its CREATE TABLE; a file where this column allows nulls fails
                    // validation.
                    _columnsPhotoBackup.put("mediaType", TableInfo.Column("mediaType", "TEXT", true, 0, null, 1))
                    _columnsPhotoBackup.put("isLivePhoto", TableInfo.Column("isLivePhoto", "INTEGER", false, 0, null, 1))
                    _columnsPhotoBackup.put("uploadName", TableInfo.Column("uploadName", "TEXT", false, 0, null, 1))
                    _columnsPhotoBackup.put("status", TableInfo.Column("status", "INTEGER", false, 0, null, 1))
                    _columnsPhotoBackup.put("machineId", TableInfo.Column("machineId", "TEXT", false, 0, null, 1))
                    _columnsPhotoBackup.put("uid", TableInfo.Column("uid", "TEXT", false, 0, null, 1))
                    _columnsPhotoBackup.put("uploadId", TableInfo.Column("uploadId", "TEXT", false, 0, null, 1))
                    _columnsPhotoBackup.put("uniqueKey", TableInfo.Column("uniqueKey", "TEXT", false, 0, null, 1))
                    val _foreignKeysPhotoBackup: MutableSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesPhotoBackup: MutableSet<TableInfo.Index> = HashSet(1)
                    // Index name, unique flag, columns and sort orders must all match, so a file
                    // where the index is missing or lists its columns in a different order fails
                    // validation.
                    _indicesPhotoBackup.add(TableInfo.Index("index_PhotoBackup_uid_machineId_localId", false, listOf("uid", "machineId", "localId"), listOf("ASC", "ASC", "ASC")))
                    val _infoPhotoBackup: TableInfo = TableInfo("PhotoBackup", _columnsPhotoBackup, _foreignKeysPhotoBackup, _indicesPhotoBackup)
                    val _existingPhotoBackup: TableInfo = TableInfo.read(db, "PhotoBackup")
                    // Returns early on a mismatch, so BackupFileHashCache is not read when
                    // PhotoBackup already differs; the message prints both the expected and the
                    // found shape.
                    if (!_infoPhotoBackup.equals(_existingPhotoBackup)) {
                        return RoomOpenHelper.ValidationResult(false, "PhotoBackup(com.welririx.trimphotolib.database.entity.UploadTaskModel).\n Expected:\n" + _infoPhotoBackup + "\n" + " Found:\n" + _existingPhotoBackup)
                    }
                    val _columnsBackupFileHashCache: MutableMap<String, TableInfo.Column> = HashMap(8)
                    _columnsBackupFileHashCache.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
                    // Every column of this table except id is notNull, matching the NOT NULL
                    // clauses in createAllTables.
                    _columnsBackupFileHashCache.put("uniqueKey", TableInfo.Column("uniqueKey", "TEXT", true, 0, null, 1))
                    _columnsBackupFileHashCache.put("sizeBytes", TableInfo.Column("sizeBytes", "INTEGER", true, 0, null, 1))
                    _columnsBackupFileHashCache.put("modifiedAtMillis", TableInfo.Column("modifiedAtMillis", "INTEGER", true, 0, null, 1))
                    _columnsBackupFileHashCache.put("absolutePath", TableInfo.Column("absolutePath", "TEXT", true, 0, null, 1))
                    _columnsBackupFileHashCache.put("fileHash", TableInfo.Column("fileHash", "TEXT", true, 0, null, 1))
                    _columnsBackupFileHashCache.put("createdAtMillis", TableInfo.Column("createdAtMillis", "INTEGER", true, 0, null, 1))
                    _columnsBackupFileHashCache.put("updatedAtMillis", TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, 1))
                    val _foreignKeysBackupFileHashCache: MutableSet<TableInfo.ForeignKey> = HashSet(0)
                    val _indicesBackupFileHashCache: MutableSet<TableInfo.Index> = HashSet(1)
                    // Marked unique, so a non-unique index with the same name and column would not
                    // match and would fail validation.
                    _indicesBackupFileHashCache.add(TableInfo.Index("index_BackupFileHashCache_uniqueKey", true, listOf("uniqueKey"), listOf("ASC")))
                    val _infoBackupFileHashCache: TableInfo = TableInfo("BackupFileHashCache", _columnsBackupFileHashCache, _foreignKeysBackupFileHashCache, _indicesBackupFileHashCache)
                    val _existingBackupFileHashCache: TableInfo = TableInfo.read(db, "BackupFileHashCache")
                    if (!_infoBackupFileHashCache.equals(_existingBackupFileHashCache)) {
                        return RoomOpenHelper.ValidationResult(false, "BackupFileHashCache(com.welririx.trimphotolib.database.entity.BackupFileHashCacheEntity).\n Expected:\n" + _infoBackupFileHashCache + "\n" + " Found:\n" + _existingBackupFileHashCache)
                    }
                    // Reached only when both tables match.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "e0415f26f6adf688e30dc43863499148",
            "7fa23bbcfaed362348ed53ba0bedfe8e"
        )
        // The two false arguments turn off the no-backup directory and data loss on recovery for
        // the helper built here.
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration(
                config.context,
                config.name,
                openCallback,
                false,
                false
            )
        )
    }

    /**
     * The tracker watches writes to both named tables so that observers of them learn when data
     * changes; the maps are empty because the schema has no FTS shadow tables or views.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val viewTables: MutableMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "PhotoBackup",
            "BackupFileHashCache",
        )
    }

    public override fun clearAllTables() {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // Both deletes share one transaction, so either both tables are emptied or, if a
            // delete throws, neither is.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `PhotoBackup`")
            _db.execSQL("DELETE FROM `BackupFileHashCache`")
            super.setTransactionSuccessful()
        } finally {
            // Runs in finally, so it rolls back whenever setTransactionSuccessful was not reached.
            super.endTransaction()
            // A full checkpoint copies the write-ahead log back into the main file before VACUUM
            // reclaims the freed pages.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM is skipped while an outer transaction is still open, because SQLite refuses
            // to vacuum inside a transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Both DAO classes map to empty lists, meaning neither requires a type converter.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(BackupFileHashCacheDao2::class.java, Collections.emptyList())
        _typeConvertersMap.put(PhotoBackupDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * Empty set: no auto-migration spec classes are required.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns an empty list, so no auto-migration is registered for any version step.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: List<Migration> = Arrays.asList()
        return _autoMigrations
    }

    override fun photoBackupDao(): PhotoBackupDao {
            // The fast path skips the lock once the field is set. The locked re-check ensures only
            // one hash-cache DAO is ever created per database.
            _photoBackupDao?.let { return it }
            synchronized(this) {
                if (_photoBackupDao == null) {
                    _photoBackupDao = BackupFileHashCacheDao(this)
                }
                // Non-null here because the check above assigned it while holding the lock.
                return _photoBackupDao!!
            }
        }

    override fun backupFileHashCacheDao(): BackupFileHashCacheDao2 {
            // Same double-checked pattern as photoBackupDao, giving one PhotoBackupDaoImpl
            // per database.
            _backupFileHashCacheDao?.let { return it }
            synchronized(this) {
                if (_backupFileHashCacheDao == null) {
                    _backupFileHashCacheDao = PhotoBackupDaoImpl(this)
                }
                // Returned inside the lock, so a caller that lost the race gets the instance the
                // winning caller created.
                return _backupFileHashCacheDao!!
            }
        }
}
