/*
 * Each grace option stores its delay in milliseconds, read through getMs: 0 for Leave and 60 000
 * per minute, so Min5 holds 300 000 and Min15 900 000.
 */
package app.renvatia.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/** App-lock grace period: how long after backgrounding the lock waits to re-fire. */
public enum LockAfter {
    /** Lock as soon as the app is left. */
    Leave(0L),

    /** Allow a ~1 min grace period before locking. */
    Min1(60_000L),

    /** Allow a ~5 min grace period before locking. */
    Min5(5 * 60_000L),

    /** Allow a ~15 min grace period before locking. */
    Min15(15 * 60_000L),

    /** Lock once the screen turns off. */
    ScreenOff(-1L);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * ScreenOff stores -1, outside the range of real delays, so a reader must check for it before
     * treating ms as a duration.
     */
    private final long ms;

    LockAfter(long ms) {
        this.ms = ms;
    }

    public final long getMs() {
        return ms;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
