/*
 * Implements ClockInDao over a Room database, with one adapter or shared statement per operation
 * built once in the constructor and reused on every call. Writes run inside a transaction that is
 * marked successful only after the statement finishes, so an exception leaves it unmarked and
 * endTransaction rolls it back. Reads run a SELECT * query and map each cursor row to an entity,
 * turning the stored check-in millisecond value back into a Date through DateConverter. Every
 * method first asserts the caller is not inside a suspending transaction, and shared statements
 * are released in finally blocks so later calls can acquire them again.
 */
package br.com.zenvolin.meuatacadao.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.zenvolin.meuatacadao.data.local.converter.DateConverter;
import br.com.zenvolin.meuatacadao.data.local.entity.ClockInEntity;
import br.com.zenvolin.meuatacadao.data.local.entity.LastClockInEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class ClockInDaoImpl implements ClockInDao {
    /**
     * Shared by the bind code and the read code, so dates are stored and read back as the same
     * millisecond values.
     */
    public final DateConverter __dateConverter = new DateConverter();
    public final RoomDatabase __db;
    /**
     * Deletes a clock_in row matched only by the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<ClockInEntity> __deletionAdapterOfClockInEntity;
    public final EntityInsertionAdapter<ClockInEntity> __insertionAdapterOfClockInEntity;
    public final EntityInsertionAdapter<LastClockInEntity> __insertionAdapterOfLastClockInEntity;
    /**
     * Rewrites every column of a clock_in_last row matched by the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<LastClockInEntity> __updateAdapterOfLastClockInEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteClockInById;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllClockIn;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllClockInLast;

    public ClockInDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfClockInEntity = new EntityInsertionAdapter<ClockInEntity>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // nullif(?, 0) stores NULL when the entity id is 0, leaving the key for the
                // database to assign; any other id is stored as given, and OR REPLACE overwrites
                // an existing row with that key, so id 7 replaces row 7.
                return "INSERT OR REPLACE INTO `clock_in` (`id`,`latitude`,`longitude`,`checkin_date`,`appointment_date`,`appointment_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, ClockInEntity clockInEntity) {
                // Bind positions 1 to 6 follow the column order in the INSERT above; changing one
                // without the other shifts values into the wrong columns.
                statement.bindLong(1, clockInEntity.getId());
                // Boxed fields may be null, so each is checked and bound as SQL NULL; unboxing a
                // null value would throw.
                if (clockInEntity.getLatitude() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindDouble(2, clockInEntity.getLatitude().doubleValue());
                }
                if (clockInEntity.getLongitude() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, clockInEntity.getLongitude().doubleValue());
                }
                // A null check-in date yields a null timestamp and is stored as NULL; otherwise
                // the epoch milliseconds are stored.
                Long timestamp = __dateConverter.toTimestamp(clockInEntity.getCheckInDate());
                if (timestamp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, timestamp.longValue());
                }
                if (clockInEntity.getAppointmentDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, clockInEntity.getAppointmentDate());
                }
                if (clockInEntity.getAppointmentTime() == null) {
                    statement.bindNull(6);
                } else {
                    // The Integer appointment time is widened to long for binding; SQLite keeps it
                    // as an integer.
                    statement.bindLong(6, clockInEntity.getAppointmentTime().intValue());
                }
            }
        };
        this.__insertionAdapterOfLastClockInEntity = new EntityInsertionAdapter<LastClockInEntity>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Same scheme as the clock_in insert, with a seventh column for last_clockin_id.
                return "INSERT OR REPLACE INTO `clock_in_last` (`id`,`latitude`,`longitude`,`checkin_date`,`appointment_date`,`appointment_time`,`last_clockin_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, LastClockInEntity lastClockInEntity) {
                statement.bindLong(1, lastClockInEntity.getId());
                if (lastClockInEntity.getLatitude() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindDouble(2, lastClockInEntity.getLatitude().doubleValue());
                }
                if (lastClockInEntity.getLongitude() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, lastClockInEntity.getLongitude().doubleValue());
                }
                Long timestamp = __dateConverter.toTimestamp(lastClockInEntity.getCheckInDate());
                if (timestamp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, timestamp.longValue());
                }
                if (lastClockInEntity.getAppointmentDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, lastClockInEntity.getAppointmentDate());
                }
                if (lastClockInEntity.getAppointmentTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, lastClockInEntity.getAppointmentTime().intValue());
                }
                // last_clockin_id is nullable, so a missing value is stored as NULL rather than 0.
                if (lastClockInEntity.getLastClockInId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, lastClockInEntity.getLastClockInId().longValue());
                }
            }
        };
        this.__deletionAdapterOfClockInEntity = new EntityDeletionOrUpdateAdapter<ClockInEntity>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Only the id is bound, so the other fields of the entity passed in do not affect
                // which row is removed.
                return "DELETE FROM `clock_in` WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, ClockInEntity clockInEntity) {
                statement.bindLong(1, clockInEntity.getId());
            }
        };
        this.__updateAdapterOfLastClockInEntity = new EntityDeletionOrUpdateAdapter<LastClockInEntity>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The id appears twice: position 1 sets the new value and position 8 in the WHERE
                // clause selects the row; OR ABORT stops the statement if it breaks a constraint.
                return "UPDATE OR ABORT `clock_in_last` SET `id` = ?,`latitude` = ?,`longitude` = ?,`checkin_date` = ?,`appointment_date` = ?,`appointment_time` = ?,`last_clockin_id` = ? WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement statement, LastClockInEntity lastClockInEntity) {
                // Positions 1 to 7 mirror the insert binding for clock_in_last.
                statement.bindLong(1, lastClockInEntity.getId());
                if (lastClockInEntity.getLatitude() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindDouble(2, lastClockInEntity.getLatitude().doubleValue());
                }
                if (lastClockInEntity.getLongitude() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, lastClockInEntity.getLongitude().doubleValue());
                }
                Long timestamp = __dateConverter.toTimestamp(lastClockInEntity.getCheckInDate());
                if (timestamp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, timestamp.longValue());
                }
                if (lastClockInEntity.getAppointmentDate() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, lastClockInEntity.getAppointmentDate());
                }
                if (lastClockInEntity.getAppointmentTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, lastClockInEntity.getAppointmentTime().intValue());
                }
                if (lastClockInEntity.getLastClockInId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, lastClockInEntity.getLastClockInId().longValue());
                }
                // Binding the same id for the WHERE clause as for the SET keeps the row's key
                // unchanged; for id 4 both positions get 4.
                statement.bindLong(8, lastClockInEntity.getId());
            }
        };
        // Takes no parameters, so the acquired statement is executed without binding.
        this.__preparedStmtOfDeleteAllClockIn = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM clock_in";
            }
        };
        this.__preparedStmtOfDeleteClockInById = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The single placeholder takes the id bound in deleteClockInById.
                return "DELETE FROM clock_in WHERE clock_in.id = ?";
            }
        };
        this.__preparedStmtOfDeleteAllClockInLast = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM clock_in_last";
            }
        };
    }

    /**
     * Returns an empty list; the DateConverter used here is created directly as a field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // br.com.zenvolin.meuatacadao.data.local.dao.ClockInDao
    public long insertClockIn(ClockInEntity clockInEntity) {
        // Begins the transaction only after the assertion passes, so no transaction is left open
        // when the check fails.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the row id of the inserted row; an entity with id 0 gets a newly assigned
            // id, and Android's executeInsert yields -1 when the insert fails.
            long insertedId = this.__insertionAdapterOfClockInEntity.insertAndReturnId(clockInEntity);
            // Marked successful before returning, so the finally block commits; if the insert
            // throws, endTransaction runs without this mark and rolls back.
            this.__db.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // br.com.zenvolin.meuatacadao.data.local.dao.ClockInDao
    public void deleteAllClockIn() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after it
        // ends, so it is returned even when execution throws.
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAllClockIn.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every clock_in row; on an empty table nothing changes and no error is
            // raised.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllClockIn.release(statement);
        }
    }

    @Override // br.com.zenvolin.meuatacadao.data.local.dao.ClockInDao
    public void deleteClockInById(long id) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteClockInById.acquire();
        // Bound before the transaction begins; an id that matches no row deletes nothing.
        statement.bindLong(1, id);
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction so the statement is not handed out again while this
            // call still uses it.
            this.__preparedStmtOfDeleteClockInById.release(statement);
        }
    }

    @Override // br.com.zenvolin.meuatacadao.data.local.dao.ClockInDao
    public long insertClockInLast(LastClockInEntity lastClockInEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same insert-and-return-id pattern as insertClockIn, against clock_in_last.
            long insertedId = this.__insertionAdapterOfLastClockInEntity.insertAndReturnId(lastClockInEntity);
            this.__db.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // br.com.zenvolin.meuatacadao.data.local.dao.ClockInDao
    public void deleteAllClockInLast() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAllClockInLast.acquire();
        this.__db.beginTransaction();
        try {
            // Clears clock_in_last only; clock_in rows are untouched.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllClockInLast.release(statement);
        }
    }

    @Override // br.com.zenvolin.meuatacadao.data.local.dao.ClockInDao
    public List<ClockInEntity> getAllClockIn() {
        // The query has no arguments, hence an argument count of 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM clock_in", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column indexes are looked up once by name before the loop; a missing column throws
            // instead of reading the wrong data.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int checkInDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkin_date");
            int appointmentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appointment_date");
            int appointmentTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appointment_time");
            // Presized from the row count; an empty table returns an empty list, never null.
            ArrayList<ClockInEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // id is read directly, while nullable columns are checked with isNull first so
                // NULL stays null instead of becoming a number.
                long id = cursor.getLong(idIndex);
                Double latitude = cursor.isNull(latitudeIndex) ? null : Double.valueOf(cursor.getDouble(latitudeIndex));
                Double longitude = cursor.isNull(longitudeIndex) ? null : Double.valueOf(cursor.getDouble(longitudeIndex));
                Long checkInTimestamp = cursor.isNull(checkInDateIndex) ? null : Long.valueOf(cursor.getLong(checkInDateIndex));
                // A null timestamp gives a null Date; a stored 0 gives new Date(0).
                Date date = __dateConverter.fromTimestamp(checkInTimestamp);
                String appointmentDate = cursor.isNull(appointmentDateIndex) ? null : cursor.getString(appointmentDateIndex);
                // appointment_time is read back as an int, matching the intValue binding used on
                // insert.
                Integer appointmentTime = cursor.isNull(appointmentTimeIndex) ? null : Integer.valueOf(cursor.getInt(appointmentTimeIndex));
                result.add(new ClockInEntity(id, latitude, longitude, date, appointmentDate, appointmentTime));
            }
            return result;
        } finally {
            // Closing the cursor and releasing the query happen even if mapping a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override // br.com.zenvolin.meuatacadao.data.local.dao.ClockInDao
    public List<LastClockInEntity> getAllClockInLast() {
        // Same read pattern as getAllClockIn, with one extra nullable column.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM clock_in_last", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int checkInDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checkin_date");
            int appointmentDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appointment_date");
            int appointmentTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appointment_time");
            // Also looked up once; a schema without last_clockin_id makes the read throw here.
            int lastClockInIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_clockin_id");
            ArrayList<LastClockInEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                Double latitude = cursor.isNull(latitudeIndex) ? null : Double.valueOf(cursor.getDouble(latitudeIndex));
                Double longitude = cursor.isNull(longitudeIndex) ? null : Double.valueOf(cursor.getDouble(longitudeIndex));
                Long checkInTimestamp = cursor.isNull(checkInDateIndex) ? null : Long.valueOf(cursor.getLong(checkInDateIndex));
                Date date = __dateConverter.fromTimestamp(checkInTimestamp);
                String appointmentDate = cursor.isNull(appointmentDateIndex) ? null : cursor.getString(appointmentDateIndex);
                Integer appointmentTime = cursor.isNull(appointmentTimeIndex) ? null : Integer.valueOf(cursor.getInt(appointmentTimeIndex));
                // A NULL last_clockin_id stays null, matching the NULL bound on insert when the id
                // is missing.
                Long lastClockInId = cursor.isNull(lastClockInIdIndex) ? null : Long.valueOf(cursor.getLong(lastClockInIdIndex));
                result.add(new LastClockInEntity(id, latitude, longitude, date, appointmentDate, appointmentTime, lastClockInId));
            }
            return result;
        } finally {
            // The cursor and query are released even when building an entity fails.
            cursor.close();
            query.release();
        }
    }
}
