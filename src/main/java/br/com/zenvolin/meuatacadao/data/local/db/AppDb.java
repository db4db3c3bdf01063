/*
 * Declares the Room database, whose single abstract accessor returns the clock-in DAO.
 */
package br.com.zenvolin.meuatacadao.data.local.db;

import androidx.room.RoomDatabase;

import br.com.zenvolin.meuatacadao.data.local.dao.ClockInDao;

public abstract class AppDb extends RoomDatabase {
    public abstract ClockInDao clockInDao();
}
