/*
 * Declares the Room queries for two tables: transaction rows keyed by upi_txn_id and key/value
 * rows keyed by util_key. Transaction inserts use the default conflict rule, while key/value
 * inserts replace any row with the same key, so they act as upserts.
 */
package com.norvonor.embeddedupi.storage;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@androidx.room.Dao
public interface Dao {

    @Insert
    void insert(TxnTable txnTable);

    @Update
    void update(TxnTable txnTable);

    @Delete
    void delete(TxnTable txnTable);

    @Query("DELETE FROM TxnTable")
    void deleteAllTxn();

    @Query("SELECT * FROM TxnTable WHERE upi_txn_id = :txnID")
    TxnTable selectTxn(String txnID);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UtilTable utilTable);

    @Update
    void update(UtilTable utilTable);

    @Delete
    void delete(UtilTable utilTable);

    @Query("SELECT * FROM UtilTable WHERE util_key = :utilKey")
    UtilTable select(String utilKey);
}
