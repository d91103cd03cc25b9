package fr.nornetor.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class Internet {

	/**
	 * When the Wi-Fi radio is on, this returns true without checking for a connection. Otherwise
	 * it relies on the active network being connected or connecting.
	 */
	public static boolean isAvailable(Context context) {
		if (!isWifiEnabled(context)) {

			// On vérifie dans le services que le réseau cellulaire traffique
			ConnectivityManager connectivitymanager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();

			// On vérifie que l'on est connecté à internet via le réseau cellulaire
			return networkinfo != null && networkinfo.isConnectedOrConnecting();
		} else {
			return true;
		}
	}

	/**
	 * Returns false when there is no application context.
	 */
	public static boolean isWifiEnabled(Context context) {
		if (context.getApplicationContext() == null) {
			return false;
		} else {
			WifiManager wifimanager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifimanager.isWifiEnabled();
		}
	}
}
