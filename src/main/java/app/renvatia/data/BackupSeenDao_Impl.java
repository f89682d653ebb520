/*
 * Runs the BackupSeenDao operations against a Room database. Each method wraps its SQL in a
 * Callable and passes it to CoroutinesRoom.execute with the caller's continuation. Writes use an
 * insertion adapter and a shared delete statement, both built once in the constructor and reused
 * on every call. Reads acquire a fresh RoomSQLiteQuery per call and release it once the cursor is
 * closed. Each row holds mediaId, size and seenAt.
 */
package app.renvatia.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BackupSeenDao_Impl implements BackupSeenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BackupSeen> __insertionAdapterOfBackupSeen;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Builds the insert adapter and the clear statement once, both tied to the same database, so
  // each call reuses them instead of preparing new ones.
  public BackupSeenDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBackupSeen = new EntityInsertionAdapter<BackupSeen>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE means a conflicting insert leaves the row already stored, including its
        // earlier seenAt, untouched.
        return "INSERT OR IGNORE INTO `backup_seen` (`mediaId`,`size`,`seenAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BackupSeen entity) {
        // Placeholders are 1-based and follow the column order in the query: mediaId, size,
        // seenAt.
        statement.bindLong(1, entity.getMediaId());
        statement.bindLong(2, entity.getSize());
        statement.bindLong(3, entity.getSeenAt());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM backup_seen";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final BackupSeen row, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction makes the insert commit or roll back as a unit; endTransaction
        // in finally rolls back whenever setTransactionSuccessful was not reached.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBackupSeen.insert(row);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clear(final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired per call and released in the outer finally, after the
        // transaction has ended, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object count(final Continuation $completion) {
    // The query has no placeholders, so it is acquired with an argument count of 0.
    final String _sql = "SELECT COUNT(*) FROM backup_seen";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Integer _result;
          // COUNT(*) without GROUP BY yields one row, so the 0 branch only guards against an empty
          // cursor.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled query is released, and both steps run even if
          // reading fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object has(final long mediaId, final long size, final Continuation $completion) {
    final String _sql = "SELECT COUNT(*) FROM backup_seen WHERE mediaId = ? AND size = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind indices 1 and 2 match the two placeholders in the order mediaId, then size.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mediaId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, size);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The CancellationSignal is passed along with the Callable so the running query can be
    // cancelled together with the coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
