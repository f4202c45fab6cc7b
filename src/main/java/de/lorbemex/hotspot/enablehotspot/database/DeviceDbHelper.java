/*
 * Defines the schema of the single device table (auto-increment _id, non-null name and mac) and
 * lets SQLiteOpenHelper create it on first open and rebuild it on a version change; DataSource
 * builds all its SQL from these constants.
 */
package de.lorbemex.hotspot.enablehotspot.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DeviceDbHelper extends SQLiteOpenHelper {
    private static final String LOG_TAG = DeviceDbHelper.class.getSimpleName();
    /**
     * Raising this number makes the next open call onUpgrade, which drops the table, so every
     * stored device is lost.
     */
    public static final int DB_VERSION = 3;
    public static final String DB_NAME = "Hotspot.db";


    public static final String TABLE_DEVICES = "table_device";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_DEVICE_NAME = "name";
    public static final String COLUMN_DEVICE_ADRESS = "mac";

    public static final String SQL_CREATE_DEVICE_TABLE =
            "CREATE TABLE "
                    + TABLE_DEVICES
                    + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_DEVICE_NAME + " TEXT NOT NULL, "
                    + COLUMN_DEVICE_ADRESS +" TEXT NOT NULL"
                    + " );";

    public static final String SQL_DROP_DEVICE = "DROP TABLE IF EXISTS " + TABLE_DEVICES;


    public DeviceDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

        Log.d(LOG_TAG, "DbHelper hat die Datenbank: " + getDatabaseName()
        + " erzeugt.");
    }

    // Diese Methode wird aufgerufen, wenn die Datenbank zum ersten Mal angelegt wird
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Errors are only logged, so a failed CREATE leaves the database without the table and
        // later queries on it fail.
        try {
            Log.d(LOG_TAG, "Die Tabelle Zeug wird mit SQL-Befehl: " + SQL_CREATE_DEVICE_TABLE
                    + " angelegt.");
            db.execSQL(SQL_CREATE_DEVICE_TABLE);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Fehler beim Anlegen der Tabelle: " + ex.getMessage());
        }
    }

    // Löscht die Tabelle und legt sie neu an
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(LOG_TAG, "Die Tabelle mit Versionsnummer " + oldVersion + " wird entfernt.");
        db.execSQL(SQL_DROP_DEVICE);
        // Must follow the drop: the CREATE statement has no IF NOT EXISTS and would fail on a
        // table that still exists.
        onCreate(db);
    }
}
