/*
 * Keeps three pieces of snapshot state in static fields behind a single INSTANCE, so every screen
 * that reads them sees the same values and recomposes when they change. The getters hand out the
 * live MutableState objects themselves. startSignIn raises both flags together, but nothing here
 * clears them or sets justAdded, so callers do that through the getters.
 */
package app.renvatia.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

/** The shared YouTube sign-in flow state — one source of truth for every
 *  screen that starts or watches the sign-in. */
public final class YouTubeFlow {
    public static final int $stable = 0;
    public static final YouTubeFlow INSTANCE = new YouTubeFlow();

    /** True while the sign-in is coming up. */
    private static final MutableState connecting;

    /** True once the in-flight flow should link afterwards. */
    private static final MutableState linkAfter;

    /** Set when a link has just landed; null otherwise. */
    private static final MutableState justAdded;

    static {
        connecting = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        linkAfter = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        justAdded = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    }

    private YouTubeFlow() {}

    public final MutableState getConnecting() {
        return connecting;
    }

    public final MutableState getJustAdded() {
        return justAdded;
    }

    public final MutableState getLinkAfter() {
        return linkAfter;
    }

    public final void startSignIn() {
        // linkAfter is written before connecting, so anything that reacts to connecting turning
        // true already finds linkAfter set.
        linkAfter.setValue(Boolean.TRUE);
        connecting.setValue(Boolean.TRUE);
    }
}
