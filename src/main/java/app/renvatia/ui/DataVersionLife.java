/*
 * Reads ApiClient's shared change value during composition and returns it as a long for the Life
 * screen's use.
 */
package app.renvatia.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;

import app.renvatia.net.ApiClient;

public final class DataVersionLife {
    // The latest value of ApiClient's change stream, collected as Compose state so the caller
    // recomposes when it changes.
    public static final long dataVersion(Composer composer, int $changed) {
        Composer $composer = composer;
        $composer.startReplaceGroup(1052757227);
        // The Number cast requires numeric emissions; the group opened above must be closed by
        // endReplaceGroup() before returning.
        long version = ((Number) SnapshotStateKt.collectAsState(ApiClient.INSTANCE.getChanges(), null, $composer, 0, 1).getValue()).longValue();
        $composer.endReplaceGroup();
        return version;
    }
}
