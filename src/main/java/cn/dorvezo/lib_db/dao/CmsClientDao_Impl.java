/*
 * Stores and reads cms_client rows, one per server address with a user name and password, through
 * Room. The constructor builds three statement adapters once, and each binds a CmsClientInfo's
 * fields to numbered parameters, with null fields bound as SQL NULL. Each write method runs its
 * adapter inside its own transaction and commits only when the statement returns without throwing.
 * The read methods acquire a pooled query and map each cursor row to a new CmsClientInfo by column
 * name. They close the cursor and release the query in a finally block.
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

import cn.dorvezo.lib_db.entity.CmsClientInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for the cms_client table, keyed by server_ip.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CmsClientDao_Impl implements CmsClientDao {
  // The database every adapter and query runs against; the write methods open and end their
  // transactions on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CmsClientInfo> __insertionAdapterOfCmsClientInfo;

  private final EntityDeletionOrUpdateAdapter<CmsClientInfo> __deletionAdapterOfCmsClientInfo;

  private final EntityDeletionOrUpdateAdapter<CmsClientInfo> __updateAdapterOfCmsClientInfo;

  public CmsClientDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCmsClientInfo = new EntityInsertionAdapter<CmsClientInfo>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE leaves a row whose key already exists as it was, so a second insert for the
        // same server_ip keeps the old user name and password and insertAndReturnId gives -1.
        return "INSERT OR IGNORE INTO `cms_client` (`server_ip`,`username`,`password`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CmsClientInfo value) {
        // Parameters 1 to 3 follow the column order in the INSERT text.
        if (value.getServer_ip() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServer_ip());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
      }
    };
    this.__deletionAdapterOfCmsClientInfo = new EntityDeletionOrUpdateAdapter<CmsClientInfo>(__db) {
      @Override
      protected String createQuery() {
        // Only server_ip is bound, so the user name and password of the passed object play no part
        // in which row is deleted.
        return "DELETE FROM `cms_client` WHERE `server_ip` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CmsClientInfo value) {
        if (value.getServer_ip() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServer_ip());
        }
      }
    };
    this.__updateAdapterOfCmsClientInfo = new EntityDeletionOrUpdateAdapter<CmsClientInfo>(__db) {
      @Override
      protected String createQuery() {
        // The new server_ip comes from the same field as the WHERE key, so this can change the
        // user name and password but never move a row to another address; OR ABORT makes a
        // constraint failure throw and undo this statement.
        return "UPDATE OR ABORT `cms_client` SET `server_ip` = ?,`username` = ?,`password` = ? WHERE `server_ip` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CmsClientInfo value) {
        if (value.getServer_ip() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServer_ip());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
        // Parameter 4 is the WHERE key; a null server_ip becomes `= NULL`, which SQL never treats
        // as true, so no row changes.
        if (value.getServer_ip() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getServer_ip());
        }
      }
    };
  }

  @Override
  public long insertCmsClientInfo(final CmsClientInfo cmsClientInfo) {
    // Room throws here when the caller is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row id, or -1 when OR IGNORE skipped the row.
      long _result = __insertionAdapterOfCmsClientInfo.insertAndReturnId(cmsClientInfo);
      // Marking success before endTransaction commits; if the insert throws, this line is skipped
      // and endTransaction in the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(final CmsClientInfo cmsClientInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted, but the count is dropped here, so callers
      // cannot tell whether a matching row existed.
      __deletionAdapterOfCmsClientInfo.handle(cmsClientInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCmsClientInfo(final CmsClientInfo cmsClientInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCmsClientInfo.handle(cmsClientInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CmsClientInfo> loadAllCmsClient() {
    final String _sql = "SELECT * FROM cms_client";
    // The query takes zero bind arguments and comes from a shared pool, so it must be released,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop; a missing column throws before any row is
      // read.
      final int _cursorIndexOfServerIp = CursorUtil.getColumnIndexOrThrow(_cursor, "server_ip");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      // The list is presized to the row count; an empty table gives an empty list, not null.
      final List<CmsClientInfo> _result = new ArrayList<CmsClientInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CmsClientInfo _item;
        final String _tmpServerIp;
        if (_cursor.isNull(_cursorIndexOfServerIp)) {
          _tmpServerIp = null;
        } else {
          _tmpServerIp = _cursor.getString(_cursorIndexOfServerIp);
        }
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item = new CmsClientInfo(_tmpServerIp,_tmpUsername,_tmpPassword);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on success and on exception
      // alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CmsClientInfo foundCmsClient(final String serverIp) {
    // LIMIT 1 together with moveToFirst yields the first match, or null when none exists.
    final String _sql = "SELECT * FROM cms_client WHERE server_ip=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serverIp is bound as NULL, and `server_ip = NULL` matches nothing, so the result is
    // null.
    if (serverIp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverIp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerIp = CursorUtil.getColumnIndexOrThrow(_cursor, "server_ip");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final CmsClientInfo _result;
      if(_cursor.moveToFirst()) {
        final String _tmpServerIp;
        if (_cursor.isNull(_cursorIndexOfServerIp)) {
          _tmpServerIp = null;
        } else {
          _tmpServerIp = _cursor.getString(_cursorIndexOfServerIp);
        }
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _result = new CmsClientInfo(_tmpServerIp,_tmpUsername,_tmpPassword);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every column maps straight to a String field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
