/*
 * Composable content for the dismiss button, which closes the cancel prompt by setting askCancel
 * to null and leaves every upload alone.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.renvatia.data.UploadJob

internal class TransferTrayDismissButton(
    private val askCancel: MutableState<UploadJob?>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the body when the low two bits of changed equal 2 and the composer is skipping.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(1436126516)
            var obj: kotlin.Any? = composer.rememberedValue()
            // No keys are checked, so the handler is built only the first time this slot is empty
            // and is reused after that.
            if (obj === Composer.Empty) {
                obj = { setAskCancel(askCancel, null) }
                composer.updateRememberedValue(obj)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = obj as Function0<Unit>
            composer.endReplaceGroup()
            // The label content comes from a shared singleton lambda.
            TextButton(
                onClick,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                `ComposableSingletons$TransferTrayKt`.INSTANCE.`getLambda_2$media_release`(),
                composer,
                805306374,
                510
            )
        }
    }
}
