/*
 * Builds and posts the notice that a Bluetooth device connected or disconnected. The device is
 * read from the broadcast intent, its name goes into a connected or disconnected string, and the
 * caller's text is appended.
 */
package de.lorbemex.hotspot.enablehotspot.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import de.lorbemex.hotspot.enablehotspot.R;

/**
 * Zeigt die Benachrichtigung, dass der Hotspot wegen eines Bluetooth-Geräts umgeschaltet wurde.
 */
public class notificationManager {
    private static final String CHANNEL_ID = "hotspot";
    /**
     * One fixed ID means each new notice replaces the previous one. The hotspot test relies on
     * this when it reads the first notification after a disconnect.
     */
    private static final int NOTIFICATION_ID = 1;

    // state true = Gerät verbunden, false = Gerät getrennt
    public static void showNotification(Context context, String title, String text, Intent intent, boolean state) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String device_state = context.getString(state ? R.string.notification_connected
                : R.string.notification_disconnected, device.getName());

        Notification.Builder builder;
        // From Oreo on, a notification needs a channel, and the title doubles as the channel's
        // visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle(title)
                .setContentText(device_state + " " + text);

        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
