/*
 * Mutable device record: name, optional WifiBean and sleep flag.
 */
package com.example.a32app.data.bean

class DeviceBean {

     var name = ""

    var wifiBean : WifiBean? = null

    var sleep :Boolean =false


}
