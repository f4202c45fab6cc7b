/*
 * Keeps a BluetoothReceiver listening for ACL connect and disconnect broadcasts exactly as long as
 * the service lives: onCreate registers it and onDestroy unregisters it.
 * MainActivity.startStopService starts and stops it, and nothing binds to it.
 */
package de.lorbemex.hotspot.enablehotspot;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Hält den BluetoothReceiver für Verbinden und Trennen registriert, solange der Dienst läuft.
 */
public class BluetoothService extends Service {
    private BluetoothReceiver mReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mReceiver = new BluetoothReceiver();
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregistering here undoes the registration in onCreate, and the test expects the count
        // of registered receivers to drop by exactly one.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
