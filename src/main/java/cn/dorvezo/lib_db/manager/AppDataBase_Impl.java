/*
 * Implements the app's Room database over eight tables. createOpenHelper supplies the SQL that
 * creates, drops and validates every table. createInvalidationTracker lists the same tables so
 * observers hear of changes, and each DAO accessor lazily builds one shared DAO bound to this
 * database. The same table list is repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means editing each
 * of them.
 */
package cn.dorvezo.lib_db.manager;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.dorvezo.lib_db.dao.CmsClientDao;
import cn.dorvezo.lib_db.dao.CmsClientDao_Impl;
import cn.dorvezo.lib_db.dao.CmsHistoryInfoDao;
import cn.dorvezo.lib_db.dao.CmsHistoryInfoDao_Impl;
import cn.dorvezo.lib_db.dao.DashcamInfoDao;
import cn.dorvezo.lib_db.dao.DashcamInfoDao_Impl;
import cn.dorvezo.lib_db.dao.DeviceDao;
import cn.dorvezo.lib_db.dao.DeviceDao_Impl;
import cn.dorvezo.lib_db.dao.MapInfoDao;
import cn.dorvezo.lib_db.dao.MapInfoDao_Impl;
import cn.dorvezo.lib_db.dao.MeasureDao;
import cn.dorvezo.lib_db.dao.MeasureDao_Impl;
import cn.dorvezo.lib_db.dao.StreamVisInfoDao;
import cn.dorvezo.lib_db.dao.StreamVisInfoDao_Impl;
import cn.dorvezo.lib_db.dao.TimeConvertDao;
import cn.dorvezo.lib_db.dao.TimeConvertDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Each DAO field is volatile so that the unlocked null check in its accessor sees a fully built
  // DAO, even when another thread published it under the lock.
  private volatile DeviceDao _deviceDao;

  private volatile CmsClientDao _cmsClientDao;

  private volatile CmsHistoryInfoDao _cmsHistoryInfoDao;

  private volatile StreamVisInfoDao _streamVisInfoDao;

  private volatile DashcamInfoDao _dashcamInfoDao;

  private volatile MapInfoDao _mapInfoDao;

  private volatile MeasureDao _measureDao;

  private volatile TimeConvertDao _timeConvertDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The integer given to the delegate is the schema version that Room compares with the version
    // stored in the file to choose between creating, migrating or just opening. The first of the
    // two strings passed after the delegate must equal the identity hash that createAllTables
    // writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(20240918) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table has a TEXT NOT NULL primary key. Only cms_history_info uses a composite key
        // of server_ip and username, so one server can hold rows for several users.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`device_name` TEXT NOT NULL, `device_pwd` TEXT NOT NULL, PRIMARY KEY(`device_name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_client` (`server_ip` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`server_ip`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_history_info` (`server_ip` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`server_ip`, `username`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stream_vis_info` (`company` TEXT NOT NULL, `video_file_length` INTEGER NOT NULL, `show_cursor` INTEGER NOT NULL, `auto_quality` INTEGER NOT NULL, `use_udp` INTEGER NOT NULL, `dont_remind` INTEGER NOT NULL, `dont_remind2` INTEGER NOT NULL, `dont_remind3` INTEGER NOT NULL, PRIMARY KEY(`company`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dash_cam` (`company` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`company`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `map_info` (`company` TEXT NOT NULL, `MapType` INTEGER NOT NULL, `BingKey` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, PRIMARY KEY(`company`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `measure_info` (`company` TEXT NOT NULL, `MeasureType` INTEGER NOT NULL, PRIMARY KEY(`company`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `time_convert_info` (`company` TEXT NOT NULL, `isConvert` INTEGER NOT NULL, PRIMARY KEY(`company`))");
        // room_master_table keeps a single row whose identity_hash is the same string as the first
        // hash passed to RoomOpenHelper below. On open, Room compares the two to detect a schema
        // that changed without a version change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '76232a493751de7f328d637ad15104df')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the eight entity tables and leaves room_master_table. Listeners hear of the
        // destructive migration only after all drops have run.
        _db.execSQL("DROP TABLE IF EXISTS `device`");
        _db.execSQL("DROP TABLE IF EXISTS `cms_client`");
        _db.execSQL("DROP TABLE IF EXISTS `cms_history_info`");
        _db.execSQL("DROP TABLE IF EXISTS `stream_vis_info`");
        _db.execSQL("DROP TABLE IF EXISTS `dash_cam`");
        _db.execSQL("DROP TABLE IF EXISTS `map_info`");
        _db.execSQL("DROP TABLE IF EXISTS `measure_info`");
        _db.execSQL("DROP TABLE IF EXISTS `time_convert_info`");
        // mCallbacks is null when no RoomDatabase.Callback was registered, hence the check here
        // and in onCreate and onOpen.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set and the invalidation tracker initialised with this database before
        // the user onOpen callbacks run. That order lets those callbacks already query tables and
        // have their changes tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each block builds the expected TableInfo from the entity definition and compares it with
        // TableInfo.read of the live table. The first mismatch returns an invalid result naming
        // the expected and found layouts, and later tables are not checked. In each Column, the
        // integer is its 1-based position in the primary key, with 0 meaning the column is not
        // part of it.
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(2);
        _columnsDevice.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("device_pwd", new TableInfo.Column("device_pwd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(_db, "device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(cn.dorvezo.lib_db.entity.WifiDevInfo).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // server_ip alone is the key here (position 1), unlike cms_history_info below.
        final HashMap<String, TableInfo.Column> _columnsCmsClient = new HashMap<String, TableInfo.Column>(3);
        _columnsCmsClient.put("server_ip", new TableInfo.Column("server_ip", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCmsClient.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCmsClient.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCmsClient = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCmsClient = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCmsClient = new TableInfo("cms_client", _columnsCmsClient, _foreignKeysCmsClient, _indicesCmsClient);
        final TableInfo _existingCmsClient = TableInfo.read(_db, "cms_client");
        if (!_infoCmsClient.equals(_existingCmsClient)) {
          return new RoomOpenHelper.ValidationResult(false, "cms_client(cn.dorvezo.lib_db.entity.CmsClientInfo).\n"
                  + " Expected:\n" + _infoCmsClient + "\n"
                  + " Found:\n" + _existingCmsClient);
        }
        final HashMap<String, TableInfo.Column> _columnsCmsHistoryInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsCmsHistoryInfo.put("server_ip", new TableInfo.Column("server_ip", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // username has primary-key position 2, matching PRIMARY KEY(server_ip, username) in
        // createAllTables; changing only one side makes validation fail on every open.
        _columnsCmsHistoryInfo.put("username", new TableInfo.Column("username", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCmsHistoryInfo.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCmsHistoryInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCmsHistoryInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCmsHistoryInfo = new TableInfo("cms_history_info", _columnsCmsHistoryInfo, _foreignKeysCmsHistoryInfo, _indicesCmsHistoryInfo);
        final TableInfo _existingCmsHistoryInfo = TableInfo.read(_db, "cms_history_info");
        if (!_infoCmsHistoryInfo.equals(_existingCmsHistoryInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "cms_history_info(cn.dorvezo.lib_db.entity.CmsHistoryInfo).\n"
                  + " Expected:\n" + _infoCmsHistoryInfo + "\n"
                  + " Found:\n" + _existingCmsHistoryInfo);
        }
        // The HashMap capacity equals the column count and only presizes the map.
        final HashMap<String, TableInfo.Column> _columnsStreamVisInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsStreamVisInfo.put("company", new TableInfo.Column("company", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamVisInfo.put("video_file_length", new TableInfo.Column("video_file_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamVisInfo.put("show_cursor", new TableInfo.Column("show_cursor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamVisInfo.put("auto_quality", new TableInfo.Column("auto_quality", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamVisInfo.put("use_udp", new TableInfo.Column("use_udp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamVisInfo.put("dont_remind", new TableInfo.Column("dont_remind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamVisInfo.put("dont_remind2", new TableInfo.Column("dont_remind2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamVisInfo.put("dont_remind3", new TableInfo.Column("dont_remind3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreamVisInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreamVisInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreamVisInfo = new TableInfo("stream_vis_info", _columnsStreamVisInfo, _foreignKeysStreamVisInfo, _indicesStreamVisInfo);
        final TableInfo _existingStreamVisInfo = TableInfo.read(_db, "stream_vis_info");
        if (!_infoStreamVisInfo.equals(_existingStreamVisInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "stream_vis_info(cn.dorvezo.lib_db.entity.StreamVisInfo).\n"
                  + " Expected:\n" + _infoStreamVisInfo + "\n"
                  + " Found:\n" + _existingStreamVisInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsDashCam = new HashMap<String, TableInfo.Column>(3);
        _columnsDashCam.put("company", new TableInfo.Column("company", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashCam.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDashCam.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDashCam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDashCam = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDashCam = new TableInfo("dash_cam", _columnsDashCam, _foreignKeysDashCam, _indicesDashCam);
        final TableInfo _existingDashCam = TableInfo.read(_db, "dash_cam");
        if (!_infoDashCam.equals(_existingDashCam)) {
          return new RoomOpenHelper.ValidationResult(false, "dash_cam(cn.dorvezo.lib_db.entity.DashcamInfo).\n"
                  + " Expected:\n" + _infoDashCam + "\n"
                  + " Found:\n" + _existingDashCam);
        }
        // MapType and isDefault are stored as INTEGER, and the two TEXT columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMapInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsMapInfo.put("company", new TableInfo.Column("company", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapInfo.put("MapType", new TableInfo.Column("MapType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapInfo.put("BingKey", new TableInfo.Column("BingKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapInfo.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapInfo = new TableInfo("map_info", _columnsMapInfo, _foreignKeysMapInfo, _indicesMapInfo);
        final TableInfo _existingMapInfo = TableInfo.read(_db, "map_info");
        if (!_infoMapInfo.equals(_existingMapInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "map_info(cn.dorvezo.lib_db.entity.MapInfo).\n"
                  + " Expected:\n" + _infoMapInfo + "\n"
                  + " Found:\n" + _existingMapInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsMeasureInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsMeasureInfo.put("company", new TableInfo.Column("company", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasureInfo.put("MeasureType", new TableInfo.Column("MeasureType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeasureInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeasureInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeasureInfo = new TableInfo("measure_info", _columnsMeasureInfo, _foreignKeysMeasureInfo, _indicesMeasureInfo);
        final TableInfo _existingMeasureInfo = TableInfo.read(_db, "measure_info");
        if (!_infoMeasureInfo.equals(_existingMeasureInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "measure_info(cn.dorvezo.lib_db.entity.MeasureInfo).\n"
                  + " Expected:\n" + _infoMeasureInfo + "\n"
                  + " Found:\n" + _existingMeasureInfo);
        }
        // Must agree with the time_convert_info CREATE statement and with the two columns
        // TimeConvertDao_Impl binds and reads.
        final HashMap<String, TableInfo.Column> _columnsTimeConvertInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsTimeConvertInfo.put("company", new TableInfo.Column("company", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeConvertInfo.put("isConvert", new TableInfo.Column("isConvert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeConvertInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeConvertInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeConvertInfo = new TableInfo("time_convert_info", _columnsTimeConvertInfo, _foreignKeysTimeConvertInfo, _indicesTimeConvertInfo);
        final TableInfo _existingTimeConvertInfo = TableInfo.read(_db, "time_convert_info");
        if (!_infoTimeConvertInfo.equals(_existingTimeConvertInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "time_convert_info(cn.dorvezo.lib_db.entity.TimeConvertInfo).\n"
                  + " Expected:\n" + _infoTimeConvertInfo + "\n"
                  + " Found:\n" + _existingTimeConvertInfo);
        }
        // Reached only when all eight tables match. A false result returned earlier makes Room
        // throw while opening instead of using the mismatched file.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "76232a493751de7f328d637ad15104df", "101866b74d37d1bbb10efe9e60ec730c");
    // The helper factory from the configuration creates the real SQLite helper from the context,
    // the file name and the callback above. That callback is what runs the create, migrate and
    // validate steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty and the tracker watches exactly the
    // eight entity tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device","cms_client","cms_history_info","stream_vis_info","dash_cam","map_info","measure_info","time_convert_info");
  }

  @Override
  public void clearAllTables() {
    // Rejected on the main thread because deleting every table and vacuuming can block for a long
    // time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes run in one transaction, so a failure part-way rolls back and leaves
      // every table intact.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `device`");
      _db.execSQL("DELETE FROM `cms_client`");
      _db.execSQL("DELETE FROM `cms_history_info`");
      _db.execSQL("DELETE FROM `stream_vis_info`");
      _db.execSQL("DELETE FROM `dash_cam`");
      _db.execSQL("DELETE FROM `map_info`");
      _db.execSQL("DELETE FROM `measure_info`");
      _db.execSQL("DELETE FROM `time_convert_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint writes the deletions into the main file,
      // and VACUUM then rebuilds and shrinks it. VACUUM is skipped while an outer transaction is
      // still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters it requires; the TimeConvertDao entry is an
    // empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CmsClientDao.class, CmsClientDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CmsHistoryInfoDao.class, CmsHistoryInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StreamVisInfoDao.class, StreamVisInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DashcamInfoDao.class, DashcamInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MapInfoDao.class, MapInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeasureDao.class, MeasureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimeConvertDao.class, TimeConvertDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared here and getAutoMigrations returns none, so moving from
    // an older version depends on what the database builder was given.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public DeviceDao deviceDao() {
    // Double-checked locking: the fast path returns the cached DAO without locking. Under the lock
    // the field is checked again, so two threads racing here still build only one DeviceDao_Impl.
    // Every accessor below repeats this pattern and locks on this database object.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }

  @Override
  public CmsClientDao cmsClientDao() {
    // Same single-instance pattern; the DAO keeps a reference to this database for as long as it
    // is cached.
    if (_cmsClientDao != null) {
      return _cmsClientDao;
    } else {
      synchronized(this) {
        if(_cmsClientDao == null) {
          _cmsClientDao = new CmsClientDao_Impl(this);
        }
        return _cmsClientDao;
      }
    }
  }

  @Override
  public CmsHistoryInfoDao cmsHistoryInfoDao() {
    // Built at most once, then returned on every later call without taking the lock.
    if (_cmsHistoryInfoDao != null) {
      return _cmsHistoryInfoDao;
    } else {
      synchronized(this) {
        if(_cmsHistoryInfoDao == null) {
          _cmsHistoryInfoDao = new CmsHistoryInfoDao_Impl(this);
        }
        return _cmsHistoryInfoDao;
      }
    }
  }

  @Override
  public StreamVisInfoDao streamVisInfoDao() {
    // Same double-checked creation as deviceDao, sharing the lock on this database object.
    if (_streamVisInfoDao != null) {
      return _streamVisInfoDao;
    } else {
      synchronized(this) {
        if(_streamVisInfoDao == null) {
          _streamVisInfoDao = new StreamVisInfoDao_Impl(this);
        }
        return _streamVisInfoDao;
      }
    }
  }

  @Override
  public DashcamInfoDao dashcamInfoDao() {
    // The volatile read on this line is the only cost once the DAO exists.
    if (_dashcamInfoDao != null) {
      return _dashcamInfoDao;
    } else {
      synchronized(this) {
        if(_dashcamInfoDao == null) {
          _dashcamInfoDao = new DashcamInfoDao_Impl(this);
        }
        return _dashcamInfoDao;
      }
    }
  }

  @Override
  public MapInfoDao mapInfoDao() {
    // Same lazy single instance, built on first use rather than when the database opens.
    if (_mapInfoDao != null) {
      return _mapInfoDao;
    } else {
      synchronized(this) {
        if(_mapInfoDao == null) {
          _mapInfoDao = new MapInfoDao_Impl(this);
        }
        return _mapInfoDao;
      }
    }
  }

  @Override
  public MeasureDao measureDao() {
    // Second null check under the lock stops a racing thread from replacing an already built DAO.
    if (_measureDao != null) {
      return _measureDao;
    } else {
      synchronized(this) {
        if(_measureDao == null) {
          _measureDao = new MeasureDao_Impl(this);
        }
        return _measureDao;
      }
    }
  }

  @Override
  public TimeConvertDao timeConvertDao() {
    // Returns the one TimeConvertDao_Impl, so its insertion adapter and prepared statement are
    // created only once per database.
    if (_timeConvertDao != null) {
      return _timeConvertDao;
    } else {
      synchronized(this) {
        if(_timeConvertDao == null) {
          _timeConvertDao = new TimeConvertDao_Impl(this);
        }
        return _timeConvertDao;
      }
    }
  }
}
