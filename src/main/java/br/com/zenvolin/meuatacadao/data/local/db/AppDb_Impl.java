/*
 * Implements the Room database at schema version 2 with two tables, clock_in and clock_in_last.
 * createOpenHelper wraps a delegate in a RoomOpenHelper, and the factory from the configuration
 * builds the SQLite helper around it. The delegate creates, drops and validates the tables and
 * forwards lifecycle events to registered callbacks. The invalidation tracker watches both tables,
 * and clearAllTables empties both in one transaction. clockInDao builds a single DAO instance
 * lazily, with double-checked locking on a volatile field.
 */
package br.com.zenvolin.meuatacadao.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import br.com.zenvolin.meuatacadao.data.local.dao.ClockInDao;
import br.com.zenvolin.meuatacadao.data.local.dao.ClockInDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDb_Impl extends AppDb {
  /**
   * Written only inside the synchronized block in clockInDao; volatile lets the unlocked fast path
   * there see a fully constructed instance.
   */
  public volatile ClockInDao _clockInDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 2 is the schema version the helper opens against. The first of the two hash strings
    // passed after this delegate equals the value createAllTables stores in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // These statements must agree with the column maps in onValidateSchema(), which compares existing tables
        // against them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `clock_in` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL, `longitude` REAL, `checkin_date` INTEGER, `appointment_date` TEXT, `appointment_time` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `clock_in_last` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL, `longitude` REAL, `checkin_date` INTEGER, `appointment_date` TEXT, `appointment_time` INTEGER, `last_clockin_id` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key keeps a single row, so running this again overwrites
        // the hash instead of adding a duplicate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8436b94a2e5c5bf34c3f3c92e36c4d6a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Both tables are dropped before any mCallbacks entry is notified; entries run in list order,
        // and none run when mCallbacks is null.
        db.execSQL("DROP TABLE IF EXISTS `clock_in`");
        db.execSQL("DROP TABLE IF EXISTS `clock_in_last`");
        if (AppDb_Impl.this.mCallbacks != null) {
          final int _size = AppDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Each mCallbacks entry is called in list order; skipped entirely when mCallbacks is null.
        if (AppDb_Impl.this.mCallbacks != null) {
          final int _size = AppDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDb_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is assigned before internalInitInvalidationTracker(db) and the callbacks run, so
        // they all see it already set.
        AppDb_Impl.this.mDatabase = db;
        AppDb_Impl.this.internalInitInvalidationTracker(db);
        if (AppDb_Impl.this.mCallbacks != null) {
          final int _size = AppDb_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDb_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing runs after a migration; schema checking is left to onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before any migration step, so FTS sync triggers are gone before tables change.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected clock_in columns; changing the CREATE statement in createAllTables() without updating these
        // makes the comparison below fail.
        final HashMap<String, TableInfo.Column> _columnsClockIn = new HashMap<String, TableInfo.Column>(6);
        // Arguments are name, type, not-null, primary-key position and default; only id is
        // not-null and first in the key, and every other column is nullable with no default.
        _columnsClockIn.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsClockIn.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsClockIn.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsClockIn.put("checkin_date", new TableInfo.Column("checkin_date", "INTEGER", false, 0, null, 1));
        _columnsClockIn.put("appointment_date", new TableInfo.Column("appointment_date", "TEXT", false, 0, null, 1));
        _columnsClockIn.put("appointment_time", new TableInfo.Column("appointment_time", "INTEGER", false, 0, null, 1));
        // Empty foreign-key and index sets mean the existing table must also have none, or the
        // comparison fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysClockIn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClockIn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClockIn = new TableInfo("clock_in", _columnsClockIn, _foreignKeysClockIn, _indicesClockIn);
        // Reads the table's actual shape from the database; a missing table reads as unequal, so
        // validation fails with this message.
        final TableInfo _existingClockIn = TableInfo.read(db, "clock_in");
        // Returns on the first mismatch, so clock_in_last is not checked when clock_in already
        // differs.
        if (!_infoClockIn.equals(_existingClockIn)) {
          return new RoomOpenHelper.ValidationResult(false, "clock_in(br.com.zenvolin.meuatacadao.data.local.entity.ClockInEntity).\n"
                  + " Expected:\n" + _infoClockIn + "\n"
                  + " Found:\n" + _existingClockIn);
        }
        // Seven entries: the same six columns as clock_in plus last_clockin_id.
        final HashMap<String, TableInfo.Column> _columnsClockInLast = new HashMap<String, TableInfo.Column>(7);
        _columnsClockInLast.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsClockInLast.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsClockInLast.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsClockInLast.put("checkin_date", new TableInfo.Column("checkin_date", "INTEGER", false, 0, null, 1));
        _columnsClockInLast.put("appointment_date", new TableInfo.Column("appointment_date", "TEXT", false, 0, null, 1));
        _columnsClockInLast.put("appointment_time", new TableInfo.Column("appointment_time", "INTEGER", false, 0, null, 1));
        _columnsClockInLast.put("last_clockin_id", new TableInfo.Column("last_clockin_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClockInLast = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClockInLast = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClockInLast = new TableInfo("clock_in_last", _columnsClockInLast, _foreignKeysClockInLast, _indicesClockInLast);
        final TableInfo _existingClockInLast = TableInfo.read(db, "clock_in_last");
        if (!_infoClockInLast.equals(_existingClockInLast)) {
          return new RoomOpenHelper.ValidationResult(false, "clock_in_last(br.com.zenvolin.meuatacadao.data.local.entity.LastClockInEntity).\n"
                  + " Expected:\n" + _infoClockInLast + "\n"
                  + " Found:\n" + _existingClockInLast);
        }
        // Reached only when both tables match their expected shape exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8436b94a2e5c5bf34c3f3c92e36c4d6a", "bc6e60e5749763b01998bb12276cfcb1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread before any database work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `clock_in`");
      _db.execSQL("DELETE FROM `clock_in_last`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended. It checkpoints the write-ahead log into the main
      // file, and the cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no FTS shadow tables and no views to map to their base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to these two tables notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "clock_in","clock_in_last");
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Supplies ClockInLastMigration, the step from version 1 to 2. The spec map is not consulted,
    // since this migration takes no spec.
    return Arrays.asList(new Migration[]{new ClockInLastMigration()});
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set means callers need not register any auto-migration spec classes.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converter list the DAO needs comes from ClockInDaoImpl and is keyed by the DAO
    // interface.
    _typeConvertersMap.put(ClockInDao.class, ClockInDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ClockInDao clockInDao() {
    // Fast path: once the DAO exists, it is returned without taking the lock.
    if (_clockInDao != null) {
      return _clockInDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads that both passed the first check still
        // create only one instance.
        if(_clockInDao == null) {
          _clockInDao = new ClockInDaoImpl(this);
        }
        return _clockInDao;
      }
    }
  }
}
