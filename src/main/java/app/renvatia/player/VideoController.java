/*
 * Contract for a video player that callers poll for playback state and drive with play, pause,
 * seek, speed, volume and track calls; as a Closeable, its owner must close it when finished. By
 * default it reports no aspect ratio and no fallback reason.
 */
package app.renvatia.player;

import java.io.Closeable;
import java.util.List;

/** 视频播放控制。 */
public interface VideoController extends Closeable {
    // --- 运动态 ---
    boolean getPlaying();
    boolean getBuffering();
    long getDuration();
    long getPosition();
    boolean getSeekable();

    // --- 端内播放:失败态/播放意图/播完 ---
    boolean getFailed();
    boolean getPlayRequested();
    boolean getEnded();

    /**
     * 画面宽高比（宽/高）;未知返 null。
     */
    default Float getVideoAspectRatio() {
        return null;
    }

    // --- 运动操作 ---
    void play();
    void pause();
    void seek(long ms);

    /** 从头重播:回到 0 再播放。 */
    default void replay() {
        // Seeking first makes play start from the beginning rather than from where playback
        // stopped or ended.
        seek(0L);
        play();
    }

    // --- 参数态 ---
    void speed(float s);
    void volume(float v);

    // --- 参数操作 ---
    List<VideoTrack> tracks(boolean audio); // 轨道列表;audio / !audio
    void select(boolean audio, String id);  // 选中轨道

    /** 降级原因;默认 null。 */
    default String getFallbackReason() {
        return null;
    }
}
