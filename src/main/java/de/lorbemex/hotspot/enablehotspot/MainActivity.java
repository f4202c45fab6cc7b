/*
 * Hosts every screen in android.R.id.content: the settings fragment on launch, the about fragment
 * from the menu, and two dialog fragments. The fragments call back into settings, select_bt,
 * dialog_release and startStopService, so these public methods are the entry points the screens
 * rely on.
 */
package de.lorbemex.hotspot.enablehotspot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import de.lorbemex.hotspot.enablehotspot.dialog.DialogReleaseFragment;
import de.lorbemex.hotspot.enablehotspot.dialog.DialogSelectBtFragment;
import de.lorbemex.hotspot.enablehotspot.fragmente.AboutFragment;
import de.lorbemex.hotspot.enablehotspot.fragmente.SettingFragment;

/**
 * Startet die App mit den Einstellungen; die Fragmente rufen ihre Aktionen hier auf.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment that was shown, and replacing
        // it again here would discard that restored state.
        if (savedInstanceState == null) {
            settings();
        }
    }

    // Menü mit dem Eintrag für die Über-Seite
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.about) {
            // The about screen goes on the back stack so Back returns to the settings. settings()
            // adds no entry and simply replaces whatever is shown.
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new AboutFragment())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Zeigt die Einstellungen (auch nach der Geräteauswahl, damit sie neu geladen werden)
    public void settings() {
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingFragment())
                .commit();
    }

    public void select_bt() {
        // The tags select_bt and release are how the dialogs are found again, as the tests do with
        // findFragmentByTag.
        new DialogSelectBtFragment().show(getFragmentManager(), "select_bt");
    }

    public void dialog_release() {
        new DialogReleaseFragment().show(getFragmentManager(), "release");
    }

    // Startet oder beendet den Dienst, der den BluetoothReceiver registriert
    public void startStopService(boolean start) {
        Intent service = new Intent(this, BluetoothService.class);
        if (start) {
            startService(service);
        } else {
            stopService(service);
        }
    }
}
