package br.com.zenvolin.meuatacadao.data.local.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema migration from version 1 to 2: adds the clock_in_last table.
 */
public class ClockInLastMigration extends Migration {

    public ClockInLastMigration() {
        // Target version 2 must match the version passed to the open callback in AppDb_Impl.
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // Columns must match the clock_in_last entries checked in AppDb_Impl onValidateSchema, or that check
        // reports a mismatch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `clock_in_last` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL, `longitude` REAL, `checkin_date` INTEGER, `appointment_date` TEXT, `appointment_time` INTEGER, `last_clockin_id` INTEGER)");
    }
}
