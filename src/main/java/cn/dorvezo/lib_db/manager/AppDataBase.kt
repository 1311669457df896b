/*
 * Provides one shared Room database for the app, stored in the file vehicleviewer.db, with one DAO
 * accessor per table. Callers go through getDatabase, which builds the database on the first call
 * and caches it in a companion field, so later calls reuse that instance. Each schema step is a
 * Migration that adds a single table with CREATE TABLE IF NOT EXISTS. Room chains these steps to
 * bring an older database up one version at a time. A new table needs a new Migration starting
 * from the last target version, added to the builder.
 */
package cn.dorvezo.lib_db.manager

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cn.dorvezo.lib_db.dao.CmsClientDao
import cn.dorvezo.lib_db.dao.CmsHistoryInfoDao
import cn.dorvezo.lib_db.dao.DashcamInfoDao
import cn.dorvezo.lib_db.dao.DeviceDao
import cn.dorvezo.lib_db.dao.MapInfoDao
import cn.dorvezo.lib_db.dao.MeasureDao
import cn.dorvezo.lib_db.dao.StreamVisInfoDao
import cn.dorvezo.lib_db.dao.TimeConvertDao

abstract class AppDataBase : RoomDatabase() {
    /**
     * Room generates the bodies of these abstract accessors; each returns the DAO for one of the
     * tables that the migrations below create.
     */
    abstract fun cmsClientDao(): CmsClientDao
    abstract fun cmsHistoryInfoDao(): CmsHistoryInfoDao
    abstract fun streamVisInfoDao(): StreamVisInfoDao
    abstract fun dashcamInfoDao(): DashcamInfoDao
    abstract fun deviceDao(): DeviceDao
    abstract fun mapInfoDao(): MapInfoDao
    abstract fun measureDao(): MeasureDao
    abstract fun timeConvertDao(): TimeConvertDao

    companion object {
        /**
         * Holds the built database; it stays null until the first getDatabase call and is only
         * assigned inside that synchronized method.
         */
        private var instance: AppDataBase? = null

        @Synchronized
        fun getDatabase(context: Context): AppDataBase {
            instance?.let {
                return it
            }
            // The application context keeps the cached database from holding on to an Activity.
            // Room chains the registered migrations from the stored version; for example, a
            // database at 20230310 runs MIGRATION_20230310_20230423 and the three after it, in
            // order. If no path exists, Room refuses to open the database.
            return Room.databaseBuilder(context.applicationContext,
                AppDataBase::class.java, "vehicleviewer.db")
                .addMigrations(MIGRATION_1_20220913, MIGRATION_20220913_20221127,
                    MIGRATION_20221127_20230310, MIGRATION_20230310_20230423,
                    MIGRATION_20230423_20230906, MIGRATION_20230906_20240326,
                    MIGRATION_20240326_20240918)
                .build().apply {
                    // Caches the new database before returning it, so the next call takes the
                    // early return above.
                    instance = this
                }
        }

        /**
         * Keyed by server_ip alone, so cms_client holds at most one username and password per
         * server address.
         */
        private val MIGRATION_1_20220913 = object : Migration(1, 20220913) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `cms_client`(" +
                            "`server_ip` TEXT PRIMARY KEY NOT NULL, " +
                            "`username` TEXT NOT NULL, " +
                            "`password` TEXT NOT NULL" +
                            ")"
                )
            }
        }

        /**
         * The composite key (server_ip, username) lets the history keep several users for the same
         * server, unlike cms_client.
         */
        private val MIGRATION_20220913_20221127 = object : Migration(20220913, 20221127) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `cms_history_info`(" +
                            "`server_ip` TEXT NOT NULL, " +
                            "`username` TEXT NOT NULL, " +
                            "`password` TEXT NOT NULL, " +
                            "primary key(`server_ip`, `username`)" +
                            ")"
                )
            }
        }

        /**
         * Rows are keyed by company, and every integer column is NOT NULL, so each insert must
         * supply all seven values.
         */
        private val MIGRATION_20221127_20230310 = object : Migration(20221127, 20230310) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `stream_vis_info`(" +
                            "`company` TEXT PRIMARY KEY NOT NULL, " +
                            "`video_file_length` INT NOT NULL, " +
                            " `show_cursor` INT NOT NULL, " +
                            "`auto_quality` INT NOT NULL, " +
                            "`use_udp` INT NOT NULL, " +
                            "`dont_remind` INT NOT NULL, " +
                            "`dont_remind2` INT NOT NULL, " +
                            "`dont_remind3` INT NOT NULL" +
                            ")"
                )
            }
        }

        private val MIGRATION_20230310_20230423 = object : Migration(20230310, 20230423) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `dash_cam`(" +
                            "`company` TEXT PRIMARY KEY NOT NULL, " +
                            "`username` TEXT NOT NULL, " +
                            "`password` TEXT NOT NULL" +
                            ")"
                )
            }
        }

        /**
         * IF NOT EXISTS makes this step a no-op when the table is already present, rather than
         * failing the migration.
         */
        private val MIGRATION_20230423_20230906 = object : Migration(20230423, 20230906) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `map_info`(" +
                            "`company` TEXT PRIMARY KEY NOT NULL, " +
                            "`MapType` INT NOT NULL, " +
                            "`BingKey` TEXT NOT NULL, " +
                            "`isDefault` INT NOT NULL" +
                            ")"
                )
            }
        }

        private val MIGRATION_20230906_20240326 = object : Migration(20230906, 20240326) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `measure_info`(" +
                            "`company` TEXT PRIMARY KEY NOT NULL, " +
                            "`MeasureType` INT NOT NULL" +
                            ")"
                )
            }
        }

        /**
         * Like the other company-keyed tables, this one allows at most one row per company.
         */
        private val MIGRATION_20240326_20240918 = object : Migration(20240326, 20240918) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `time_convert_info`(" +
                            "`company` TEXT PRIMARY KEY NOT NULL," +
                            "`isConvert` INT NOT NULL" +
                            ")"
                )
            }
        }
    }
}
