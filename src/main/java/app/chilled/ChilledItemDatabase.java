/*
 * Keeps a local SQLite table of chilled-item rows, each an order id, runsheet id and client id
 * stored as text. insertItem adds one row, deleteItem removes rows that match both order and
 * runsheet id, and getAllItems reads every row back as ChilledItem objects. onCreate builds the
 * table at schema version 1. onUpgrade drops and recreates it, so any version change discards all
 * stored rows.
 */
package app.chilled;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import app.log.FileLogger;

import java.util.ArrayList;

public class ChilledItemDatabase extends SQLiteOpenHelper {


    public static String databaseName = "RIDER_APP_CHILLED_ITEM_DETAILS";
    public static String tableName = "ChilledItemTable";
    private static String orderIdColumn = "OrderId";
    private static String runsheetIdColumn = "RunsheetId";
    private static String clientIdColumn = "ClientId";
    SQLiteDatabase database;
    /**
     * Shared result list: getAllItems clears and refills this same object on each call, so a list
     * it returned earlier changes on the next call.
     */
    private ArrayList<ChilledItem> items = new ArrayList<>();
    private String tag = ChilledItemDatabase.class.getSimpleName();
    public ChilledItemDatabase(Context context) {
        super(context, databaseName, null, 1);
    }

    public void deleteItem(String orderID, String runsheetID) {
        try {
            // Both values are bound as parameters, and a row goes only if its order id and
            // runsheet id both match. Example: deleteItem("A1", "R9") with two such rows logs
            // aResult 2; with none it logs 0.
            String whereClause = orderIdColumn + " = ?" + " AND " + runsheetIdColumn + " = ?";
            SQLiteDatabase db = getWritableDatabase();
            int aResult = db.delete(tableName, whereClause, new String[]{orderID, runsheetID});
            FileLogger.logToFileOnly(tag, "- DeleteItem, order id -> " + orderID + " , aResult : " + aResult);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "- ERROR DeleteItem DATABASE, ORDERID -> " + orderID);
        }
    }

    public ArrayList<ChilledItem> getAllItems() {
        try {
            database = getWritableDatabase();

            Cursor cursor = database.query(tableName, new String[]{"*"}, null,
                    null, null, null, null);


            if (items == null)
                items = new ArrayList<>();
            items.clear();

            while (cursor.moveToNext()) {

                ChilledItem chilledItem = new ChilledItem();
                // Columns are read by index, which relies on the CREATE TABLE order in onCreate: 0
                // is order id, 1 is runsheet id and 2 is client id.
                chilledItem.setOrderId(cursor.getString(0));
                chilledItem.setRunsheetId(cursor.getString(1));
                chilledItem.setClientId(cursor.getString(2));

                items.add(chilledItem);
            }

            cursor.close();
            return items;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read returns null; an empty table instead gives an empty list.
            return null;
        }
    }

    public void insertItem(String orderID, String rsId, String clientID) {

        database = getWritableDatabase();


        ContentValues values = new ContentValues();

        values.put(orderIdColumn, orderID);
        values.put(runsheetIdColumn, rsId);
        values.put(clientIdColumn, clientID);

        // The table has no key, so inserting the same ids twice stores two rows, and a later
        // deleteItem removes both.
        database.insert(tableName, null, values);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        String query = "CREATE TABLE " + tableName + "(" +
                orderIdColumn + " TEXT," +
                runsheetIdColumn + " TEXT," +
                clientIdColumn + " TEXT )";

        SQLiteStatement statement = sqLiteDatabase.compileStatement(query);
        statement.execute();
        statement.close();

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        SQLiteStatement statement = sqLiteDatabase.compileStatement("DROP TABLE IF EXISTS " + tableName);
        statement.execute();
        statement.close();
        onCreate(sqLiteDatabase);
    }
}
