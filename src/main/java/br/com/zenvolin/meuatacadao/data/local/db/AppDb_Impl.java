package br.com.zenvolin.meuatacadao.data.local.db;

import androidx.room.h;
import androidx.room.q;
import androidx.room.y;
import androidx.sqlite.db.i;
import androidx.sqlite.db.j;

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
   * Volatile so a thread taking the unlocked fast path in clockInDao sees a fully built DAO.
   */
  public volatile ClockInDao _clockInDao;

  @Override
  public j h(h config) {
    // Schema version 2; ClockInLastMigration is the step that brings version 1 databases to it.
    final y _openCallback = new y(config, new y.b(2) {
      @Override
      public void a(i db) {
        // These statements must agree with the column maps in g(), which compares existing tables
        // against them.
        db.x("CREATE TABLE IF NOT EXISTS `clock_in` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL, `longitude` REAL, `checkin_date` INTEGER, `appointment_date` TEXT, `appointment_time` INTEGER)");
        db.x("CREATE TABLE IF NOT EXISTS `clock_in_last` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL, `longitude` REAL, `checkin_date` INTEGER, `appointment_date` TEXT, `appointment_time` INTEGER, `last_clockin_id` INTEGER)");
        db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed at the end of this constructor call.
        db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8436b94a2e5c5bf34c3f3c92e36c4d6a')");
      }

      @Override
      public void b(i db) {
        // Both tables are dropped before any h_3 entry is notified; entries run in list order, and
        // none run when h_3 is null.
        db.x("DROP TABLE IF EXISTS `clock_in`");
        db.x("DROP TABLE IF EXISTS `clock_in_last`");
        if (AppDb_Impl.this.h_3 != null) {
          final int _size = AppDb_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDb_Impl.this.h_3.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(i db) {
        // Each h_3 entry is called in list order; skipped entirely when h_3 is null.
        if (AppDb_Impl.this.h_3 != null) {
          final int _size = AppDb_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDb_Impl.this.h_3.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(i db) {
        // Field a is assigned before w(db) and the callbacks run, so they all see it already set.
        AppDb_Impl.this.a = db;
        AppDb_Impl.this.w(db);
        if (AppDb_Impl.this.h_3 != null) {
          final int _size = AppDb_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDb_Impl.this.h_3.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(i db) {
      }

      @Override
      public void f(i db) {
        androidx.room.util.b.b(db);
      }

      @Override
      public y.c g(i db) {
        // Expected clock_in columns; changing the CREATE statement in a() without updating these
        // makes the comparison below fail.
        final HashMap<String, androidx.room.util.d.a> _columnsClockIn = new HashMap<String, androidx.room.util.d.a>(6);
        _columnsClockIn.put("id", new androidx.room.util.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsClockIn.put("latitude", new androidx.room.util.d.a("latitude", "REAL", false, 0, null, 1));
        _columnsClockIn.put("longitude", new androidx.room.util.d.a("longitude", "REAL", false, 0, null, 1));
        _columnsClockIn.put("checkin_date", new androidx.room.util.d.a("checkin_date", "INTEGER", false, 0, null, 1));
        _columnsClockIn.put("appointment_date", new androidx.room.util.d.a("appointment_date", "TEXT", false, 0, null, 1));
        _columnsClockIn.put("appointment_time", new androidx.room.util.d.a("appointment_time", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.util.d.c> _foreignKeysClockIn = new HashSet<androidx.room.util.d.c>(0);
        final HashSet<androidx.room.util.d.e> _indicesClockIn = new HashSet<androidx.room.util.d.e>(0);
        final androidx.room.util.d _infoClockIn = new androidx.room.util.d("clock_in", _columnsClockIn, _foreignKeysClockIn, _indicesClockIn);
        final androidx.room.util.d _existingClockIn = androidx.room.util.d.a(db, "clock_in");
        // On mismatch this returns false with the expected and found layouts, and clock_in_last is
        // not checked at all.
        if (!_infoClockIn.equals(_existingClockIn)) {
          return new y.c(false, "clock_in(br.com.zenvolin.meuatacadao.data.local.entity.ClockInEntity).\n"
                  + " Expected:\n" + _infoClockIn + "\n"
                  + " Found:\n" + _existingClockIn);
        }
        // The same six columns as clock_in, plus last_clockin_id.
        final HashMap<String, androidx.room.util.d.a> _columnsClockInLast = new HashMap<String, androidx.room.util.d.a>(7);
        _columnsClockInLast.put("id", new androidx.room.util.d.a("id", "INTEGER", true, 1, null, 1));
        _columnsClockInLast.put("latitude", new androidx.room.util.d.a("latitude", "REAL", false, 0, null, 1));
        _columnsClockInLast.put("longitude", new androidx.room.util.d.a("longitude", "REAL", false, 0, null, 1));
        _columnsClockInLast.put("checkin_date", new androidx.room.util.d.a("checkin_date", "INTEGER", false, 0, null, 1));
        _columnsClockInLast.put("appointment_date", new androidx.room.util.d.a("appointment_date", "TEXT", false, 0, null, 1));
        _columnsClockInLast.put("appointment_time", new androidx.room.util.d.a("appointment_time", "INTEGER", false, 0, null, 1));
        _columnsClockInLast.put("last_clockin_id", new androidx.room.util.d.a("last_clockin_id", "INTEGER", false, 0, null, 1));
        final HashSet<androidx.room.util.d.c> _foreignKeysClockInLast = new HashSet<androidx.room.util.d.c>(0);
        final HashSet<androidx.room.util.d.e> _indicesClockInLast = new HashSet<androidx.room.util.d.e>(0);
        final androidx.room.util.d _infoClockInLast = new androidx.room.util.d("clock_in_last", _columnsClockInLast, _foreignKeysClockInLast, _indicesClockInLast);
        final androidx.room.util.d _existingClockInLast = androidx.room.util.d.a(db, "clock_in_last");
        if (!_infoClockInLast.equals(_existingClockInLast)) {
          return new y.c(false, "clock_in_last(br.com.zenvolin.meuatacadao.data.local.entity.LastClockInEntity).\n"
                  + " Expected:\n" + _infoClockInLast + "\n"
                  + " Found:\n" + _existingClockInLast);
        }
        return new y.c(true, null);
      }
    }, "8436b94a2e5c5bf34c3f3c92e36c4d6a", "bc6e60e5749763b01998bb12276cfcb1");
    final j.b _sqliteConfig = j.b.a(config.a).d(config.b).c(_openCallback).b();
    final j _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public q g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are registered; there are no views or shadow tables.
    return new q(this, _shadowTablesMap, _viewTables, "clock_in","clock_in_last");
  }

  @Override
  public List<androidx.room.migration.b> j(
      final Map<Class<? extends androidx.room.migration.a>, androidx.room.migration.a> autoMigrationSpecsMap) {
    // The only migration listed covers version 1 to 2.
    return Arrays.asList(new androidx.room.migration.b[]{new ClockInLastMigration()});
  }

  @Override
  public Set<Class<? extends androidx.room.migration.a>> p() {
    // Always empty: no auto-migration specs are declared.
    final Set<Class<? extends androidx.room.migration.a>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.a>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> q() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ClockInDao.class, ClockInDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ClockInDao clockInDao() {
    // Double-checked locking: the lock is taken only while no DAO exists yet, and this method
    // builds at most one instance.
    if (_clockInDao != null) {
      return _clockInDao;
    } else {
      synchronized(this) {
        if(_clockInDao == null) {
          _clockInDao = new ClockInDaoImpl(this);
        }
        return _clockInDao;
      }
    }
  }
}
