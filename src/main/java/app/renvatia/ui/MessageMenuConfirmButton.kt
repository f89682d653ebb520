/*
 * Draws the confirm button as a composable body. It either skips the whole body or remembers one
 * click handler and hands it to TextButton with fixed content.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Confirm button of the message menu; clicking it clears the pending confirmation.
internal class MessageMenuConfirmButton<T>(private val confirm: MutableState<T?>) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // allows skipping.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composer.startReplaceGroup(551839349)
        var onClick = composer.rememberedValue()
        // The handler is created once per slot, so recompositions reuse the same instance.
        if (onClick === Composer.Empty) {
            onClick = { confirm.value = null }
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        TextButton(
            onClick as () -> Unit, null, false, null, null, null, null, null, null,
            `ComposableSingletons$ChatScreensKt`.lambda_13, composer, 805306374, 510,
        )
    }
}
