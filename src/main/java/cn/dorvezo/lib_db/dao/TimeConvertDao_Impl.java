/*
 * Writes and reads rows of the time_convert_info table through Room. The constructor builds an
 * insertion adapter that holds one upsert statement, and insertTimeConvert runs that adapter
 * inside a transaction. loadTimeConvertInfo turns every row of a full-table query into a
 * TimeConvertInfo object.
 */
package cn.dorvezo.lib_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.dorvezo.lib_db.entity.TimeConvertInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeConvertDao_Impl implements TimeConvertDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TimeConvertInfo> __insertionAdapterOfTimeConvertInfo;

  public TimeConvertDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter reuses one compiled INSERT OR REPLACE statement. Because company is the table's
    // primary key, inserting a company that already exists overwrites its isConvert value instead
    // of adding a second row.
    this.__insertionAdapterOfTimeConvertInfo = new EntityInsertionAdapter<TimeConvertInfo>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `time_convert_info` (`company`,`isConvert`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TimeConvertInfo value) {
        // Placeholders are 1-based: index 1 is company and index 2 is isConvert, in the same order
        // as the columns in createQuery.
        if (value.getCompany() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompany());
        }
        stmt.bindLong(2, value.isConvert());
      }
    };
  }

  @Override
  public void insertTimeConvert(TimeConvertInfo timeConvertInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimeConvertInfo.insert(timeConvertInfo);
      // If insert throws, this line is skipped and endTransaction in the finally block rolls back,
      // so the table is left unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TimeConvertInfo> loadTimeConvertInfo() {
    final String _sql = "select * from time_convert_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the column order of select
      // * does not matter; a missing column throws here.
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfIsConvert = CursorUtil.getColumnIndexOrThrow(_cursor, "isConvert");
      // An empty table yields an empty list, never null.
      final List<TimeConvertInfo> _result = new ArrayList<TimeConvertInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        }
        final int _tmpIsConvert;
        _tmpIsConvert = _cursor.getInt(_cursorIndexOfIsConvert);
        final TimeConvertInfo _item = new TimeConvertInfo(_tmpCompany,_tmpIsConvert);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query statement released even if building a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because neither column needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
