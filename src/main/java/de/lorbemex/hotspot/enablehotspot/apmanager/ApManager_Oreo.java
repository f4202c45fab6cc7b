/*
 * Wraps Wi-Fi tethering in ConnectivityManager so callers pass their own
 * MyOnStartTetheringCallback instead of the framework callback type. The system service is fetched
 * once in the constructor and reused by both start and stop.
 */
package de.lorbemex.hotspot.enablehotspot.apmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;

// ApManager for Oreo and higher version: Wi-Fi tethering over ConnectivityManager
public class ApManager_Oreo {
    private ConnectivityManager mConnectivityManager;

    public ApManager_Oreo(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void startTethering(final MyOnStartTetheringCallback callback, Handler handler) {
        // Each framework result is forwarded one to one to the caller's callback, on the thread of
        // the given handler.
        mConnectivityManager.startTethering(ConnectivityManager.TETHERING_WIFI, false,
                new ConnectivityManager.OnStartTetheringCallback() {
                    @Override
                    public void onTetheringStarted() {
                        callback.onTetheringStarted();
                    }

                    @Override
                    public void onTetheringFailed() {
                        callback.onTetheringFailed();
                    }
                }, handler);
    }

    public void stopTethering() {
        mConnectivityManager.stopTethering(ConnectivityManager.TETHERING_WIFI);
    }
}
