/*
 * Implements the data access interface with prepared SQLite statements held by Room adapters, one
 * per table and operation, all built once in the constructor and reused. Each write method wraps
 * its single statement in a transaction on the shared database and commits only if the statement
 * finishes without throwing. The two lookups bind one key, read at most one row from a cursor into
 * a new entity, and return null when nothing matches. Pooled statements and cursors are released
 * in finally blocks, so they go back even when a call fails.
 */
package com.norvonor.embeddedupi.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class Dao_Impl implements Dao {
  /**
   * Database that every adapter and query runs against; it owns the connection and the transaction
   * state.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TxnTable> __insertionAdapterOfTxnTable;

  private final EntityInsertionAdapter<UtilTable> __insertionAdapterOfUtilTable;

  private final EntityDeletionOrUpdateAdapter<TxnTable> __deletionAdapterOfTxnTable;

  private final EntityDeletionOrUpdateAdapter<UtilTable> __deletionAdapterOfUtilTable;

  private final EntityDeletionOrUpdateAdapter<TxnTable> __updateAdapterOfTxnTable;

  private final EntityDeletionOrUpdateAdapter<UtilTable> __updateAdapterOfUtilTable;

  /**
   * Statement with no bind arguments, acquired and released around each deleteAllTxn call so that
   * one compiled statement can be shared.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTxn;

  public Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the eight TxnTable fields to placeholders 1 to 8 in the column order of the INSERT,
    // and a null field becomes SQL NULL. OR ABORT makes a second insert with an existing
    // upi_txn_id fail with a constraint error instead of overwriting the row.
    this.__insertionAdapterOfTxnTable = new EntityInsertionAdapter<TxnTable>(__db) {

      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `TxnTable` (`ci_softwareversion`,`ci_amount`,`ci_bill_invoice_no`,`upi_txn_id`,`ci_postxn_time`,`upi_string`,`primId`,`status`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TxnTable value) {
        if (value.getCi_softwareversion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCi_softwareversion());
        }
        if (value.getCi_amount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCi_amount());
        }
        if (value.getCi_bill_invoice_no() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCi_bill_invoice_no());
        }
        // The schema declares upi_txn_id NOT NULL, so a null id bound here makes the insert fail
        // rather than store a row without a key.
        if (value.getUpi_txn_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpi_txn_id());
        }
        if (value.getCi_postxn_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCi_postxn_time());
        }
        if (value.getUpi_string() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpi_string());
        }
        if (value.getPrimId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPrimId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
      }
    };
    // OR REPLACE deletes any row with the same util_key before inserting, so inserting key k with
    // value v2 over an existing k holding v1 leaves one row holding v2.
    this.__insertionAdapterOfUtilTable = new EntityInsertionAdapter<UtilTable>(__db) {

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UtilTable` (`util_key`,`util_value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UtilTable value) {
        if (value.getUtil_key() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUtil_key());
        }
        if (value.getUtil_value() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUtil_value());
        }
      }
    };
    // Deletes match on the primary key alone, so only the entity's upi_txn_id matters; an id with
    // no row deletes nothing and raises no error.
    this.__deletionAdapterOfTxnTable = new EntityDeletionOrUpdateAdapter<TxnTable>(__db) {

      @Override
      public String createQuery() {
        return "DELETE FROM `TxnTable` WHERE `upi_txn_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TxnTable value) {
        if (value.getUpi_txn_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUpi_txn_id());
        }
      }
    };
    this.__deletionAdapterOfUtilTable = new EntityDeletionOrUpdateAdapter<UtilTable>(__db) {

      @Override
      public String createQuery() {
        return "DELETE FROM `UtilTable` WHERE `util_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UtilTable value) {
        if (value.getUtil_key() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUtil_key());
        }
      }
    };
    // The update has nine placeholders: 1 to 8 set every column and 9 selects the row by
    // upi_txn_id. The same getter fills 4 and 9, so the key column is rewritten with its own value
    // and a row cannot be moved to a new id this way; an id with no row updates nothing.
    this.__updateAdapterOfTxnTable = new EntityDeletionOrUpdateAdapter<TxnTable>(__db) {

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `TxnTable` SET `ci_softwareversion` = ?,`ci_amount` = ?,`ci_bill_invoice_no` = ?,`upi_txn_id` = ?,`ci_postxn_time` = ?,`upi_string` = ?,`primId` = ?,`status` = ? WHERE `upi_txn_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TxnTable value) {
        if (value.getCi_softwareversion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCi_softwareversion());
        }
        if (value.getCi_amount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCi_amount());
        }
        if (value.getCi_bill_invoice_no() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCi_bill_invoice_no());
        }
        if (value.getUpi_txn_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpi_txn_id());
        }
        if (value.getCi_postxn_time() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCi_postxn_time());
        }
        if (value.getUpi_string() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpi_string());
        }
        if (value.getPrimId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPrimId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getUpi_txn_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpi_txn_id());
        }
      }
    };
    // Same pattern for the key/value table: placeholder 3 repeats util_key to pick the row, and a
    // key with no row changes nothing.
    this.__updateAdapterOfUtilTable = new EntityDeletionOrUpdateAdapter<UtilTable>(__db) {

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UtilTable` SET `util_key` = ?,`util_value` = ? WHERE `util_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UtilTable value) {
        if (value.getUtil_key() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUtil_key());
        }
        if (value.getUtil_value() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUtil_value());
        }
        if (value.getUtil_key() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUtil_key());
        }
      }
    };
    // Holds only the SQL text; SharedSQLiteStatement compiles it when it is acquired.
    this.__preparedStmtOfDeleteAllTxn = new SharedSQLiteStatement(__db) {

      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TxnTable";
        return _query;
      }
    };
  }

  /**
   * Runs the delete adapter inside a transaction; if handle throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the change back.
   */
  @Override
  public void delete(final TxnTable txnTable) {
    // Room's guard against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTxnTable.handle(txnTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTxn() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after the transaction
    // ends, so the shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTxn.acquire();
    __db.beginTransaction();
    try {
      // Removes every transaction row and leaves the key/value table untouched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTxn.release(_stmt);
    }
  }

  @Override
  public void insert(final TxnTable txnTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A duplicate upi_txn_id throws here, so the transaction is never marked successful and is
      // rolled back.
      __insertionAdapterOfTxnTable.insert(txnTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one key/value row. The key is compared with =, so a null key matches no row in SQL
   * and the method returns null, just as it does for a missing key.
   */
  @Override
  public UtilTable select(final String utilKey) {
    final String _sql = "SELECT * FROM UtilTable WHERE util_key = ?";
    // Takes a pooled query object sized for one argument; release in the finally block returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (utilKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, utilKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so a result missing either column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfUtilKey = CursorUtil.getColumnIndexOrThrow(_cursor, "util_key");
      final int _cursorIndexOfUtilValue = CursorUtil.getColumnIndexOrThrow(_cursor, "util_value");
      final UtilTable _result;
      // util_key is the primary key, so at most one row can match, and only the first row is read.
      if(_cursor.moveToFirst()) {
        _result = new UtilTable();
        final String _tmpUtil_key;
        _tmpUtil_key = _cursor.getString(_cursorIndexOfUtilKey);
        _result.setUtil_key(_tmpUtil_key);
        final String _tmpUtil_value;
        _tmpUtil_value = _cursor.getString(_cursorIndexOfUtilValue);
        _result.setUtil_value(_tmpUtil_value);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a transaction row by upi_txn_id the same way and copies all eight columns into a new
   * TxnTable through its setters. It returns null for a missing or null id.
   */
  @Override
  public TxnTable selectTxn(final String txnID) {
    final String _sql = "SELECT * FROM TxnTable WHERE upi_txn_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (txnID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, txnID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCiSoftwareversion = CursorUtil.getColumnIndexOrThrow(_cursor, "ci_softwareversion");
      final int _cursorIndexOfCiAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "ci_amount");
      final int _cursorIndexOfCiBillInvoiceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "ci_bill_invoice_no");
      final int _cursorIndexOfUpiTxnId = CursorUtil.getColumnIndexOrThrow(_cursor, "upi_txn_id");
      final int _cursorIndexOfCiPostxnTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ci_postxn_time");
      final int _cursorIndexOfUpiString = CursorUtil.getColumnIndexOrThrow(_cursor, "upi_string");
      final int _cursorIndexOfPrimId = CursorUtil.getColumnIndexOrThrow(_cursor, "primId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final TxnTable _result;
      if(_cursor.moveToFirst()) {
        _result = new TxnTable();
        final String _tmpCi_softwareversion;
        _tmpCi_softwareversion = _cursor.getString(_cursorIndexOfCiSoftwareversion);
        _result.setCi_softwareversion(_tmpCi_softwareversion);
        final String _tmpCi_amount;
        _tmpCi_amount = _cursor.getString(_cursorIndexOfCiAmount);
        _result.setCi_amount(_tmpCi_amount);
        final String _tmpCi_bill_invoice_no;
        _tmpCi_bill_invoice_no = _cursor.getString(_cursorIndexOfCiBillInvoiceNo);
        _result.setCi_bill_invoice_no(_tmpCi_bill_invoice_no);
        final String _tmpUpi_txn_id;
        _tmpUpi_txn_id = _cursor.getString(_cursorIndexOfUpiTxnId);
        _result.setUpi_txn_id(_tmpUpi_txn_id);
        final String _tmpCi_postxn_time;
        _tmpCi_postxn_time = _cursor.getString(_cursorIndexOfCiPostxnTime);
        _result.setCi_postxn_time(_tmpCi_postxn_time);
        final String _tmpUpi_string;
        _tmpUpi_string = _cursor.getString(_cursorIndexOfUpiString);
        _result.setUpi_string(_tmpUpi_string);
        final String _tmpPrimId;
        _tmpPrimId = _cursor.getString(_cursorIndexOfPrimId);
        _result.setPrimId(_tmpPrimId);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Overwrites every column of the row whose upi_txn_id equals the entity's. The affected-row
   * count from handle is discarded, so a call that matches no row goes unnoticed.
   */
  @Override
  public void update(final TxnTable txnTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTxnTable.handle(txnTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UtilTable utilTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUtilTable.handle(utilTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The OR REPLACE statement makes this an upsert, so it does not fail when the key already
   * exists.
   */
  @Override
  public void insert(final UtilTable utilTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUtilTable.insert(utilTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Matches on util_key. Either this method or insert can change a value, but only insert creates
   * a missing row.
   */
  @Override
  public void update(final UtilTable utilTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUtilTable.handle(utilTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
