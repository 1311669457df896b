/*
 * Saves and lists map settings per company in the `map_info` table: a map type, a key string and a
 * default flag. Inserts go through one adapter built in the constructor, each inside its own
 * transaction, and use replace-on-conflict semantics. Loading reads every row into a list of
 * `MapInfo`, resolving column positions once before the loop. The two int columns are bound and
 * read as plain integers with no null handling, while the two String columns map SQL NULL to Java
 * null both ways.
 */
package cn.dorvezo.lib_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.dorvezo.lib_db.entity.MapInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MapInfoDao_Impl implements MapInfoDao {
  private final RoomDatabase __db;

  // Built once so the compiled insert statement is reused across calls.
  private final EntityInsertionAdapter<MapInfo> __insertionAdapterOfMapInfo;

  public MapInfoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMapInfo = new EntityInsertionAdapter<MapInfo>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE overwrites any existing row that conflicts on a unique or primary key, so
        // re-saving a company's settings does not throw.
        return "INSERT OR REPLACE INTO `map_info` (`company`,`MapType`,`BingKey`,`isDefault`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final MapInfo value) {
        if (value.getCompany() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompany());
        }
        // Primitive int values are bound with `bindLong` and are never null, so no null branch is
        // needed here, unlike the String columns.
        stmt.bindLong(2, value.getMapType());
        if (value.getBingKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBingKey());
        }
        // The default flag is stored as the integer it holds, widened to long; the code places no
        // limit on its range.
        stmt.bindLong(4, value.isDefault());
      }
    };
  }

  @Override
  public long insertMapInfo(final MapInfo mapInfo) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, `setTransactionSuccessful` is skipped and `endTransaction` rolls the
    // insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMapInfo.insertAndReturnId(mapInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MapInfo> loadMapInfo() {
    // The query has no filter or ORDER BY, so all rows come back in no guaranteed order, including
    // several rows marked as default if they were stored that way.
    final String _sql = "select * from map_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up by name once; a missing column throws instead of mapping wrong
      // data.
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfMapType = CursorUtil.getColumnIndexOrThrow(_cursor, "MapType");
      final int _cursorIndexOfBingKey = CursorUtil.getColumnIndexOrThrow(_cursor, "BingKey");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      // Presized to the row count; no rows gives an empty list rather than null.
      final List<MapInfo> _result = new ArrayList<MapInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapInfo _item;
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        }
        final int _tmpMapType;
        // Read as a plain int with no `isNull` check, matching the primitive field it fills.
        _tmpMapType = _cursor.getInt(_cursorIndexOfMapType);
        final String _tmpBingKey;
        if (_cursor.isNull(_cursorIndexOfBingKey)) {
          _tmpBingKey = null;
        } else {
          _tmpBingKey = _cursor.getString(_cursorIndexOfBingKey);
        }
        final int _tmpIsDefault;
        _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        _item = new MapInfo(_tmpCompany,_tmpMapType,_tmpBingKey,_tmpIsDefault);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because all columns are String or int, which need no converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
