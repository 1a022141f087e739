/*
 * Wraps the data access object so that inserts, updates and deletes run off the calling thread,
 * one AsyncTask per call, while the two lookups run directly on the caller's thread and return
 * their result. Writes return at once with no result and no completion signal, so a lookup made
 * right after a write may not see it yet. Each task holds only the data access object and writes
 * the first entity it is given.
 */
package com.norvonor.embeddedupi.storage;

import android.content.Context;
import android.os.AsyncTask;

public class DatabaseRepository {

    private Dao dao;

    /**
     * Uses the process-wide database instance, so every repository shares one data access object.
     */
    public DatabaseRepository(Context context) {
        InnoDatabase innoDatabase = InnoDatabase.getInstance(context);
        dao = innoDatabase.Dao();
    }

    public void insert(TxnTable txnTable) {
        // execute runs tasks on AsyncTask's serial executor, so writes from this class are applied
        // one at a time in the order they were submitted.
        new InsertTxnTask(dao).execute(txnTable);
    }

    public void update(TxnTable txnTable) {
        new UpdateTxnTask(dao).execute(txnTable);
    }

    public void delete(TxnTable txnTable) {
        new DeleteTxnTask(dao).execute(txnTable);
    }

    public void deleteAllTxn() {
        new DeleteAllTxnTask(dao).execute();
    }

    /**
     * Blocking read on the caller's thread. It works on the main thread only because the database
     * is built with main-thread queries allowed. It returns null when no row has this id.
     */
    public TxnTable selectTxn(String txn_id) {
        return dao.selectTxn(txn_id);
    }

    public void insert(UtilTable utilTable) {
        new InsertUtilTableTask(dao).execute(utilTable);
    }

    public void update(UtilTable utilTable) {
        new UpdateUtilTableTask(dao).execute(utilTable);
    }

    public void delete(UtilTable utilTable) {
        new DeleteUtilTableTask(dao).execute(utilTable);
    }

    public UtilTable select(String util_key) {
        return dao.select(util_key);
    }

    /**
     * The class is static, so the task holds no reference to the repository. The other task
     * classes have the same shape with a different operation.
     */
    private static class InsertTxnTask extends AsyncTask<TxnTable, Void, Void> {
        private Dao dao;

        private InsertTxnTask(Dao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(TxnTable... txnTables) {
            dao.insert(txnTables[0]);
            return null;
        }
    }

    private static class UpdateTxnTask extends AsyncTask<TxnTable, Void, Void> {
        private Dao dao;

        private UpdateTxnTask(Dao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(TxnTable... txnTables) {
            dao.update(txnTables[0]);
            return null;
        }
    }

    private static class DeleteTxnTask extends AsyncTask<TxnTable, Void, Void> {
        private Dao dao;

        private DeleteTxnTask(Dao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(TxnTable... txnTables) {
            dao.delete(txnTables[0]);
            return null;
        }
    }

    private static class DeleteAllTxnTask extends AsyncTask<Void, Void, Void> {
        private Dao dao;

        private DeleteAllTxnTask(Dao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Void... txnTables) {
            dao.deleteAllTxn();
            return null;
        }
    }

    private static class InsertUtilTableTask extends AsyncTask<UtilTable, Void, Void> {
        private Dao dao;

        private InsertUtilTableTask(Dao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(UtilTable... utilTables) {
            dao.insert(utilTables[0]);
            return null;
        }
    }

    private static class UpdateUtilTableTask extends AsyncTask<UtilTable, Void, Void> {
        private Dao dao;

        private UpdateUtilTableTask(Dao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(UtilTable... utilTables) {
            dao.update(utilTables[0]);
            return null;
        }
    }

    private static class DeleteUtilTableTask extends AsyncTask<UtilTable, Void, Void> {
        private Dao dao;

        private DeleteUtilTableTask(Dao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(UtilTable... utilTables) {
            dao.delete(utilTables[0]);
            return null;
        }
    }
}
