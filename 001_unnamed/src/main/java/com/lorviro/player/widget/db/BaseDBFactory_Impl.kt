/*
 * Backs BaseDBFactory with a concrete Room database holding one table, baseVideoPlay, at schema
 * version 1. createOpenHelper wraps a delegate in a RoomOpenHelper. That delegate creates or drops
 * the table, validates its shape when the database is opened, and passes the opened database to
 * the invalidation tracker and registered callbacks. The invalidation tracker watches that same
 * table, and the DAO is created lazily and shared.
 */
package com.lorviro.player.widget.db

import com.lorviro.player.widget.db.dao.BaseVideoPlayDao
import com.lorviro.player.widget.db.dao.BaseVideoPlayDao_Impl
import androidx.room.DatabaseConfiguration as DatabaseConfig
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers

class BaseDBFactory_Impl : BaseDBFactory() {
  /**
   * Lazy, so the DAO is constructed on the first getVideoDao call and the same object is returned
   * afterwards.
   */
  private val _baseVideoPlayDao: Lazy<BaseVideoPlayDao> = lazy {
    BaseVideoPlayDao_Impl(this)
  }

  override fun createOpenHelper(config: DatabaseConfig): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportDatabase): Unit {
        // id is an auto-incrementing key, while guid and name are nullable text; IF NOT EXISTS
        // leaves an existing table untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `baseVideoPlay` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `name` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The stored string must equal the identity hash passed to RoomOpenHelper below; they are
        // compared when the database is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '45955559ffa573bda025060c4d1b2679')")
      }

      // Only baseVideoPlay is dropped. Afterwards, each registered callback is told that a
      // destructive migration happened.
      public override fun dropAllTables(db: SupportDatabase): Unit {
        db.execSQL("DROP TABLE IF EXISTS `baseVideoPlay`")
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportDatabase): Unit {
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportDatabase): Unit {
        // The database is stored before the tracker and callbacks run, so both see an open handle.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i in mCallbacks!!.indices) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportDatabase): Unit {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportDatabase): Unit {
      }

      // The expected table description is compared with what TableInfo.read finds in the live
      // file. Any difference in columns, types, keys or indices fails with an Expected/Found
      // message.
      public override fun onValidateSchema(db: SupportDatabase): RoomOpenHelper.ValidationResult {
        val _columnsBaseVideoPlay: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        // The fourth argument is the primary-key position: id is 1, and the other columns are 0,
        // outside the key.
        _columnsBaseVideoPlay.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBaseVideoPlay.put("guid", TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBaseVideoPlay.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty, so a live table carrying any foreign key or index would not match.
        val _foreignKeysBaseVideoPlay: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesBaseVideoPlay: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBaseVideoPlay: TableInfo = TableInfo("baseVideoPlay", _columnsBaseVideoPlay, _foreignKeysBaseVideoPlay, _indicesBaseVideoPlay)
        val _existingBaseVideoPlay: TableInfo = TableInfo.read(db, "baseVideoPlay")
        if (!_infoBaseVideoPlay.equals(_existingBaseVideoPlay)) {
          return RoomOpenHelper.ValidationResult(false, """
              |baseVideoPlay(com.lorviro.player.widget.db.entity.BaseVideoPlayEntity).
              | Expected:
              |""".trimMargin() + _infoBaseVideoPlay + """
              |
              | Found:
              |""".trimMargin() + _existingBaseVideoPlay)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "45955559ffa573bda025060c4d1b2679", "8a6c67b81bda0f2f17fc3d2d41526be8")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only baseVideoPlay is tracked; the empty maps mean there are no shadow tables and no views
    // that depend on it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "baseVideoPlay")
  }

  public override fun clearAllTables(): Unit {
    super.assertNotMainThread()
    val _db: SupportDatabase = super.openHelper.writableDatabase
    // Rows are deleted inside a transaction. The finally block then ends it, forces a full WAL
    // checkpoint, and runs VACUUM only when no outer transaction is still open, since SQLite
    // refuses VACUUM inside one.
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `baseVideoPlay`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    // Maps the DAO interface to the converter classes its implementation reports needing.
    _typeConvertersMap.put(BaseVideoPlayDao::class.java, BaseVideoPlayDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // No auto-migration specs or auto migrations exist, so both methods return empty collections.
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return _autoMigrations
  }

  public override fun getVideoDao(): BaseVideoPlayDao = _baseVideoPlayDao.value
}
