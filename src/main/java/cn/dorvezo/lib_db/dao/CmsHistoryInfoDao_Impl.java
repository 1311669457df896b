/*
 * Keeps a history of logins as cms_history_info rows, one per pair of server address and user
 * name, through Room. Insert and delete each run a prebuilt statement adapter in their own
 * transaction, committing only when the adapter returns without throwing. The read methods acquire
 * a pooled query and turn every cursor row into a new CmsHistoryInfo by column name. They close
 * the cursor and release the query in a finally block. Unlike the client table there is no update
 * method; saving a pair again replaces its row.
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

import cn.dorvezo.lib_db.entity.CmsHistoryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO for the cms_history_info table, keyed by server_ip and username.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CmsHistoryInfoDao_Impl implements CmsHistoryInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CmsHistoryInfo> __insertionAdapterOfCmsHistoryInfo;

  private final EntityDeletionOrUpdateAdapter<CmsHistoryInfo> __deletionAdapterOfCmsHistoryInfo;

  public CmsHistoryInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCmsHistoryInfo = new EntityInsertionAdapter<CmsHistoryInfo>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE deletes a row that clashes on the key and inserts the new one. Saving (A, u,
        // new) over (A, u, old) therefore changes the password, while (A, v, …) stays; the
        // returned id is that of the newly inserted row.
        return "INSERT OR REPLACE INTO `cms_history_info` (`server_ip`,`username`,`password`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CmsHistoryInfo value) {
        // Parameters 1 to 3 follow the column order in the INSERT text; null fields become SQL
        // NULL.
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
    this.__deletionAdapterOfCmsHistoryInfo = new EntityDeletionOrUpdateAdapter<CmsHistoryInfo>(__db) {
      @Override
      protected String createQuery() {
        // Both key columns must match; the password plays no part in which row is deleted.
        return "DELETE FROM `cms_history_info` WHERE `server_ip` = ? AND `username` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CmsHistoryInfo value) {
        if (value.getServer_ip() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServer_ip());
        }
        // A null address or user name turns into `= NULL`, which never matches, so nothing is
        // deleted.
        if (value.getUsername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsername());
        }
      }
    };
  }

  @Override
  public long insertCmsHistoryInfo(final CmsHistoryInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCmsHistoryInfo.insertAndReturnId(info);
      // Commits only when the insert returned; an exception skips this line and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHistoryInfo(final CmsHistoryInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows is not passed back to the caller.
      __deletionAdapterOfCmsHistoryInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CmsHistoryInfo> loadAllHistoryInfo() {
    final String _sql = "SELECT * FROM cms_history_info";
    // The query takes zero bind arguments and comes from a pool, which is why the finally block
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerIp = CursorUtil.getColumnIndexOrThrow(_cursor, "server_ip");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      // The list is presized to the row count; an empty table gives an empty list, not null.
      final List<CmsHistoryInfo> _result = new ArrayList<CmsHistoryInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CmsHistoryInfo _item;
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
        _item = new CmsHistoryInfo(_tmpServerIp,_tmpUsername,_tmpPassword);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CmsHistoryInfo> foundHistoryInfoByIP(final String serverIp) {
    // There is no LIMIT, so every user saved for this address comes back, in whatever order SQLite
    // returns them, since there is no ORDER BY.
    final String _sql = "SELECT * FROM cms_history_info WHERE server_ip=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serverIp binds NULL and so yields an empty list.
    if (serverIp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverIp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws here, before any row is read.
      final int _cursorIndexOfServerIp = CursorUtil.getColumnIndexOrThrow(_cursor, "server_ip");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final List<CmsHistoryInfo> _result = new ArrayList<CmsHistoryInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CmsHistoryInfo _item;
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
        _item = new CmsHistoryInfo(_tmpServerIp,_tmpUsername,_tmpPassword);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Every column is a plain String, so no converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
