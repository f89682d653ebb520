/*
 * Process-wide Compose snapshot state for the movie now playing and whether it shows as
 * picture-in-picture; composables that read the getters recompose when a setter writes. Both
 * states use NeverEqualPolicy, so setting the same value again still counts as a change and
 * notifies readers.
 */
package app.renvatia.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import app.renvatia.net.MusicApi;

/**
 * 播放态宿主:当前播放与 pip=小窗 状态。
 */
public final class VideoHost {

    public static final VideoHost INSTANCE = new VideoHost();

    private VideoHost() {}

    /**
     * Starts as null, meaning nothing is playing; getMovie casts the stored value back to
     * MusicApi.Movie.
     */
    @NonNull
    private static final MutableState movieState =
            SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.neverEqualPolicy());

    @NonNull
    private static final MutableState pipState =
            SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.neverEqualPolicy());

    /** 当前播放。null = 未播放。*/
    @Nullable
    public final MusicApi.Movie getMovie() {
        return (MusicApi.Movie) movieState.getValue();
    }

    /** 是否小窗。*/
    public final boolean getPip() {
        // Unboxes the stored Boolean; the false initial value keeps it from ever being null here.
        return (Boolean) pipState.getValue();
    }

    /** 设置当前播放;null 即停止。*/
    public final void setMovie(@Nullable MusicApi.Movie m) {
        movieState.setValue(m);
    }

    /** 切小窗 / 还原整页。*/
    public final void setPip(boolean p) {
        pipState.setValue(p);
    }

}
