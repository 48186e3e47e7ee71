/*
 * Keeps tracking URLs and their attempt counts in the `tracking_url` table. Inserts skip rows that
 * would break a constraint, deletes match rows by url alone, and updates rewrite attempts for the
 * row with the same url. Each write runs in its own transaction through CoroutinesRoom.execute.
 * getPendingUrls reads the rows whose attempts are below 4 outside a transaction, and the read can
 * be cancelled.
 */
package ru.pelraro.ads.model.source.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.pelraro.ads.model.entity.AdTrackingUrlEntity;

public final class AdTrackingDao_Impl implements AdTrackingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAdTrackingUrlEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAdTrackingUrlEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAdTrackingUrlEntity;

  public AdTrackingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdTrackingUrlEntity = new EntityInsertionAdapter<AdTrackingUrlEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes a row that would violate a table constraint be skipped silently, so the
        // rest of the batch is still inserted.
        return "INSERT OR IGNORE INTO `tracking_url` (`url`,`attempts`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AdTrackingUrlEntity value) {
        stmt.bindString(1, value.getUrl());
        stmt.bindLong(2, value.getAttempts());
      }
    };
    this.__deletionAdapterOfAdTrackingUrlEntity = new EntityDeletionOrUpdateAdapter<AdTrackingUrlEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only the url is bound, so the entity's attempts value has no effect on which row is
        // deleted.
        return "DELETE FROM `tracking_url` WHERE `url` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AdTrackingUrlEntity value) {
        stmt.bindString(1, value.getUrl());
      }
    };
    this.__updateAdapterOfAdTrackingUrlEntity = new EntityDeletionOrUpdateAdapter<AdTrackingUrlEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `tracking_url` SET `url` = ?,`attempts` = ? WHERE `url` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AdTrackingUrlEntity value) {
        // The url is bound both to the SET clause and to the WHERE clause, so the url stays the
        // same and only attempts changes; if no row has that url, nothing is written.
        stmt.bindString(1, value.getUrl());
        stmt.bindLong(2, value.getAttempts());
        stmt.bindString(3, value.getUrl());
      }
    };
  }

  @Override
  public Object insertAll(final List<AdTrackingUrlEntity> urls, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted inside one transaction, so it is committed together; an
          // empty list writes nothing.
          __insertionAdapterOfAdTrackingUrlEntity.insert(urls);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object delete(final AdTrackingUrlEntity url, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows removed, and that count is discarded here.
          __deletionAdapterOfAdTrackingUrlEntity.handle(url);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object update(final AdTrackingUrlEntity url, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfAdTrackingUrlEntity.handle(url);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object getPendingUrls(Continuation<? super List<AdTrackingUrlEntity>> p1) {
    // Rows with attempts 0 to 3 are returned, so a url whose attempts reaches 4 through update is
    // no longer returned, although it stays in the table.
    final String _sql = "select * from tracking_url where attempts < 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room cancel the running SQLite query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the query without a transaction on the query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AdTrackingUrlEntity>>() {
      @Override
      public List<AdTrackingUrlEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These lookups throw if the result set lacks the column, instead of reading a wrong
          // index.
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "attempts");
          // The list is sized to the cursor's row count, so an empty table yields an empty list.
          final List<AdTrackingUrlEntity> _result = new ArrayList<AdTrackingUrlEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AdTrackingUrlEntity _item;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final int _tmpAttempts;
            _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts);
            _item = new AdTrackingUrlEntity(_tmpUrl,_tmpAttempts);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both steps run in finally, so the cursor is closed and the pooled statement is
          // released even when reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  public static List __emptyListOfAdTrackingUrlEntity() {
    return Collections.emptyList();
  }
}
