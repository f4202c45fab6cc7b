/*
 * Reacts to Bluetooth ACL connect and disconnect broadcasts by toggling the Wi-Fi hotspot and
 * posting a notification. This happens only when the "Enable" preference is "on" and
 * DataSource.checkDevice returns true for the device's address. Each onReceive stores the Context
 * and Intent in fields and builds a fresh DataSource, so notification, enable, checkDevice and
 * changeHotspot may only run after onReceive has set them. changeHotspot reads the current access
 * point state, then chooses ApManager_Oreo from Android O onward or the reflection-based
 * ApManager_preOreo below it.
 */
package de.lorbemex.hotspot.enablehotspot;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import de.lorbemex.hotspot.enablehotspot.apmanager.ApManager_Oreo;
import de.lorbemex.hotspot.enablehotspot.apmanager.ApManager_preOreo;
import de.lorbemex.hotspot.enablehotspot.apmanager.MyOnStartTetheringCallback;
import de.lorbemex.hotspot.enablehotspot.database.DataSource;
import de.lorbemex.hotspot.enablehotspot.device.device_bt;
import de.lorbemex.hotspot.enablehotspot.notification.notificationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * BroadCast Reciever für die Überprüfung der Verbinungen Bluetooth
 *
 */
public class BluetoothReceiver extends BroadcastReceiver {
    Context mContext;
    Intent mIntent;
    private DataSource datasource;
    public static final String TAG = "BluetoothReciever";
    List<device_bt> mTempList = new ArrayList<>();
    private WifiManager.LocalOnlyHotspotReservation mReservation;
    /**
     * Passed to startTethering on Android O and later; both outcomes are only logged, and nothing
     * else reacts to a failure.
     */
    private MyOnStartTetheringCallback wifiCallBack = new MyOnStartTetheringCallback() {
        @Override
        public void onTetheringStarted() {
            Log.d(TAG, "Hotspot gestartet");
        }

        @Override
        public void onTetheringFailed() {
            Log.d(TAG, "Hotspot konnte nicht gestartet werden");
        }
    };
    /**
     * Handed to ApManager_Oreo together with wifiCallBack; it is bound to the thread that
     * constructs the receiver.
     */
    private Handler mHandler = new Handler();


    @Override
    public void onReceive(Context context, Intent intent) {
        // Die Daten in globale speichern

        mContext = context;
        mIntent = intent;
        datasource = new DataSource(mContext);
        Log.d(TAG, "Bluetooth Intent Recieved");

        // The broadcast carries the device that connected or disconnected; its address decides
        // whether this event is acted on.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String action = intent.getAction();
        // Master switch: when it is off, neither action is handled and the hotspot is left alone.
        if (enable()){
                // The two actions are tested independently, and a single intent can match at most
                // one of them.
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equalsIgnoreCase(action)) {
                    Log.d(TAG, "Connected to "+ device.getName());
                    if (checkDevice(device)) {

                        System.out.println("Es ist das richtige Device");
                        changeHotspot();
                        // true marks a connect and false a disconnect; the flag is forwarded
                        // unchanged to showNotification.
                        notification(true);

                    } else {
                        System.out.println("Es ist das falsche Device");
                    }
                }
                if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equalsIgnoreCase(action)) {
                    Log.d(TAG, "Disconnected from "+ device.getName());
                    if (checkDevice(device)) {

                        System.out.println("Es ist das richtige Device");
                        changeHotspot();
                        notification(false);
                    } else {
                        System.out.println("Es ist das falsche Device");
                    }
                } }else {
                System.out.println("Das System ist aus");
            }


    }

    /**
     * Title and text come from string resources, and the Intent passed along is the one stored by
     * the latest onReceive. The "notify_onOff" key in "EnableNotification" defaults to "on", so a
     * missing key still shows the notification. Any other value, compared case-insensitively,
     * suppresses it.
     */
    private void notification(boolean state) {

        String contentTitle = mContext.getResources().getString(R.string.notification_title);
        String contentText = mContext.getResources().getString(R.string.notification_text);

        // SharedPreferences für die Einstellungen des Dienstes
        SharedPreferences prefnotify = mContext.getSharedPreferences("EnableNotification",
                Context.MODE_PRIVATE);
        String notify = prefnotify.getString("notify_onOff", "on");

        if (notify.equalsIgnoreCase("on")) {
            notificationManager.showNotification(mContext, contentTitle, contentText, mIntent,state);
        }

    }

/**
 * A missing "onOff" key counts as enabled because the default is "on"; any other stored value
 * disables handling.
 */
private boolean enable() {
    SharedPreferences prefLevel = mContext.getSharedPreferences("Enable",
            Context.MODE_PRIVATE);
    String level = prefLevel.getString("onOff", "on");

    return level.equalsIgnoreCase("on");

}

    /**
     * The DataSource is opened only for this single query and closed again before the result is
     * returned.
     */
    private boolean checkDevice(BluetoothDevice device){
        String adr = device.getAddress();

        datasource.open();
        boolean quarry = datasource.checkDevice(adr);
        datasource.close();
return quarry;
    }
    /**
     * When bluetooth enable or disabble hotspot will do opposite.
     */
    public void changeHotspot() {
        // isApOn returns false when its reflection fails, so in that case the start branch below
        // is taken.
        if (ApManager_preOreo.isApOn(mContext)){
            System.out.println("HotSpot ist an");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                System.out.println("Target SDK: " + Build.VERSION.SDK_INT);
                new ApManager_Oreo(mContext).stopTethering();
            } else {
                System.out.println("Target SDK: " + Build.VERSION.SDK_INT);
                // configApState toggles the access point off; wifi_on then switches Wi-Fi back on,
                // because configApState has turned it off.
                ApManager_preOreo.configApState(mContext);

                ApManager_preOreo.wifi_on(mContext);


            }
        } else {
            System.out.println("HotSpot ist aus");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                System.out.println("Target SDK: " + Build.VERSION.SDK_INT);
                // Asynchronous: the outcome arrives later through wifiCallBack on mHandler.
                new ApManager_Oreo(mContext).startTethering(wifiCallBack,mHandler);
            } else {
                System.out.println("Target SDK: " + Build.VERSION.SDK_INT);
                // Here the access point is off, so configApState switches it on.
                ApManager_preOreo.configApState(mContext);
            }

        }


    }
}
