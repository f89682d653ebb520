/*
 * Renders the full-width outlined text field where the share handle is typed, bound both ways to
 * the handle state that PlayScreenKtMovieMenu7 reads when the share runs. Each keystroke writes
 * the raw text into handle. The field then shows the new text, and the confirm button's non-blank
 * check is evaluated again.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import app.renvatia.ui.kit.fieldColors

internal class PlayScreenKtMovieMenu9(
    private val handle: MutableState<String>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Nothing changed since the last composition
        if ((p2 and 3) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
            return
        }
        val s = handle.value
        val fillMaxWidth = Modifier.fillMaxWidth(1.0f)
        val composer: Composer = p1
        // Colors come from the kit on every composition rather than being cached with the
        // callback.
        val fieldColors = fieldColors(composer, 0)
        composer.startReplaceGroup(1158423804)
        var onValueChange = composer.rememberedValue()
        if (onValueChange === Composer.Empty) {
            // The text is stored exactly as typed; trimming and '@' removal happen only at share
            // time, so " @news" stays visible in the field unchanged.
            onValueChange = { value: String -> handle.value = value }
            composer.updateRememberedValue(onValueChange)
        }
        composer.endReplaceGroup()
        OutlinedTextField(
            s,
            onValueChange as (String) -> Unit,
            fillMaxWidth,
            false,
            false,
            Txt.body,
            null,
            null,
            null,
            null,
            `ComposableSingletons$PlayScreenKt`.INSTANCE.`getLambda_25$play_release`(),
            null,
            null,
            false,
            null,
            null,
            null,
            true,
            0,
            0,
            null,
            null,
            fieldColors,
            composer,
            432,
            12582918,
            0,
            4062168
        )
    }
}
