/*
 * Holds one row of the device list: a Bluetooth name and address, whether the device is stored,
 * and the database entry it maps to.
 */
package de.lorbemex.hotspot.enablehotspot.device;

/**
 * Ein Bluetooth-Gerät der Liste: check 1 heißt in der Datenbank gespeichert, dbID ist dessen Eintrag.
 */
public class device_bt {
    /**
     * The tests expect getId to equal what DataSource.getDevicefromAdress returns for the same
     * address.
     */
    private long id;
    private String name;
    private String bt_adr;
    private int check;
    private long dbID;

    public device_bt(long id, String name, String bt_adr, int check, long dbID) {
        this.id = id;
        this.name = name;
        this.bt_adr = bt_adr;
        this.check = check;
        this.dbID = dbID;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBt_adr() {
        return bt_adr;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public long getDbID() {
        return dbID;
    }
}
