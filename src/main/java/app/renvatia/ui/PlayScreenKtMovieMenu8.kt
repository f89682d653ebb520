/*
 * Renders the dismiss button of the movie share dialog; its only effect is setting shareOpen to
 * false, which closes the dialog.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class PlayScreenKtMovieMenu8(
    private val shareOpen: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Nothing changed since the last composition
        if ((p2 and 3) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        p1.startReplaceGroup(1158438114)
        var onClick = p1.rememberedValue()
        // There are no keys, so the lambda is created on first composition and reused for every
        // later composition of this group, because it only writes the state object it captured.
        if (onClick === Composer.Empty) {
            onClick = { shareOpen.value = false }
            p1.updateRememberedValue(onClick)
        }
        p1.endReplaceGroup()
        TextButton(
            onClick as () -> Unit,
            null,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            `ComposableSingletons$PlayScreenKt`.INSTANCE.`getLambda_23$play_release`(),
            p1,
            805306374,
            510
        )
    }
}
