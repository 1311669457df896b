/*
 * Stores a measurement type per company in the `measure_info` table and reads it back for one
 * company. The constructor builds one insertion adapter that every insert reuses, and each insert
 * runs in its own transaction. The lookup binds the company, maps only the first matching row into
 * a `MeasureInfo`, and returns null when nothing matches. In both directions, a null company maps
 * to SQL NULL, and the measure type is a plain int.
 */
package cn.dorvezo.lib_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.dorvezo.lib_db.entity.MeasureInfo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MeasureDao_Impl implements MeasureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MeasureInfo> __insertionAdapterOfMeasureInfo;

  public MeasureDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeasureInfo = new EntityInsertionAdapter<MeasureInfo>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means saving a row that conflicts on a unique or primary key replaces the
        // existing one, so the newest measure type for that key wins.
        return "INSERT OR REPLACE INTO `measure_info` (`company`,`MeasureType`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final MeasureInfo value) {
        if (value.getCompany() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompany());
        }
        // The int measure type is widened to long for binding and needs no null check.
        stmt.bindLong(2, value.getMeasureType());
      }
    };
  }

  @Override
  public long insertMeasureInfo(final MeasureInfo measureInfo) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, no success mark is set and `endTransaction` rolls back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMeasureInfo.insertAndReturnId(measureInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MeasureInfo loadMeasureInfo(final String company) {
    final String _sql = "select * from measure_info where company = ?";
    // Query from Room's pool, sized for one argument; it is returned by `release()` below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL for a null company matches no row, because `= NULL` is never true in SQL, so
    // the method then returns null.
    if (company == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, company);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfMeasureType = CursorUtil.getColumnIndexOrThrow(_cursor, "MeasureType");
      final MeasureInfo _result;
      // Only the first row is read; with duplicates and no ORDER BY, which one comes first is not
      // fixed.
      if(_cursor.moveToFirst()) {
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        }
        final int _tmpMeasureType;
        // Read without an `isNull` check, as it fills a primitive int.
        _tmpMeasureType = _cursor.getInt(_cursorIndexOfMeasureType);
        _result = new MeasureInfo(_tmpCompany,_tmpMeasureType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closed before the pooled statement is released, on success and on exceptions alike.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because the String and int columns need no converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
