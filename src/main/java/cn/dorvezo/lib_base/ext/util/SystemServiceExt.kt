package cn.dorvezo.lib_base.ext.util

import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager

fun getWifiManager(context: Context): WifiManager? =
    context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

fun getLocationManager(context: Context): LocationManager? =
    context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
