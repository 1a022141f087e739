/*
 * Supplies the concrete Room database: an open helper that creates, validates and drops the two
 * tables, an invalidation tracker over those tables, a bulk clear, and a lazily created data
 * access object. On open, Room compares the hash stored in room_master_table with the one passed
 * to RoomOpenHelper and checks each table against the expected column and index layout, failing
 * the open on any mismatch. Lifecycle events are forwarded to the callbacks registered by the
 * builder, which is how the create callback in the database class is reached.
 */
package com.norvonor.embeddedupi.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class InnoDatabase_Impl extends InnoDatabase {
  private volatile Dao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 7 must equal the @Database version. The two strings after the delegate are
    // the current and legacy identity hashes compared on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // upi_txn_id and util_key are NOT NULL primary keys, and every other column is nullable
        // TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TxnTable` (`ci_softwareversion` TEXT, `ci_amount` TEXT, `ci_bill_invoice_no` TEXT, `upi_txn_id` TEXT NOT NULL, `ci_postxn_time` TEXT, `upi_string` TEXT, `primId` TEXT, `status` TEXT, PRIMARY KEY(`upi_txn_id`))");
        // Schema validation below expects this unique index on upi_txn_id, so removing it in only
        // one of the two places makes every open fail.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TxnTable_upi_txn_id` ON `TxnTable` (`upi_txn_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UtilTable` (`util_key` TEXT NOT NULL, `util_value` TEXT, PRIMARY KEY(`util_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that later opens compare against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f361d8983157a47726a732fa5e8aebd5')");
      }

      // Used by destructive migration: drops both tables, then notifies each registered callback
      // that the data is gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `TxnTable`");
        _db.execSQL("DROP TABLE IF EXISTS `UtilTable`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Sets the open database and starts change tracking before the callbacks see it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected layout for each column: name, type, NOT NULL flag, primary key
        // position (0 for none, 1 for the key) and no default. TableInfo.read loads the actual
        // layout from the file. Any difference in columns, foreign keys or indices fails
        // validation with both layouts in the message, and Room then throws instead of opening the
        // database.
        final HashMap<String, TableInfo.Column> _columnsTxnTable = new HashMap<String, TableInfo.Column>(8);
        _columnsTxnTable.put("ci_softwareversion", new TableInfo.Column("ci_softwareversion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTxnTable.put("ci_amount", new TableInfo.Column("ci_amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTxnTable.put("ci_bill_invoice_no", new TableInfo.Column("ci_bill_invoice_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTxnTable.put("upi_txn_id", new TableInfo.Column("upi_txn_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTxnTable.put("ci_postxn_time", new TableInfo.Column("ci_postxn_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTxnTable.put("upi_string", new TableInfo.Column("upi_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTxnTable.put("primId", new TableInfo.Column("primId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTxnTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTxnTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTxnTable = new HashSet<TableInfo.Index>(1);
        _indicesTxnTable.add(new TableInfo.Index("index_TxnTable_upi_txn_id", true, Arrays.asList("upi_txn_id")));
        final TableInfo _infoTxnTable = new TableInfo("TxnTable", _columnsTxnTable, _foreignKeysTxnTable, _indicesTxnTable);
        final TableInfo _existingTxnTable = TableInfo.read(_db, "TxnTable");
        if (! _infoTxnTable.equals(_existingTxnTable)) {
          return new RoomOpenHelper.ValidationResult(false, "TxnTable(com.norvonor.embeddedupi.storage.TxnTable).\n"
                  + " Expected:\n" + _infoTxnTable + "\n"
                  + " Found:\n" + _existingTxnTable);
        }
        final HashMap<String, TableInfo.Column> _columnsUtilTable = new HashMap<String, TableInfo.Column>(2);
        _columnsUtilTable.put("util_key", new TableInfo.Column("util_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUtilTable.put("util_value", new TableInfo.Column("util_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUtilTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUtilTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUtilTable = new TableInfo("UtilTable", _columnsUtilTable, _foreignKeysUtilTable, _indicesUtilTable);
        final TableInfo _existingUtilTable = TableInfo.read(_db, "UtilTable");
        if (! _infoUtilTable.equals(_existingUtilTable)) {
          return new RoomOpenHelper.ValidationResult(false, "UtilTable(com.norvonor.embeddedupi.storage.UtilTable).\n"
                  + " Expected:\n" + _infoUtilTable + "\n"
                  + " Found:\n" + _existingUtilTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "f361d8983157a47726a732fa5e8aebd5", "4f11d12ed79ebc22fa1f98e63618fa8c");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so observers are tracked on the two base tables only.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TxnTable","UtilTable");
  }

  /**
   * Empties both tables in one transaction and throws if called on the main thread. Afterwards a
   * full WAL checkpoint flushes the log into the main file, and VACUUM compacts that file. VACUUM
   * is skipped when the caller still holds an outer transaction, because SQLite does not allow it
   * inside one.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TxnTable`");
      _db.execSQL("DELETE FROM `UtilTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking on a volatile field: once the field is set, the fast path skips the
   * lock, and the synchronized block ensures only one Dao_Impl is created per database.
   */
  @Override
  public Dao Dao() {
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new Dao_Impl(this);
        }
        return _dao;
      }
    }
  }
}
