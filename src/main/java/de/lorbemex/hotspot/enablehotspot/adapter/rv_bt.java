/*
 * RecyclerView adapter that lists Bluetooth devices from the given list, showing each row's name
 * and address. A row gets the accent color when DataSource.checkDevice returns true for its
 * address and the normal text color otherwise. Tapping a row toggles it: the stored entry is
 * deleted when the check is true, otherwise one is created. The item's check flag is then flipped
 * and every row is rebound. Each check opens and closes the DataSource around one call, so binding
 * costs one query per row and a click adds more.
 */
package de.lorbemex.hotspot.enablehotspot.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.lorbemex.hotspot.enablehotspot.R;
import de.lorbemex.hotspot.enablehotspot.database.DataSource;
import de.lorbemex.hotspot.enablehotspot.device.device_bt;

import java.util.ArrayList;
import java.util.List;

public class rv_bt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<device_bt> mList;
    private DataSource datasource;

    private List<device_bt> mTempList = new ArrayList<>();
    Context mContext;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to it show up on
     * the next notify.
     */
    public  rv_bt(Context applicationContext, List<device_bt> deviceBTList) {
        mList = deviceBTList;
        mContext = applicationContext;

        datasource = new DataSource(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_bt_select_item, parent, false);

        return new ObjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final device_bt object = mList.get(position);
        // A null entry is not bound at all: no text, color or click listener is set on its holder.
        if(object != null){


            if(device_check(object.getBt_adr())) {

                Log.d("IMPORT","ID "+object.getId());
                ((ObjectViewHolder) holder).Name.setTextColor(ContextCompat.getColor(mContext,R.color.colorAccent));
            }else{

                ((ObjectViewHolder) holder).Name.setTextColor
                        (ContextCompat.getColor(mContext,R.color.colorText));
            }


            ((ObjectViewHolder) holder).Name.setText(object.getName());
            ((ObjectViewHolder) holder).Adr.setText(object.getBt_adr());


            ((ObjectViewHolder) holder).Layout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Weiter Geräte speichern und Datenbank Variable setzten
                            if(device_check(object.getBt_adr())) {
                                changedData(object, position, false);
                            }else{
                                changedData(object, position, true);
                            }

                        }


                    });

        }


    }

    //The object View Holder
    public static class ObjectViewHolder extends RecyclerView.ViewHolder
    {
        public TextView Name;
        public TextView Adr;
        /**
         * The row container llDetail receives the click listener that toggles the device.
         */
        private final LinearLayout Layout;

        public ObjectViewHolder(View view)
        {
            super(view);

            Layout = view.findViewById(R.id.llDetail);
            Name = view.findViewById(R.id.textView_bt_name);
            Adr = view.findViewById(R.id.textView_bt_adr);
        }
    }
    // Überprüfen ob das Device in der Datenbank ist oder nicht
    private boolean device_check(String bt_adr){
        datasource.open();
        boolean quarry_results = datasource.checkDevice(bt_adr);
        datasource.close();

        return quarry_results;
    }

    @Override
    public int getItemCount()
    {
        // A null list is shown as an empty list instead of throwing.
        if(mList == null)
            return 0;
        return mList.size();
    }

    /**
     * With insert false, the stored row is looked up by Bluetooth address and deleted; with insert
     * true, a new row is created from the address and name. The check flag is then flipped: 1
     * becomes 0, and any other value, for example 0, becomes 1.
     */
    void changedData(device_bt device, int position, boolean insert){
        datasource.open();
        if(!insert){
            Log.d("Datenbank","Eintrag ID: "+device.getDbID());
            datasource.deleteDevice(datasource.getDevicefromAdress(device.getBt_adr()));
        }else{
            Log.d("Datenbank","Neuer eintrag in Temp DB");
            Log.d("Datenbank",device.getName());
            datasource.createDevice(device.getBt_adr(), device.getName());
        }
        datasource.close();
        if(mList.get(position).getCheck()==1)
        {
            mList.get(position).setCheck(0);
        }else{
            mList.get(position).setCheck(1);
        }


        // Rebinds all rows, so the color change from the new database state becomes visible.
        notifyDataSetChanged();
    }
}
