/*
 * Room implementation of TorrentDao that hands each call as a Callable to CoroutinesRoom.execute,
 * which suspends the caller until the Callable finishes and then resumes it with the result. The
 * two write paths reuse statements built once in the constructor: an INSERT OR REPLACE adapter
 * that binds all fourteen TorrentRecord fields in a fixed order, and a DELETE statement that is
 * acquired and released on each call. Each write opens its own transaction and marks it successful
 * only after its statement has run. list binds the owner into a pooled query, maps the cursor row
 * by row into TorrentRecord objects, and always closes the cursor afterwards.
 */
package app.renvatia.torrent;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.util.CursorUtil;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TorrentDao_Impl implements TorrentDao {
    // Database that every statement, transaction and query in this class runs against.
    private final RoomDatabase __db;

    // Wraps one compiled INSERT OR REPLACE statement; its bind method fills it from a
    // TorrentRecord on every insert.
    @NonNull
    private final EntityInsertionAdapter<TorrentRecord> __insertionAdapterOfTorrentRecord;

    // Reusable DELETE: acquire returns the cached statement, or a new one if the cached one is in
    // use, and every acquire must be matched by a release.
    @NonNull
    private final SharedSQLiteStatement __preparedStmtOfRemove;

    public TorrentDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTorrentRecord = new EntityInsertionAdapter<TorrentRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The order of this column list must match the 1 to 14 indexes in bind; adding a
                // column means changing the list, the placeholder count and bind together.
                return "INSERT OR REPLACE INTO `torrents` (`owner`,`hash`,`magnet`,`name`,`filesJson`,`selected`,`deleted`,`libraryJson`,`state`,`seeding`,`seedUntil`,`createdAt`,`watchJson`,`keepJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final TorrentRecord entity) {
                // Every text column is bound with bindString, so each of these getters is expected
                // to return a non-null string.
                statement.bindString(1, entity.getOwner());
                statement.bindString(2, entity.getHash());
                statement.bindString(3, entity.getMagnet());
                statement.bindString(4, entity.getName());
                statement.bindString(5, entity.getFilesJson());
                statement.bindString(6, entity.getSelected());
                statement.bindString(7, entity.getDeleted());
                statement.bindString(8, entity.getLibraryJson());
                statement.bindString(9, entity.getState());
                // SQLite has no boolean type, so seeding is stored as 1 or 0.
                final int _tmp = entity.getSeeding() ? 1 : 0;
                statement.bindLong(10, _tmp);
                // seedUntil and createdAt are stored as plain longs; list sorts by createdAt
                // descending to put the newest rows first.
                statement.bindLong(11, entity.getSeedUntil());
                statement.bindLong(12, entity.getCreatedAt());
                statement.bindString(13, entity.getWatchJson());
                statement.bindString(14, entity.getKeepJson());
            }
        };
        this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM torrents WHERE owner = ? AND hash = ?";
                return _query;
            }
        };
    }

    // No TypeConverters are needed because every column maps directly to a string, a long or a 0/1
    // int.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    @Nullable
    public Object put(final TorrentRecord r, @NonNull final Continuation<? super Unit> cont) {
        // true requests a transaction-scoped run; the Callable still wraps the insert in its own
        // begin/end pair.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // endTransaction rolls back unless setTransactionSuccessful was reached, so an
                // insert that throws leaves the table unchanged.
                __db.beginTransaction();
                try {
                    // Under REPLACE, an existing row that conflicts with this record is deleted
                    // and the new record is written in its place.
                    __insertionAdapterOfTorrentRecord.insert(r);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, cont);
    }

    @Override
    @Nullable
    public Object remove(@NonNull final String owner, @NonNull final String hash,
            @NonNull final Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Owner is bound to placeholder 1 and hash to placeholder 2, matching the order in
                // the DELETE; the outer finally returns the statement once the transaction has
                // ended.
                final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
                int _argIndex = 1;
                _stmt.bindString(_argIndex, owner);
                _argIndex = 2;
                _stmt.bindString(_argIndex, hash);
                try {
                    __db.beginTransaction();
                    try {
                        // A delete that matches no row affects zero rows and is not an error; the
                        // returned count is discarded.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfRemove.release(_stmt);
                }
            }
        }, cont);
    }

    @Override
    @NonNull
    public Object list(@NonNull final String owner,
            @NonNull final Continuation<? super List<TorrentRecord>> cont) {
        // Pooled query with one argument slot; it is released in the inner finally only after the
        // cursor has been read.
        final String _sql = "SELECT * FROM torrents WHERE owner = ? ORDER BY createdAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, owner);
        // Given to execute so that cancelling the calling coroutine can also cancel the running
        // query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false: this is a read, so no transaction is requested.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TorrentRecord>>() {
            @Override
            @NonNull
            public List<TorrentRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Indexes are looked up once by column name before the loop, so row reads
                    // don't depend on the column order of SELECT *.
                    final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
                    final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
                    final int _cursorIndexOfMagnet = CursorUtil.getColumnIndexOrThrow(_cursor, "magnet");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfFilesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "filesJson");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfLibraryJson = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryJson");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfSeeding = CursorUtil.getColumnIndexOrThrow(_cursor, "seeding");
                    final int _cursorIndexOfSeedUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "seedUntil");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
                    final int _cursorIndexOfWatchJson = CursorUtil.getColumnIndexOrThrow(_cursor, "watchJson");
                    final int _cursorIndexOfKeepJson = CursorUtil.getColumnIndexOrThrow(_cursor, "keepJson");
                    // Sized from the row count; an owner with no rows yields an empty list, never
                    // null.
                    final List<TorrentRecord> _result = new ArrayList<TorrentRecord>(_cursor.getCount());
                    // The cursor starts before the first row, so each pass reads exactly one row,
                    // and the SQL's newest-first order is kept in the list.
                    while (_cursor.moveToNext()) {
                        final TorrentRecord _item;
                        final String _tmpOwner;
                        _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
                        final String _tmpHash;
                        _tmpHash = _cursor.getString(_cursorIndexOfHash);
                        final String _tmpMagnet;
                        _tmpMagnet = _cursor.getString(_cursorIndexOfMagnet);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        final String _tmpFilesJson;
                        _tmpFilesJson = _cursor.getString(_cursorIndexOfFilesJson);
                        final String _tmpSelected;
                        _tmpSelected = _cursor.getString(_cursorIndexOfSelected);
                        final String _tmpDeleted;
                        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
                        final String _tmpLibraryJson;
                        _tmpLibraryJson = _cursor.getString(_cursorIndexOfLibraryJson);
                        final String _tmpState;
                        _tmpState = _cursor.getString(_cursorIndexOfState);
                        final boolean _tmpSeeding;
                        final int _tmp;
                        // Reads back the 0/1 int written by bind, and any non-zero value becomes
                        // true.
                        _tmp = _cursor.getInt(_cursorIndexOfSeeding);
                        _tmpSeeding = _tmp != 0;
                        final long _tmpSeedUntil;
                        _tmpSeedUntil = _cursor.getLong(_cursorIndexOfSeedUntil);
                        final long _tmpCreatedAt;
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                        final String _tmpWatchJson;
                        _tmpWatchJson = _cursor.getString(_cursorIndexOfWatchJson);
                        final String _tmpKeepJson;
                        _tmpKeepJson = _cursor.getString(_cursorIndexOfKeepJson);
                        // The arguments follow the same fourteen-field order as the INSERT column
                        // list.
                        _item = new TorrentRecord(_tmpOwner,_tmpHash,_tmpMagnet,_tmpName,_tmpFilesJson,_tmpSelected,_tmpDeleted,_tmpLibraryJson,_tmpState,_tmpSeeding,_tmpSeedUntil,_tmpCreatedAt,_tmpWatchJson,_tmpKeepJson);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs on both success and failure, so the cursor is always closed and the
                    // pooled query returned, even if reading a row throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, cont);
    }
}
