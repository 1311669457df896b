/*
 * Stores Wi-Fi device name and password pairs keyed by device_name. Callers can fetch only the
 * password or the whole row, insert without overwriting a known device, and update or delete by
 * name.
 */
package cn.dorvezo.lib_db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.dorvezo.lib_db.entity.WifiDevInfo

@Dao
interface DeviceDao {
    @Query("SELECT * FROM device")
    fun loadAllDevices(): List<WifiDevInfo>

    /**
     * Room matches on device_name, so an update needs a row with an existing name. An unknown name
     * changes nothing.
     */
    @Update
    fun updateDevice(device: WifiDevInfo)

    /**
     * Reads only the device_pwd column. Null means the device_name is not stored.
     */
    @Query("SELECT device_pwd FROM device WHERE device_name=:deviceName LIMIT 1")
    fun foundDevice(deviceName:String):String?

    @Query("SELECT * FROM device WHERE device_name=:deviceName LIMIT 1")
    fun foundDeviceInfo(deviceName:String):WifiDevInfo?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertDevice(device: WifiDevInfo): Long

    /**
     * Removes the row whose device_name matches. device_pwd plays no part in the match.
     */
    @Delete
    fun deleteDevice(device: WifiDevInfo)
}
