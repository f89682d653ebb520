/*
 * Implements the drive_cache lookup and store on a Room database, running each one as a Callable
 * through CoroutinesRoom.execute with the caller's continuation. put writes through an insertion
 * adapter created once in the constructor. get binds the key, reads at most the first matching row
 * and maps its key, json and at columns into a DriveCache. When nothing matches, get yields null.
 */
package app.renvatia.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.util.CursorUtil;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DriveCacheDao_Impl implements DriveCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DriveCache> __insertionAdapterOfDriveCache;

  public DriveCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDriveCache = new EntityInsertionAdapter<DriveCache>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that when a row conflicts, the new json and at overwrite the stored
        // ones, so put also refreshes an existing entry.
        return "INSERT OR REPLACE INTO `drive_cache` (`key`,`json`,`at`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DriveCache entity) {
        // Bind order follows the column list: key, json, at.
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getJson());
        statement.bindLong(3, entity.getAt());
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object put(final DriveCache row, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The transaction wraps the single write so that a failure rolls it back in the finally.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDriveCache.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final String key, final Continuation $completion) {
    final String _sql = "SELECT * FROM drive_cache WHERE key = ?";
    // The query has one placeholder, for the key.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DriveCache>() {
      @Override
      @Nullable
      public DriveCache call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indices are looked up by name before the cursor moves, so the mapping does not
          // depend on the column order that SELECT * returns.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
          final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
          final DriveCache _result;
          // Only the first row is read, and an empty cursor gives null, so callers must handle a
          // missing key.
          if (_cursor.moveToFirst()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpJson;
            _tmpJson = _cursor.getString(_cursorIndexOfJson);
            final long _tmpAt;
            _tmpAt = _cursor.getLong(_cursorIndexOfAt);
            _result = new DriveCache(_tmpKey,_tmpJson,_tmpAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled query are released whether the mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
