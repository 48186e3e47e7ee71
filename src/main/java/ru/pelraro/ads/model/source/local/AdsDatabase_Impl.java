/*
 * Room's implementation of AdsDatabase builds the SQLite open helper for schema version 1 and
 * registers both tables with the invalidation tracker. It also hands out one lazily made DAO of
 * each kind. The RoomOpenHelper delegate creates or drops the ad_banner and tracking_url tables.
 * On each open it keeps the database and starts invalidation tracking. clearAllTables empties both
 * tables in one transaction.
 */
package ru.pelraro.ads.model.source.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import ru.pelraro.ads.model.source.local.dao.AdBannerDao;
import ru.pelraro.ads.model.source.local.dao.AdBannerDao_Impl;
import ru.pelraro.ads.model.source.local.dao.AdTrackingDao;
import ru.pelraro.ads.model.source.local.dao.AdTrackingDao_Impl;

public final class AdsDatabase_Impl extends AdsDatabase {
  /**
   * This is volatile so the double-checked locking in adBannerDao publishes a fully built DAO to
   * other threads, and the same holds for _adTrackingDao.
   */
  private volatile AdBannerDao _adBannerDao;

  private volatile AdTrackingDao _adTrackingDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate's argument is the schema version, and the two "ads" strings passed after it are the
    // identity hash and the legacy hash that RoomOpenHelper checks against the stored schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is an autoincrement primary key, so inserting an entity with a null id yields a new
        // row id. config_id is the only other column that is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ad_banner` (`config_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `folder_position` INTEGER, `folder_excludeFolders` TEXT, `folder_filterFolders` TEXT, `folder_closedTime` INTEGER, `folder_shouldReloadHeavy` INTEGER, `folder_min_letters_for_injection` INTEGER, `folder_close_duration` INTEGER, `folder_prefetch_before` INTEGER, `folder_foreground_reload_enabled` INTEGER, `message_type` TEXT, `message_whitelist` TEXT, `message_senderRegex` TEXT, `message_frequency` INTEGER, `interstitial_timeout` INTEGER, `interstitial_type` TEXT)");
        // url is the primary key, so inserting a url that is already stored conflicts, and
        // AdTrackingDao.insertAll ignores such rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_url` (`url` TEXT NOT NULL, `attempts` INTEGER NOT NULL, PRIMARY KEY(`url`))");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ad_banner`");
        db.execSQL("DROP TABLE IF EXISTS `tracking_url`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Room keeps this handle as its current database before invalidation tracking starts on
        // it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "ads", "ads");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    // There are no shadow tables or views, so only writes to these two tables notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ad_banner", "tracking_url");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread, because the deletes below block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ad_banner`");
      _db.execSQL("DELETE FROM `tracking_url`");
      // Without this call, endTransaction rolls back both deletes.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public AdBannerDao adBannerDao() {
    if (_adBannerDao == null) {
      synchronized (this) {
        if (_adBannerDao == null) {
          _adBannerDao = new AdBannerDao_Impl(this);
        }
      }
    }
    return _adBannerDao;
  }

  @Override
  public AdTrackingDao adTrackingDao() {
    if (_adTrackingDao == null) {
      synchronized (this) {
        if (_adTrackingDao == null) {
          _adTrackingDao = new AdTrackingDao_Impl(this);
        }
      }
    }
    return _adTrackingDao;
  }
}
