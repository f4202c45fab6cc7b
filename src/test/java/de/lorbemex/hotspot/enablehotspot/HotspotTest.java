/*
 * Runs the app under Robolectric with one stored device and starts BluetoothService from the
 * intent the settings screen issued. It then fires ACL broadcasts and checks two effects:
 * tethering starts, counted from TetheringManager log lines, and posted notifications. The enable
 * and notification switches are clicked to show which effect each one gates.
 */
package de.lorbemex.hotspot.enablehotspot;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4 and 5: the service started by the settings switch, and the hotspot switching on ACL broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void startAppAndService() {
        // The address is stored in lower case while broadcasts use upper case, so matching also
        // exercises the case-insensitive lookup that DataSourceTest checks.
        MainActivityTest.store("aa:bb:cc:dd:ee:01", "Auto");
        activity = MainActivityTest.start();
        // The activity started the service on launch. Creating it from that intent registers the
        // receiver with the application, where app.sendBroadcast reaches it.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(BluetoothService.class, service).create();
        // Clearing the log drops anything from startup, so tetheringStarts counts only what the
        // test's own broadcasts cause.
        ShadowLog.clear();
    }

    private void send(String action, String address) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        // Addresses ending in 01 get the stored name Auto, so the notification text can be checked
        // against it.
        shadowOf(device).setName(address.endsWith("01") ? "Auto" : "Fremd");
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Broadcasts are delivered on the main looper, and idling it runs the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static int tetheringStarts() {
        int starts = 0;
        // Each log entry starting with startTethering adds one. The tests compare the running
        // total after each broadcast, for example 1 after the connect and 2 after the disconnect.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TetheringManager")) {
            if (item.msg.startsWith("startTethering")) {
                starts++;
            }
        }
        return starts;
    }

    @Test
    public void serviceKeepsReceiverRegisteredUntilStopped() {
        ServiceController<BluetoothService> controller = Robolectric.buildService(BluetoothService.class).create();
        boolean found = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof BluetoothReceiver) {
                assertTrue(wrapper.getIntentFilter().hasAction(BluetoothDevice.ACTION_ACL_CONNECTED));
                assertTrue(wrapper.getIntentFilter().hasAction(BluetoothDevice.ACTION_ACL_DISCONNECTED));
                found = true;
            }
        }
        assertTrue(found);
        // The count is taken after the service's own registration, so a drop of exactly one shows
        // that destroy removed that receiver.
        int registered = shadowOf(app).getRegisteredReceivers().size();
        controller.destroy();
        assertEquals(registered - 1, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void storedDeviceConnectAndDisconnectSwitchHotspotAndNotify() {
        send(BluetoothDevice.ACTION_ACL_CONNECTED, "AA:BB:CC:DD:EE:01");
        assertEquals(1, tetheringStarts());
        assertEquals(1, notifications().size());
        assertTrue(text(notifications().get(0)).contains(app.getString(R.string.notification_connected, "Auto")));

        send(BluetoothDevice.ACTION_ACL_DISCONNECTED, "AA:BB:CC:DD:EE:01");
        assertEquals(2, tetheringStarts());
        assertTrue(text(notifications().get(0)).contains(app.getString(R.string.notification_disconnected, "Auto")));
    }

    @Test
    public void unknownDeviceOrServiceSwitchOffChangeNothing() {
        send(BluetoothDevice.ACTION_ACL_CONNECTED, "AA:BB:CC:DD:EE:09");
        // The enable switch starts checked, so this click turns it off before the stored device
        // connects.
        activity.findViewById(R.id.switchEnable).performClick();
        send(BluetoothDevice.ACTION_ACL_CONNECTED, "AA:BB:CC:DD:EE:01");
        assertEquals(0, tetheringStarts());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void notificationSwitchOffStillSwitchesHotspot() {
        activity.findViewById(R.id.switchNotification).performClick();
        send(BluetoothDevice.ACTION_ACL_CONNECTED, "AA:BB:CC:DD:EE:01");
        assertEquals(1, tetheringStarts());
        assertTrue(notifications().isEmpty());
    }
}
