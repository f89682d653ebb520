/*
 * Gives a composable a PlayBrowseState that lasts across recomposition and saved-instance restore.
 * A factory lambda is remembered once in the composition, then handed to rememberSaveable with the
 * companion Saver.
 */
package app.renvatia.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;

import kotlin.jvm.functions.Function0;

public final class PlayBrowseStateKt {
    public static final PlayBrowseState rememberPlayBrowseState(Composer composer, int changed) {
        Composer impl = composer;
        impl.startReplaceGroup(241960041);
        Object[] inputs = new Object[0];
        Saver saver = PlayBrowseState.Companion.getSaver();
        impl.startReplaceGroup(197619834);
        Object remembered = impl.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        Object init = remembered;
        // The factory is stored only on the first composition, while the slot is still empty.
        // Later passes reuse the stored lambda.
        if (remembered == empty) {
            Function0<PlayBrowseState> factory = PlayBrowseStateKt::newPlayBrowseState;
            impl.updateRememberedValue(factory);
            init = factory;
        }

        impl.endReplaceGroup();
        // The empty inputs array means no input change ever resets the state. On restore the Saver
        // rebuilds it; otherwise the factory runs once.
        Object state = RememberSaveableKt.rememberSaveable(inputs, saver, (String) null, (Function0<PlayBrowseState>) init, impl, 3072, 4);
        impl.endReplaceGroup();
        return (PlayBrowseState) state;
    }

    private static final PlayBrowseState newPlayBrowseState() {
        // Builds a fresh state with every constructor argument left at its default.
        return new PlayBrowseState();
    }
}
