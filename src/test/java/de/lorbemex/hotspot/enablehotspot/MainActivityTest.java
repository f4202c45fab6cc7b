/*
 * Drives MainActivity the way a user would. start launches it from the package's launcher intent,
 * and store writes devices through DataSource so a later start reads them. The tests click
 * switches, list rows, dialog buttons and the menu. Both helpers are static and package-level, so
 * HotspotTest reuses them for its setup. A test calls start again whenever it needs the screen
 * rebuilt from stored state.
 */
package de.lorbemex.hotspot.enablehotspot;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import de.lorbemex.hotspot.enablehotspot.database.DataSource;
import de.lorbemex.hotspot.enablehotspot.fragmente.AboutFragment;
import de.lorbemex.hotspot.enablehotspot.fragmente.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 to 3 and 6: start, settings screen, device choice and about screen, through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume. Idling the main looper then runs the pending
        // fragment commit, so the settings views exist when start returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void store(String address, String name) {
        // Each call uses its own DataSource and closes it, leaving no connection open for the
        // activity to share.
        DataSource datasource = new DataSource(RuntimeEnvironment.getApplication());
        datasource.open();
        datasource.createDevice(address, name);
        datasource.close();
    }

    private static String deviceName(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.textViewDeviceName)).getText().toString();
    }

    @Test
    public void launcherStartsMainActivityWithSettings() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = start();
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof SettingFragment);
    }

    @Test
    public void settingsShowUnknownOneNameOrSeveral() {
        // With no devices the label is the unknown text, one device shows its name, and two or
        // more show the several-devices text. Each check builds a fresh activity so the label is
        // read from the database again.
        assertEquals(app.getString(R.string.setting_unkown), deviceName(start()));
        store("AA:BB:CC:DD:EE:01", "Auto");
        assertEquals("Auto", deviceName(start()));
        store("AA:BB:CC:DD:EE:02", "Radio");
        assertEquals(app.getString(R.string.setting_more_device), deviceName(start()));
    }

    @Test
    public void switchesStartStopServiceAndKeepStateAfterRestart() {
        MainActivity activity = start();
        Switch swEnable = activity.findViewById(R.id.switchEnable);
        Switch swNotification = activity.findViewById(R.id.switchNotification);
        assertTrue(swEnable.isChecked());
        assertTrue(swNotification.isChecked());
        // getNextStartedService takes the intent off the queue, so the null check after the
        // restart means the second launch started nothing.
        assertEquals(BluetoothService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Both switches start checked, so one click turns each off, and the test then expects a
        // stop of BluetoothService.
        swEnable.performClick();
        swNotification.performClick();
        assertEquals(BluetoothService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // A new activity must read the switch states back from storage, which is shown by both
        // staying off.
        activity = start();
        assertFalse(((Switch) activity.findViewById(R.id.switchEnable)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.switchNotification)).isChecked());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void deviceDialogStoresAndRemovesTappedDeviceThenOkShowsIt() {
        BluetoothDevice car = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:01");
        shadowOf(car).setName("Auto");
        BluetoothDevice radio = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:02");
        shadowOf(radio).setName("Radio");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Two bonded devices of which only Radio is stored, so the list starts with one row marked
        // and one not.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(car, radio)));
        store("AA:BB:CC:DD:EE:02", "Radio");

        MainActivity activity = start();
        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("select_bt");
        RecyclerView list = dialog.getDialog().findViewById(R.id.my_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Stored rows show the accent colour and others the normal text colour. Tapping a row's
        // parent view toggles this, so Auto becomes stored and Radio is removed.
        int accent = app.getColor(R.color.colorAccent);
        assertEquals(accent, nameOf(list, "Radio").getCurrentTextColor());
        assertEquals(app.getColor(R.color.colorText), nameOf(list, "Auto").getCurrentTextColor());

        ((View) nameOf(list, "Auto").getParent()).performClick();
        assertEquals(accent, nameOf(list, "Auto").getCurrentTextColor());
        ((View) nameOf(list, "Radio").getParent()).performClick();
        assertEquals(app.getColor(R.color.colorText), nameOf(list, "Radio").getCurrentTextColor());

        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Auto", deviceName(activity));
    }

    @Test
    public void deviceDialogAsksToSwitchBluetoothOnOrHasNone() {
        MainActivity activity = start();
        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With Bluetooth present but switched off, the button first asks the system to enable it.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivity().getAction());

        // Ohne Bluetooth: Hinweis und leere Liste statt Absturz
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        activity = start();
        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Das Gerät hat kein Bluetooth", ShadowToast.getTextOfLatestToast());
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("select_bt");
        assertTrue(dialog.getDialog().isShowing());
    }

    // Lays the list out anew and returns the name view of the row showing that name
    private static TextView nameOf(RecyclerView list, String name) {
        // Idling first lets taps and dialog updates reach the adapter before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed, exact size of 480 by 800 gives the list room to lay out both rows, since no
        // real window measures it here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Only laid-out children are searched, matching on the name text.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.textView_bt_name);
            if (name.contentEquals(tv.getText())) {
                return tv;
            }
        }
        // A missing row fails the test at once, with the name in the message.
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void aboutShowsLinkVersionAndReleaseNotes() {
        MainActivity activity = start();
        // The about screen is chosen through the options menu, as a user would, which runs
        // onOptionsItemSelected.
        shadowOf(activity).clickMenuItem(R.id.about);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof AboutFragment);
        assertEquals(app.getString(R.string.about_url),
                ((TextView) activity.findViewById(R.id.textViewURL)).getText().toString());
        // The expected text is written out in full, so any change to what the about screen shows
        // here breaks the test.
        assertEquals("Version 1.0 (39) lite", ((TextView) activity.findViewById(R.id.textVersion)).getText().toString());

        // The release button opens the dialog shown under the tag release, the tag that
        // dialog_release uses.
        activity.findViewById(R.id.buttonRelease).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment release = (DialogFragment) activity.getFragmentManager().findFragmentByTag("release");
        assertTrue(release.getDialog().isShowing());
    }
}
