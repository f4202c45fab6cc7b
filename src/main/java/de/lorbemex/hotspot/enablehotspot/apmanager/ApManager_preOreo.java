/*
 * Switches the Wi-Fi hotspot on devices below Android O by calling WifiManager's hidden
 * isWifiApEnabled and setWifiApEnabled through reflection, and turns plain Wi-Fi on. isApOn is the
 * state query that configApState relies on both to pick the Wi-Fi setting and to decide the new
 * access point state.
 */
package de.lorbemex.hotspot.enablehotspot.apmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

// ApManager for Nougat and lower version
public class ApManager_preOreo {
    public ApManager_preOreo(){}

    /**
     * Any failure, such as the method not existing or the invoke throwing, is swallowed and
     * reported as false.
     */
    public static boolean isApOn(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = wifimanager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifimanager);
        } catch (Throwable ignored) {
        }
        return false;
    }

    @SuppressLint("WifiManagerPotentialLeak")
    public static boolean configApState(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // Wi-Fi is turned off first; the branch then turns it off again if the access point is on,
        // or back on if it is off.
        wifimanager.setWifiEnabled(false);
        try {
            if (isApOn(context)) {

                wifimanager.setWifiEnabled(false);
                
            } else {

                wifimanager.setWifiEnabled(true);
            }
            Method method = wifimanager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);

                // Passes the negation of the current state, so an active access point is turned
                // off and an inactive one on.
                method.invoke(wifimanager, null, !isApOn(context));


            return true;
        } catch (Exception e) {
            // A reflection failure is printed and reported as false; the Wi-Fi change made before
            // it stays in effect.
            e.printStackTrace();
            return false;
        }

    }
    public static void wifi_on(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        wifimanager.setWifiEnabled(true);
    }




}
