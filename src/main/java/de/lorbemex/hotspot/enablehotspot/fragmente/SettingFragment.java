/*
 * Builds the settings screen: it shows the saved device name, opens the Bluetooth selection
 * through MainActivity, and keeps two switches in SharedPreferences. The service switch is
 * restored in onCreateView and applied at once through MainActivity.startStopService, so every
 * view creation starts or stops the service to match the stored value; clicks write the new value
 * and call the same method. The notification switch only stores its value.
 */
package de.lorbemex.hotspot.enablehotspot.fragmente;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import de.lorbemex.hotspot.enablehotspot.MainActivity;
import de.lorbemex.hotspot.enablehotspot.R;
import de.lorbemex.hotspot.enablehotspot.database.DataSource;
import de.lorbemex.hotspot.enablehotspot.device.device_bt;

import java.util.ArrayList;

public class SettingFragment extends Fragment {

    private View view;
    private Button btn;
    private TextView tvDeviceName;
    private Switch swEnable;
    private Switch swNotificationEnable;
    private DataSource datasource;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_setting, container, false);

        // Setzt den Button auf Clickable und öfnnet ein Dialog Fragment, um den Bluetooth Server auswählen zu können
        btn = view.findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)getContext()).select_bt();
            }
        });

        // Created before loadText runs at the end of onCreateView, which opens and closes it.
        datasource = new DataSource(getActivity());

        tvDeviceName = view.findViewById(R.id.textViewDeviceName);

        // Switch einrichten
        swEnable = view.findViewById(R.id.switchEnable);
        // Restored before the click listener is attached; setChecked does not fire an
        // OnClickListener, so loading never writes the preference back.
        loadSwitch();
        swEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onOffSwitch();
            }
        });

        swNotificationEnable = view.findViewById(R.id.switchNotification);
        loadNotificationSwitch();
        swNotificationEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOffNotificationSwitch();
            }
        });


        loadText();

        return view;
    }

    /**
     * Picks the label from the stored row count: 0 gives the setting_unkown string, 1 the device's
     * name, 2 or more the setting_more_device string.
     */
    private void loadText() {
        datasource.open();
        ArrayList<device_bt> bt_devices = datasource.getAllDevices();
        datasource.close();

        if(bt_devices.size() > 0) {

            if(bt_devices.size() == 1) {
                tvDeviceName.setText(bt_devices.get(0).getName());
            }
            else {
                tvDeviceName.setText(getString(R.string.setting_more_device));
            }
        }
        else {
            tvDeviceName.setText(getString(R.string.setting_unkown));
        }
    }

    // Schreibt den Zustand des Switches in die Preferences
    // True = an
    // False = aus
    private void onOffSwitch() {
        // File "Enable", key "onOff", values "on" or "off". loadSwitch reads the same names, so
        // both must change together.
        SharedPreferences settings = getContext().getSharedPreferences("Enable", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();

        // isChecked already holds the new state when the click listener runs, so the stored value
        // follows what the user just set.
        if(swEnable.isChecked() == true) {
            editor.putString("onOff","on");
            ((MainActivity)getActivity()).startStopService(true);
        }
        else {
            editor.putString("onOff","off");
            ((MainActivity)getActivity()).startStopService(false);
        }

        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    private void onOffNotificationSwitch() {
        // A separate file and key from the service switch; loadNotificationSwitch reads the same
        // names.
        SharedPreferences settings = getContext().getSharedPreferences("EnableNotification", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();

        if(swNotificationEnable.isChecked() == true) {
            editor.putString("notify_onOff","on");
        }
        else {
            editor.putString("notify_onOff","off");
        }

        editor.commit();
    }

    // Lädt den Switch damit er den zustand hat als, als die App das letztemal geschlossen wurde
    private void loadSwitch() {
        SharedPreferences switchSettings = getContext().getSharedPreferences("Enable", Context.MODE_PRIVATE);
        // A missing value defaults to on, so on first launch the switch is checked and the service
        // is started.
        String load_onoff = switchSettings.getString("onOff","on");

        // The comparison ignores case; any stored value other than on, including off, leaves the
        // switch unchecked and stops the service.
        if(load_onoff.equalsIgnoreCase("on")) {
            swEnable.setChecked(true);

            ((MainActivity)getActivity()).startStopService(true);
        }
        else {
            swEnable.setChecked(false);

            ((MainActivity)getActivity()).startStopService(false);
        }
    }

    private void loadNotificationSwitch() {
        SharedPreferences switchSettings = getContext().getSharedPreferences("EnableNotification", Context.MODE_PRIVATE);
        // Also defaults to on when nothing is stored.
        String load_onoff = switchSettings.getString("notify_onOff","on");

        if(load_onoff.equalsIgnoreCase("on")) {
            swNotificationEnable.setChecked(true);
        }
        else {
            swNotificationEnable.setChecked(false);
        }
    }
}
