/*
 * Saves ad banner configuration rows into the `ad_banner` table through Room. The constructor
 * builds an insertion adapter whose bind step flattens an AdBannerEntity and its three optional
 * parts (folder, message and interstitial) into 17 positional parameters, and writes NULL for
 * every column of a part that is absent. insertAndReturnId2 runs that adapter inside a write
 * transaction on Room's coroutine executor and passes the new row id to the continuation. Two
 * converters turn the location enums into the text stored in the two type columns.
 */
package ru.pelraro.ads.model.source.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import ru.pelraro.ads.model.entity.AdBannerEntity;
import ru.pelraro.ads.model.entity.FolderBannerEntity;
import ru.pelraro.ads.model.entity.FolderBannerSettingsEntity;
import ru.pelraro.ads.model.entity.InMessageBannerEntity;
import ru.pelraro.ads.model.entity.InMessageBannerFilterEntity;
import ru.pelraro.ads.model.entity.InterstitialEntity;

public final class AdBannerDao_Impl implements AdBannerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAdBannerEntity;

  public AdBannerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdBannerEntity = new EntityInsertionAdapter<AdBannerEntity>(__db) {
      @Override
      protected String createQuery() {
        // The second parameter is wrapped in nullif(?, 0), so an entity whose id is 0 is stored
        // with a NULL id. OR ABORT makes a constraint violation fail the statement with an
        // exception.
        return "INSERT OR ABORT INTO `ad_banner` (`config_id`,`id`,`folder_position`,`folder_excludeFolders`,`folder_filterFolders`,`folder_closedTime`,`folder_shouldReloadHeavy`,`folder_min_letters_for_injection`,`folder_close_duration`,`folder_prefetch_before`,`folder_foreground_reload_enabled`,`message_type`,`message_whitelist`,`message_senderRegex`,`message_frequency`,`interstitial_timeout`,`interstitial_type`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AdBannerEntity value) {
        stmt.bindLong(1, value.getConfigId());
        stmt.bindLong(2, value.getId());
        final FolderBannerEntity _tmpInModel0 = value.getFolder();
        if (_tmpInModel0 != null) {
          stmt.bindLong(3, _tmpInModel0.getPosition());
          if (_tmpInModel0.getExcludeFolders() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpInModel0.getExcludeFolders());
          }
          if (_tmpInModel0.getFilterFolders() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpInModel0.getFilterFolders());
          }
          if (_tmpInModel0.getClosedTime() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmpInModel0.getClosedTime());
          }
          // A Boolean is stored as 1 for true, 0 for false, or NULL when it is unset.
          final Integer _tmp;
          if (_tmpInModel0.getShouldReloadHeavy() == null) {
            _tmp = null;
          } else {
            _tmp = _tmpInModel0.getShouldReloadHeavy() ? 1 : 0;
          }
          if (_tmp == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmp);
          }
          // Settings are read without a null check, so they must be present whenever a folder is
          // present; among the settings only closeDuration may be NULL.
          final FolderBannerSettingsEntity _tmpInSettings = _tmpInModel0.getSettings();
          stmt.bindLong(8, _tmpInSettings.getMinLettersForInjection());
          if (_tmpInSettings.getCloseDuration() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindLong(9, _tmpInSettings.getCloseDuration());
          }
          stmt.bindLong(10, _tmpInSettings.getPrefetchBefore());
          final int _tmp_1;
          // This flag has no null case, so column 11 holds 1 or 0 whenever a folder exists.
          _tmp_1 = _tmpInSettings.getForegroundReloadEnabled() ? 1 : 0;
          stmt.bindLong(11, _tmp_1);
        } else {
          // With no folder, all nine folder columns (3 to 11) are NULL, including those that are
          // never NULL when a folder is present.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        final InMessageBannerEntity _tmpInModel1 = value.getMessage();
        if (_tmpInModel1 != null) {
          // The filter is read without a null check, so a message must carry a filter; its three
          // fields may each be NULL.
          stmt.bindString(12, __InMessageBannerEntity_Location_enumToString(_tmpInModel1.getType()));
          final InMessageBannerFilterEntity _tmpInFilter = _tmpInModel1.getFilter();
          if (_tmpInFilter.getWhitelist() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpInFilter.getWhitelist());
          }
          if (_tmpInFilter.getSenderRegex() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpInFilter.getSenderRegex());
          }
          if (_tmpInFilter.getFrequency() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmpInFilter.getFrequency());
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        final InterstitialEntity _tmpInModel2 = value.getInterstitial();
        if (_tmpInModel2 != null) {
          stmt.bindLong(16, _tmpInModel2.getTimeout());
          stmt.bindString(17, __InterstitialEntity_Location_enumToString(_tmpInModel2.getType()));
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
      }
    };
  }

  @Override
  public Object insertAndReturnId2(final AdBannerEntity ad,
      Continuation<? super Long> continuation) {
    // The true argument makes Room run the callable on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter returns the rowid of the inserted row; an aborted insert throws instead.
          Long _result = __insertionAdapterOfAdBannerEntity.insertAndReturnId(ad);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Without the earlier setTransactionSuccessful call, for example when the insert throws,
          // endTransaction rolls the insert back.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  public static List __emptyListOfAdBannerEntity() {
    return Collections.emptyList();
  }

  private String __InMessageBannerEntity_Location_enumToString(
      InMessageBannerEntity.Location _value) {
    switch(_value) {
      case DFP: return "DFP";
      case MSG_TOP: return "MSG_TOP";
      case MSG_BOT: return "MSG_BOT";
      // Any value outside the three cases raises IllegalArgumentException; a null value fails the
      // switch with NullPointerException.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private String __InterstitialEntity_Location_enumToString(
      InterstitialEntity.Location _value) {
    switch(_value) {
      case READ: return "READ";
      case SPLASH: return "SPLASH";
      case SEND: return "SEND";
      // The same rule holds here for values other than READ, SPLASH and SEND.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
