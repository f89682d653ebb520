/*
 * Keeps one shared last-touch time on the monotonic elapsed clock, starting at class load;
 * getExpired reports true once more than LIMIT_MS has passed without a touch.
 */
package app.renvatia.net;

import android.os.SystemClock;

/**
 * 成人源内存门控:记录最近操作时刻,超过 [LIMIT_MS] 未 [touch] 即视为过期。
 */
public final class AdultIdle {

    /** 无操作超时:120s */
    public static final long LIMIT_MS = 120_000L;

    public static final AdultIdle INSTANCE = new AdultIdle();

    /** 最近操作时刻 */
    private static volatile long last = SystemClock.elapsedRealtime();

    private AdultIdle() {}

    /** 是否已过期:当前时刻距最近操作超 [LIMIT_MS]*/
    public final boolean getExpired() {
        // Strictly greater, so exactly 120000 ms after a touch still counts as not expired.
        return SystemClock.elapsedRealtime() - last > LIMIT_MS;
    }

    /** 记录一次操作时刻(重置超时窗口)*/
    public final void touch() {
        last = SystemClock.elapsedRealtime();
    }

}
