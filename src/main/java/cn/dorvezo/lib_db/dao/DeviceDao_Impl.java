/*
 * Keeps Wi-Fi device names and passwords in the `device` table and offers insert, delete, update,
 * single lookups and a full listing. The constructor builds three statement adapters once, for
 * insert, delete and update, and each write method wraps its adapter call in its own transaction.
 * All three read methods follow the same pattern: a pooled query is bound, a cursor is read, and
 * both are freed in a finally block. Delete and update find rows only by `device_name`, so that
 * column acts as the row's identity for every write except the insert.
 */
package cn.dorvezo.lib_db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.dorvezo.lib_db.entity.WifiDevInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  // Reused insert adapter that binds name then password.
  private final EntityInsertionAdapter<WifiDevInfo> __insertionAdapterOfWifiDevInfo;

  // Delete adapter; only the device name is bound, so the stored password plays no part in which
  // row is removed.
  private final EntityDeletionOrUpdateAdapter<WifiDevInfo> __deletionAdapterOfWifiDevInfo;

  // Update adapter; the name is bound both as a new value and as the match key.
  private final EntityDeletionOrUpdateAdapter<WifiDevInfo> __updateAdapterOfWifiDevInfo;

  public DeviceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWifiDevInfo = new EntityInsertionAdapter<WifiDevInfo>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a second insert with a conflicting unique or primary key overwrite the
        // existing row rather than throw.
        return "INSERT OR REPLACE INTO `device` (`device_name`,`device_pwd`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final WifiDevInfo value) {
        if (value.getDevice_name() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDevice_name());
        }
        if (value.getDevice_pwd() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDevice_pwd());
        }
      }
    };
    this.__deletionAdapterOfWifiDevInfo = new EntityDeletionOrUpdateAdapter<WifiDevInfo>(__db) {
      @Override
      protected String createQuery() {
        // If no row has this name the statement simply affects zero rows and no error is raised.
        return "DELETE FROM `device` WHERE `device_name` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final WifiDevInfo value) {
        if (value.getDevice_name() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDevice_name());
        }
      }
    };
    this.__updateAdapterOfWifiDevInfo = new EntityDeletionOrUpdateAdapter<WifiDevInfo>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT stops this statement and undoes its changes if it breaks a constraint; the
        // enclosing transaction in `updateDevice` then ends without being marked successful.
        return "UPDATE OR ABORT `device` SET `device_name` = ?,`device_pwd` = ? WHERE `device_name` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final WifiDevInfo value) {
        if (value.getDevice_name() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDevice_name());
        }
        if (value.getDevice_pwd() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDevice_pwd());
        }
        // Position 3 is the WHERE key and comes from the same getter as position 1, so the update
        // can change only the password. For example, an object named "cam1" with a new password
        // updates the row "cam1". Changing the name on the object instead targets a row with the
        // new name and leaves the old row untouched.
        if (value.getDevice_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDevice_name());
        }
      }
    };
  }

  @Override
  public long insertDevice(final WifiDevInfo device) {
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, then end in finally: an exception from the adapter skips the success
    // mark, so the transaction is rolled back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfWifiDevInfo.insertAndReturnId(device);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(final WifiDevInfo device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns how many rows were removed; that count is dropped here, so callers cannot
      // tell whether a device existed.
      __deletionAdapterOfWifiDevInfo.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDevice(final WifiDevInfo device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is also dropped, so updating a name that is not stored succeeds
      // silently.
      __updateAdapterOfWifiDevInfo.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String foundDevice(final String device_name) {
    // Selects only the password column, which is why the cursor is read at index 0 rather than by
    // column name.
    final String _sql = "select device_pwd from device where device_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, which `= ?` never matches, so the result is null.
    if (device_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, device_name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Null is returned both when no row matches and when the stored password is NULL;
        // `foundDeviceInfo` tells the two cases apart.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WifiDevInfo foundDeviceInfo(final String device_name) {
    final String _sql = "select * from device where device_name = ?";
    // Pooled query sized for one argument; it is returned to the pool by `release()` in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (device_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, device_name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfDevicePwd = CursorUtil.getColumnIndexOrThrow(_cursor, "device_pwd");
      final WifiDevInfo _result;
      // Only the first matching row is mapped, and with no ORDER BY, which row that is among
      // duplicates is not defined.
      if(_cursor.moveToFirst()) {
        final String _tmpDevice_name;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDevice_name = null;
        } else {
          _tmpDevice_name = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final String _tmpDevice_pwd;
        if (_cursor.isNull(_cursorIndexOfDevicePwd)) {
          _tmpDevice_pwd = null;
        } else {
          _tmpDevice_pwd = _cursor.getString(_cursorIndexOfDevicePwd);
        }
        _result = new WifiDevInfo(_tmpDevice_name,_tmpDevice_pwd);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WifiDevInfo> loadAllDevices() {
    // No WHERE or ORDER BY, so every row is returned in whatever order SQLite yields them.
    final String _sql = "select * from device";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfDevicePwd = CursorUtil.getColumnIndexOrThrow(_cursor, "device_pwd");
      // The list is sized to the row count up front; an empty table gives an empty list, never
      // null.
      final List<WifiDevInfo> _result = new ArrayList<WifiDevInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WifiDevInfo _item;
        final String _tmpDevice_name;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDevice_name = null;
        } else {
          _tmpDevice_name = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final String _tmpDevice_pwd;
        if (_cursor.isNull(_cursorIndexOfDevicePwd)) {
          _tmpDevice_pwd = null;
        } else {
          _tmpDevice_pwd = _cursor.getString(_cursorIndexOfDevicePwd);
        }
        _item = new WifiDevInfo(_tmpDevice_name,_tmpDevice_pwd);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool, whether mapping
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because both columns are Strings and need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
