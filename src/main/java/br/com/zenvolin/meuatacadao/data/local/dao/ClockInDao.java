/*
 * Declares storage operations for two kinds of check-in records: inserts that return a row id,
 * reads of every row, and deletes of all rows or of one by id.
 */
package br.com.zenvolin.meuatacadao.data.local.dao;

import br.com.zenvolin.meuatacadao.data.local.entity.ClockInEntity;
import br.com.zenvolin.meuatacadao.data.local.entity.LastClockInEntity;

import java.util.List;

public interface ClockInDao {
    long insertClockIn(ClockInEntity clockInEntity);
    long insertClockInLast(LastClockInEntity lastClockInEntity);
    List<ClockInEntity> getAllClockIn();
    List<LastClockInEntity> getAllClockInLast();
    void deleteAllClockIn();
    void deleteClockInById(long id);
    void deleteAllClockInLast();
}
