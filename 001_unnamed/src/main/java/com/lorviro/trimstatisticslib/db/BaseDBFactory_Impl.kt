/*
 * Implements the statistics database on Room at schema version 1, with one table, statisticCache,
 * keyed by an integer time_index and holding a nullable data_json text column. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, validates and opens that table, and it
 * passes each event on to registered callbacks. The identity hash stored in room_master_table is
 * compared with the one given to RoomOpenHelper to detect schema changes. The invalidation tracker
 * watches the same table, and the DAO is built on first request and then reused.
 */
package com.lorviro.trimstatisticslib.db

import java.util.Collections
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.RoomOpenHelper
import unnamed.StatisticCacheDao
import unnamed.StatisticCacheDao_Impl
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo

@Suppress("KotlinNullnessAnnotation", "UNCHECKED_CAST")
public class BaseDBFactory_Impl : BaseDBFactory() {
  /**
   * Built once on the first getStatisticDao call; Kotlin's default lazy is synchronized, so
   * concurrent callers share one instance.
   */
  private val _statisticDao: Lazy<StatisticCacheDao> = lazy {
    StatisticCacheDao_Impl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // time_index is NOT NULL and the primary key, so each index value can appear in at most
        // one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `statisticCache` (`time_index` INTEGER NOT NULL, `data_json` TEXT, PRIMARY KEY(`time_index`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row with id 42, so recreating the tables overwrites the
        // hash rather than duplicating it.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '208ee3fac7ef32abb8c39f8b16740cf1')")
      }

      // Runs on destructive migration: after the table is dropped, each registered callback
      // receives onDestructiveMigration.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `statisticCache`")
        if (mCallbacks != null) {
          for (_i: Int in 0 until mCallbacks!!.size) {
            mCallbacks!![_i].onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          for (_i: Int in 0 until mCallbacks!!.size) {
            mCallbacks!![_i].onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The database reference and invalidation tracker are set before the callbacks run, so
        // those callbacks can already use the database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          for (_i: Int in 0 until mCallbacks!!.size) {
            mCallbacks!![_i].onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsStatisticCache: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        // Arguments are name, SQL type, not-null flag, primary-key position (1 for the key, 0
        // otherwise) and no default; they must match the table that createAllTables builds.
        _columnsStatisticCache.put("time_index", TableInfo.Column("time_index", "INTEGER", true, 1, null, 1))
        _columnsStatisticCache.put("data_json", TableInfo.Column("data_json", "TEXT", false, 0, null, 1))
        val _foreignKeysStatisticCache: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesStatisticCache: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoStatisticCache: TableInfo = TableInfo("statisticCache", _columnsStatisticCache,
            _foreignKeysStatisticCache, _indicesStatisticCache)
        // Reads the real schema from the open database; any difference in columns, foreign keys or
        // indices makes validation fail, with both versions in the message.
        val _existingStatisticCache: TableInfo = TableInfo.read(db, "statisticCache")
        if (!_infoStatisticCache.equals(_existingStatisticCache)) {
          return RoomOpenHelper.ValidationResult(false,
              "statisticCache(com.lorviro.trimstatisticslib.db.entity.StatisticCacheEntity).\n Expected:\n" +
                  _infoStatisticCache + "\n Found:\n" + _existingStatisticCache)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "208ee3fac7ef32abb8c39f8b16740cf1", "090999828ba1ded143588f860f8f8562")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No shadow tables or views exist, so only writes to statisticCache cause invalidation.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, MutableSet<String>> = HashMap<String, MutableSet<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "statisticCache")
  }

  public override fun clearAllTables() {
    // Deleting and vacuuming can block, so a call from the main thread is rejected.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `statisticCache`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The full checkpoint moves WAL content into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction stays
      // open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // The DAO needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(StatisticCacheDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No automatic migrations are defined.
    val _autoMigrations: List<Migration> = emptyArray<Migration>().asList()
    return _autoMigrations
  }

  public override fun getStatisticDao(): StatisticCacheDao = _statisticDao.value
}
