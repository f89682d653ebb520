/*
 * Holds a snapshot map of targets and an int counter as static state behind INSTANCE. Both are
 * handed out live through the getters, so every screen reads and writes the same registry. Because
 * both are snapshot state, composables that read them recompose when an entry or the counter
 * changes.
 */
package app.renvatia.ui.kit;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

/**
 * The coach-mark registry: one shared map of targets instead of separate
 * flags, plus a counter to replay the marks.
 */
public final class Coach {
    public static final int $stable = 0;
    public static final Coach INSTANCE = new Coach();

    /** Registered coach-mark targets. */
    private static final SnapshotStateMap targets = new SnapshotStateMap();

    /** Bumped to replay the coach marks. */
    private static final MutableIntState replay = SnapshotIntStateKt.mutableIntStateOf(0);

    private Coach() {}

    public final MutableIntState getReplay() {
        return replay;
    }

    public final SnapshotStateMap getTargets() {
        return targets;
    }
}
