/*
 * Stores and reads `road_legs` rows in a Room database through coroutine-style methods. Each
 * method hands a Callable to CoroutinesRoom.execute along with the caller's continuation. put
 * writes one row with INSERT OR REPLACE, so a conflicting row is replaced instead of failing. get
 * reads one row by key, and prune deletes every row whose at is below a bound. The constructor
 * builds the insertion adapter and the prune statement once against the same database, and every
 * later call reuses them.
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
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.util.CursorUtil;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoadLegDao_Impl implements RoadLegDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<RoadLeg> __insertionAdapterOfRoadLeg;

  private final SharedSQLiteStatement __preparedStmtOfPrune;

  public RoadLegDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfRoadLeg = new EntityInsertionAdapter<RoadLeg>(db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `road_legs` (`key`,`coords`,`at`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RoadLeg entity) {
        // The bind positions 1 to 3 must follow the column order in createQuery's INSERT; swapping
        // either side stores values in the wrong columns.
        statement.bindString(1, entity.getKey());
        statement.bindString(2, entity.getCoords());
        statement.bindLong(3, entity.getAt());
      }
    };
    this.__preparedStmtOfPrune = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // The comparison is strictly less-than: prune(100) deletes a row with at 99 but keeps one
        // with at 100.
        final String _query = "DELETE FROM road_legs WHERE at < ?";
        return _query;
      }
    };
  }

  @Override
  @NonNull
  public Object get(@NonNull final String key, @NonNull final Continuation<? super RoadLeg> $completion) {
    final String _sql = "SELECT * FROM road_legs WHERE key = ?";
    // The argument count 1 matches the single placeholder in the SELECT.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, key);
    // The signal lets cancelling the coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<RoadLeg>() {
      @Override
      @Nullable
      public RoadLeg call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, _cancellationSignal);
        try {
          // The indexes are looked up by name before reading, so the column order of SELECT * does
          // not matter; a missing column throws instead of reading wrong data.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfCoords = CursorUtil.getColumnIndexOrThrow(_cursor, "coords");
          final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
          final RoadLeg _result;
          // Only the first matching row is read; with no match the method returns null instead of
          // throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpCoords;
            _tmpCoords = _cursor.getString(_cursorIndexOfCoords);
            final long _tmpAt;
            _tmpAt = _cursor.getLong(_cursorIndexOfAt);
            _result = new RoadLeg(_tmpKey,_tmpCoords,_tmpAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing and releasing in finally runs even when reading throws; the query object must
          // not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  @NonNull
  public Object put(@NonNull final RoadLeg row, @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The insert is wrapped in a transaction that commits only after setTransactionSuccessful;
        // an exception ends it without commit.
        db.beginTransaction();
        try {
          __insertionAdapterOfRoadLeg.insert(row);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  @NonNull
  public Object prune(final long before, @NonNull final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired per call and released in the outer finally even if the
        // delete throws, so the next prune can acquire it again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfPrune.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, before);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          __preparedStmtOfPrune.release(_stmt);
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because all three columns bind directly as strings and a long.
    return Collections.emptyList();
  }
}
