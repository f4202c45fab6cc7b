package de.lorbemex.hotspot.enablehotspot.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.lorbemex.hotspot.enablehotspot.device.device_bt;

import java.util.ArrayList;

/**
 * Wraps the device table. open() must be called before any read or write method, because database
 * is only assigned there.
 */
public class DataSource {
    private static final String LOG_TAG = DataSource.class.getSimpleName();
    // Initialisierung der Datenbankvariable
    private SQLiteDatabase database;

    // Alle verwendeten Attribute der Datenbank in ein Array schreiben
    // Das Autoinkrementfeld ist vom Typ long und der Primärschlüssel
    private String[] columns = { DeviceDbHelper.COLUMN_ID, DeviceDbHelper.COLUMN_DEVICE_ADRESS };

    // Helferklasse:
    private DeviceDbHelper dbHelper;

    // Konstruktor
    public DataSource(Context context) {
        // Erzeugen eines DbHelpers mit Hilfe des übergebenen Kontext
        dbHelper = new DeviceDbHelper(context);
    }

    // Öffnen der Datenbank
    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    // Schließen der Datenbankverbindung
    public void close() {
        // Closing the helper also closes the handle from open(). Callers open, query and close
        // around each use.
        dbHelper.close();
    }

    // *********** CRUD, Create Read Update Delete *************************
    // Erzeugen eines neuen Eintrages bei Übergabe von Adresse und Name
    public void createDevice(String address, String name) {
        // Address and name are bound as parameters, so quotes in a device name don't break the
        // statement. The id comes from AUTOINCREMENT.
        String insert_SQL = "INSERT INTO "+DeviceDbHelper.TABLE_DEVICES+" ("+DeviceDbHelper.COLUMN_DEVICE_ADRESS+", "+DeviceDbHelper.COLUMN_DEVICE_NAME+") "
                + "VALUES (?,?)";

        Log.i("INSERT_SQL", insert_SQL);

        database.execSQL(insert_SQL, new Object[]{address, name});
    }

    // Löschen eines Eintrages anhand der Eintrags-ID
    public void deleteDevice(final long id) {
        Log.d(LOG_TAG, "Eintrag wird gelöscht! ID: " + id);

        // Deklaration des DELETE-Befehles
        String delete_SQL = "DELETE FROM "+DeviceDbHelper.TABLE_DEVICES+
                " WHERE "+DeviceDbHelper.COLUMN_ID+" = " + id;


        // SQL-Befehl ausführen
        database.execSQL(delete_SQL);

        Log.d(LOG_TAG, "Eintrag gelöscht! ID: " + id);
    }

    /**
     * Removes every row but keeps the table. SQLite AUTOINCREMENT keeps its sequence, so new ids
     * continue after the highest id ever used instead of restarting at 1.
     */
    public void deleteDeviceDatabase() {
        Log.d(LOG_TAG, "DATENBANK WIRD GELÖSCHT");

        // Deklaration des DELETE-Befehles
        String delete_SQL = "DELETE FROM "+DeviceDbHelper.TABLE_DEVICES;

        // SQL-Befehl ausführen
        database.execSQL(delete_SQL);

        Log.d(LOG_TAG, "DATENBANK WURDE GELÖSCHT");
    }

    // Einen Datenbankeintrag in ein Bluetoothgerät umwandeln
    private device_bt cursorToDevice(Cursor cursor) {
        // getColumnIndex returns -1 for a column the query did not select. The query must
        // therefore include _id, mac and name, which SELECT * does.
        int idIndex = cursor.getColumnIndex(DeviceDbHelper.COLUMN_ID);
        int bt_adr_Index = cursor.getColumnIndex(DeviceDbHelper.COLUMN_DEVICE_ADRESS);
        int bt_name_Index = cursor.getColumnIndex(DeviceDbHelper.COLUMN_DEVICE_NAME);


        long id = cursor.getLong(idIndex);
        String bt_adr = cursor.getString(bt_adr_Index);
        String bt_name = cursor.getString(bt_name_Index);

        // Erzeugen eines Geräte-Objektes anhand der ermittelten Datenbankfelder
        device_bt bt = new device_bt(id, bt_name, bt_adr, 1,id);
        return bt;
    }

    // Liste aller Bluetoothgeräte aus der Datenbank erzeugen
    public ArrayList<device_bt> getAllDevices() {
        // An empty table gives an empty list, never null.
        ArrayList<device_bt> device_list = new ArrayList<device_bt>();

        // SQL - Befehl zum Abfragen sämtlicher Datenbankeinträge
        String selectQuery = "SELECT * FROM "+DeviceDbHelper.TABLE_DEVICES;

        Cursor cursor = database.rawQuery(selectQuery, null);

        // Über den Cursor alle Datenfelder iterieren
        cursor.moveToFirst();
        // On an empty cursor moveToFirst leaves it after the last row, so the loop body never
        // runs.
        while (!cursor.isAfterLast()) {
            // Einen Bluetooth Eintrag erzeugen
            device_bt bluetooth = cursorToDevice(cursor);

            //Bluetooth Objekts in der Liste als Element hinzufügen
            device_list.add(new device_bt(bluetooth.getId(), bluetooth.getName(), bluetooth.getBt_adr(), bluetooth.getCheck(),bluetooth.getId()));

            //Fortschreiten bis zum Ende
            cursor.moveToNext();
        }
        // Cursor wieder schließen
        cursor.close();

        return device_list;
    }

    // Überprüfen ob der Eintrag in der Datenbank vorhanden ist
    public boolean checkDevice(String bt_address) {
        // All rows are scanned in Java instead of filtered in SQL so that the address comparison
        // can ignore case.
        String selectQuery = "SELECT * FROM "+DeviceDbHelper.TABLE_DEVICES;

        Cursor cursor = database.rawQuery(selectQuery, null);

            // Über den Cursor alle Datenfelder iterieren
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Einen Bluetooth Eintrag erzeugen
            device_bt bluetooth = cursorToDevice(cursor);

            // The cursor is closed before the early return, as on the normal exit.
            if(bluetooth.getBt_adr().equalsIgnoreCase(bt_address)) {
                cursor.close();
                return true;
            }

            //Fortschreiten bis zum Ende
            cursor.moveToNext();
        }
        // Cursor wieder schließen
        cursor.close();

        return false;
    }

    // Hole die ID des Gerätes anhand der Mac heraus
    public long getDevicefromAdress(String address) {
        // This match is done by SQLite and is case-sensitive, unlike checkDevice. If the address
        // is stored twice, only the first row's id is returned.
        String sql = "SELECT * FROM "+DeviceDbHelper.TABLE_DEVICES+" WHERE "+DeviceDbHelper.COLUMN_DEVICE_ADRESS+"=?";
        Cursor cursor = database.rawQuery(sql,new String[]{address});
        // 0 means "not found"; AUTOINCREMENT ids start at 1.
        long id=0;

        if(cursor.moveToFirst()) {
             id  = cursor.getLong(cursor.getColumnIndex(DeviceDbHelper.COLUMN_ID));
        }

        cursor.close();

        return id;
    }

}
