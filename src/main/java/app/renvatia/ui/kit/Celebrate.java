/*
 * Keeps one static int counter behind INSTANCE, and now() adds one to it. Anything observing shots
 * reacts to the change itself, not to any particular number.
 */
package app.renvatia.ui.kit;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

/**
 * One wink: every call to {@link #now()} counts one more celebration,
 * so the screens share one way to celebrate.
 */
public final class Celebrate {
    public static final int $stable = 0;
    public static final Celebrate INSTANCE = new Celebrate();

    /** Bumped on every celebration. */
    private static final MutableIntState shots = SnapshotIntStateKt.mutableIntStateOf(0);

    private Celebrate() {}

    public final MutableIntState getShots$design_release() {
        return shots;
    }

    public final void now() {
        // Each call reads the current value and writes back that value plus one, so starting from
        // 0 the first celebration leaves 1 and the second leaves 2.
        shots.setIntValue(shots.getIntValue() + 1);
    }
}
