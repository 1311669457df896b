/*
 * Persists per-company streaming display settings in `stream_vis_info`: one String company column
 * and seven int settings. Inserts reuse one adapter created in the constructor and run in their
 * own transaction, with replace-on-conflict semantics. Loading reads every row, finds all eight
 * column positions by name before iterating, and builds one `StreamVisInfo` per row. The column
 * order in the insert SQL, the bind positions and the constructor argument order must stay in
 * step, because the seven int settings are positional and share a type; swapping two would compile
 * but store the wrong values.
 */
package cn.dorvezo.lib_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.dorvezo.lib_db.entity.StreamVisInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StreamVisInfoDao_Impl implements StreamVisInfoDao {
  private final RoomDatabase __db;

  // Created once so its compiled insert statement is shared by all calls.
  private final EntityInsertionAdapter<StreamVisInfo> __insertionAdapterOfStreamVisInfo;

  public StreamVisInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStreamVisInfo = new EntityInsertionAdapter<StreamVisInfo>(__db) {
      @Override
      protected String createQuery() {
        // Eight placeholders, filled by positions 1 to 8 in `bind` below. OR REPLACE overwrites
        // any row that conflicts on a unique or primary key instead of raising an error.
        return "INSERT OR REPLACE INTO `stream_vis_info` (`company`,`video_file_length`,`show_cursor`,`auto_quality`,`use_udp`,`dont_remind`,`dont_remind2`,`dont_remind3`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final StreamVisInfo value) {
        // Company is the only nullable column; a null value is bound as SQL NULL.
        if (value.getCompany() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompany());
        }
        // Positions 2 to 8 follow the SQL column order exactly; each int getter is widened to long
        // and has no null case.
        stmt.bindLong(2, value.getVideo_file_length());
        stmt.bindLong(3, value.getShow_cursor());
        stmt.bindLong(4, value.getAuto_quality());
        stmt.bindLong(5, value.getUse_udp());
        stmt.bindLong(6, value.getDont_remind());
        stmt.bindLong(7, value.getDont_remind2());
        stmt.bindLong(8, value.getDont_remind3());
      }
    };
  }

  @Override
  public long insertStreamVisInfo(final StreamVisInfo streamVisInfo) {
    __db.assertNotSuspendingTransaction();
    // A thrown insert skips `setTransactionSuccessful`, so `endTransaction` rolls the change back.
    __db.beginTransaction();
    try {
      // Returns the row id reported for the inserted row.
      long _result = __insertionAdapterOfStreamVisInfo.insertAndReturnId(streamVisInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StreamVisInfo> loadStreamVisInfo() {
    // No WHERE or ORDER BY: every company's settings come back, in no guaranteed order.
    final String _sql = "select * from stream_vis_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking up each position by name once keeps the loop cheap and throws if the table lacks a
      // column, rather than shifting values.
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfVideoFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_file_length");
      final int _cursorIndexOfShowCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "show_cursor");
      final int _cursorIndexOfAutoQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_quality");
      final int _cursorIndexOfUseUdp = CursorUtil.getColumnIndexOrThrow(_cursor, "use_udp");
      final int _cursorIndexOfDontRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_remind");
      final int _cursorIndexOfDontRemind2 = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_remind2");
      final int _cursorIndexOfDontRemind3 = CursorUtil.getColumnIndexOrThrow(_cursor, "dont_remind3");
      // Presized to the row count; an empty table gives an empty list, not null.
      final List<StreamVisInfo> _result = new ArrayList<StreamVisInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StreamVisInfo _item;
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        }
        final int _tmpVideo_file_length;
        // The int settings are read without `isNull` checks because they fill primitive fields.
        _tmpVideo_file_length = _cursor.getInt(_cursorIndexOfVideoFileLength);
        final int _tmpShow_cursor;
        _tmpShow_cursor = _cursor.getInt(_cursorIndexOfShowCursor);
        final int _tmpAuto_quality;
        _tmpAuto_quality = _cursor.getInt(_cursorIndexOfAutoQuality);
        final int _tmpUse_udp;
        _tmpUse_udp = _cursor.getInt(_cursorIndexOfUseUdp);
        final int _tmpDont_remind;
        _tmpDont_remind = _cursor.getInt(_cursorIndexOfDontRemind);
        final int _tmpDont_remind2;
        _tmpDont_remind2 = _cursor.getInt(_cursorIndexOfDontRemind2);
        final int _tmpDont_remind3;
        _tmpDont_remind3 = _cursor.getInt(_cursorIndexOfDontRemind3);
        // Argument order must match the constructor's parameter order: company, then the seven
        // ints in the same order as the insert columns.
        _item = new StreamVisInfo(_tmpCompany,_tmpVideo_file_length,_tmpShow_cursor,_tmpAuto_quality,_tmpUse_udp,_tmpDont_remind,_tmpDont_remind2,_tmpDont_remind3);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws, so the cursor is closed and the pooled query
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column is a String or an int, so no converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
