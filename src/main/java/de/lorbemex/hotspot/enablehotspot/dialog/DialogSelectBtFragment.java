/*
 * Shows the phone's bonded Bluetooth devices in a list and marks those whose address is stored in
 * the device database. onCreateDialog inflates the view, finds the RecyclerView and asks the user
 * to switch Bluetooth on if it is off. onResume then builds the list through getDataSetNew and
 * hands it to the rv_bt adapter. The confirm button calls back into MainActivity.settings.
 */
package de.lorbemex.hotspot.enablehotspot.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import de.lorbemex.hotspot.enablehotspot.MainActivity;
import de.lorbemex.hotspot.enablehotspot.R;
import de.lorbemex.hotspot.enablehotspot.adapter.rv_bt;
import de.lorbemex.hotspot.enablehotspot.database.DataSource;
import de.lorbemex.hotspot.enablehotspot.device.device_bt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DialogSelectBtFragment extends DialogFragment{
    private ListView listView;
    private ArrayList<String> mDeviceList = new ArrayList<String>();
    private DataSource datasource;
    View view;
    RecyclerView mRecyclerView;


    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_bt, null);

        datasource = new DataSource(getActivity());

        mRecyclerView = view.findViewById(R.id.my_recycler_view);

        BluetoothAdapter bt_adpater = BluetoothAdapter.getDefaultAdapter();
        if(bt_adpater == null) {
            Toast.makeText(getContext(),"Das Gerät hat kein Bluetooth" ,Toast.LENGTH_LONG).show();
        }
        else {
            if(!bt_adpater.isEnabled()) {
                Intent turnBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 0; the system shows its own prompt to switch Bluetooth on.
                startActivityForResult(turnBTon,0);
            }
        }

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(getString(R.string.setting_button))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            // The cast means this dialog only works when hosted by MainActivity;
                            // any other activity throws ClassCastException on press.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                ((MainActivity)getActivity()).settings();

                            }
                        }
                ).create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the adapter is rebuilt from the current database and bonded
        // set; mRecyclerView is already set because onCreateDialog runs before onResume.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.Adapter mAdapter = new rv_bt(getActivity(),getDataSetNew());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Result index and device id both come from count, the position in the bonded set; the last
     * argument carries the database _id, and check is 1 for a stored address, 0 otherwise. Returns
     * null when there is no adapter or no bonded device.
     */
    private ArrayList<device_bt> getDataSetNew() {
        //Liste die Liste welche ausgegeben wird
        ArrayList<device_bt> return_data = new ArrayList<device_bt>();
        //Liste der Bluetoothgeräte welche in der Einstellung erzeugt wurde
        List<device_bt> db_list;
        Set<BluetoothDevice> bt_devices;
        int count = 0;


        // open must come first, since DataSource has no database handle until then; getAllDevices
        // gives an empty list, not null, for an empty table.
        datasource.open();
        db_list = datasource.getAllDevices();
        datasource.close();

        // With Bluetooth off, the bonded set is empty and the method returns null. Without
        // Bluetooth there is no adapter, and it returns null as well.
        BluetoothAdapter bt_adpater = BluetoothAdapter.getDefaultAdapter();
        if(bt_adpater == null) {
            return null;
        }
        bt_devices = bt_adpater.getBondedDevices();

        // Es wird geschauut ob die datenbank leer ist falls nicht das wird für jedes Element schauen ob es in der Vergleichsliste vorhanden ist
        // wenn es vorhanden ist muss es entsprechend markiert sein.
        if(db_list != null) {
            if (bt_devices.size() > 0) {
                for (BluetoothDevice bt_dev : bt_devices) {
                    device_bt my_dev=null;

                    // Scans stored rows until an address matches, ignoring case; setting i to
                    // 100000 ends the loop at the match. Example: rows AA (id 1) and BB (id 2),
                    // bonded BB: row 1 gives check 0, row 2 gives check 1 with id 2. An unmatched
                    // device ends with check 0 and the id of the last row compared.
                    for(int i = 0;i<db_list.size();i++) {
                        if(db_list.size() > 0) {
                            if((db_list.get(i).getBt_adr()).equalsIgnoreCase(bt_dev.getAddress())) {
                                my_dev = new device_bt(count,bt_dev.getName(),bt_dev.getAddress(),1,db_list.get(i).getId());
                                i = 100000;
                            }
                            else {
                                my_dev = new device_bt(count,bt_dev.getName(),bt_dev.getAddress(),0,db_list.get(i).getId());
                            }
                        }
                        else {
                            my_dev = new device_bt(count,bt_dev.getName(),bt_dev.getAddress(),0,0);
                        }
                    }
                    // With an empty table the inner loop never runs and my_dev stays null, so an
                    // unchecked device with id 0 is added instead.
                    return_data.add(count,db_list.size() == 0 ? new device_bt(count, bt_dev.getName(), bt_dev.getAddress(), 0,0) : my_dev);
                    count++;
                }

                return return_data;
            }
            else {
                return null;
            }
        }
        else {
            Log.e("DialogFragment", "Bluetoothliste ist leer");
            if (bt_devices.size() > 0) {
                for(BluetoothDevice bt_dev : bt_devices) {
                    return_data.add(count,new device_bt(count,bt_dev.getName(),bt_dev.getAddress(),1,0));
                    count++;
                }

                return return_data;
            }
            else {

                return null;
            }
        }
    }
}
