/*
 * Room DAO for the torrents table, where every method is a suspend call that takes a Continuation
 * and is scoped to one owner. put replaces any row it conflicts with, remove deletes by owner plus
 * hash, and list returns all of an owner's rows with the newest createdAt first.
 */
package app.renvatia.torrent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface TorrentDao {

    /** 列一个账号的全部种子，新建在前。*/
    @Query("SELECT * FROM torrents WHERE owner = :owner ORDER BY createdAt DESC")
    @NonNull
    Object list(@NonNull String owner, @NonNull Continuation<? super List<TorrentRecord>> cont);

    /** 入库/覆写一条种子。*/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object put(@NonNull TorrentRecord r, @NonNull Continuation<? super Unit> cont);

    /** 删一条记录。*/
    @Query("DELETE FROM torrents WHERE owner = :owner AND hash = :hash")
    @Nullable
    Object remove(@NonNull String owner, @NonNull String hash, @NonNull Continuation<? super Unit> cont);
}
