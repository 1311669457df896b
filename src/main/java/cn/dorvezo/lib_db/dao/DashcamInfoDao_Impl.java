/*
 * Stores and looks up dash-camera login records in the `dash_cam` table, each with a company,
 * username and password column. The insertion adapter is built once in the constructor and reused
 * by every insert, which binds the entity's three getters into a pooled statement. Lookup by
 * company binds the argument, maps the first matching row back into a `DashcamInfo`, and frees the
 * cursor and statement in all cases. Both paths run through the same `RoomDatabase`.
 */
package cn.dorvezo.lib_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.dorvezo.lib_db.entity.DashcamInfo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DashcamInfoDao_Impl implements DashcamInfoDao {
  // Source of statements, cursors and transactions for both methods; the insertion adapter below
  // is created against the same instance.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DashcamInfo> __insertionAdapterOfDashcamInfo;

  public DashcamInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter keeps one compiled insert statement, so building it here once avoids recompiling
    // the SQL on each insert.
    this.__insertionAdapterOfDashcamInfo = new EntityInsertionAdapter<DashcamInfo>(__db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row that conflicts with the new one on a unique or primary-key
        // constraint is deleted before the insert, so saving a record for an existing key
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `dash_cam` (`company`,`username`,`password`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DashcamInfo value) {
        // A null getter value is bound as SQL NULL, because `bindString` cannot take null;
        // positions 1 to 3 follow the column order in the SQL above.
        if (value.getCompany() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompany());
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
  }

  @Override
  public long insertDashcamInfo(final DashcamInfo dashcamInfo) {
    __db.assertNotSuspendingTransaction();
    // The insert runs inside its own transaction, and it is committed only when
    // `setTransactionSuccessful` is reached; if the insert throws, `endTransaction` in the finally
    // block rolls it back.
    __db.beginTransaction();
    try {
      // Returns the new row id reported by the insert statement.
      long _result = __insertionAdapterOfDashcamInfo.insertAndReturnId(dashcamInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DashcamInfo foundDashcamInfo(final String company) {
    final String _sql = "select * from dash_cam where company = ?";
    // Takes a query object from Room's shared pool sized for one argument; it must be handed back
    // with `release()` once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null company binds NULL, and in SQL `company = NULL` never matches, so a null argument
    // always yields a null result.
    if (company == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, company);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once; a missing column throws rather than reading
      // the wrong field.
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final DashcamInfo _result;
      // Only the first row is used; if several rows share the company, which one comes first is
      // not fixed, because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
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
        _result = new DashcamInfo(_tmpCompany,_tmpUsername,_tmpPassword);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement lets the pooled query be reused only
      // after its results are gone.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps to a String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
