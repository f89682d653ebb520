/*
 * Renders the localized mobile_upCancel string as a single Text tinted C.redText, callable only
 * inside a Row content scope.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.renvatia.data.UploadJob
import app.renvatia.work.Uploads
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun RowScope.TransferTrayCancelButton() {
  Text(stringResource(R.string.mobile_upCancel), color = C.redText)
}

/*
 * Composable content for a cancel confirmation button. It remembers a click handler keyed on
 * scope, context and id, then draws a TextButton with a shared singleton label. A click launches
 * the cancel for id in scope and sets askCancel to null right away, without waiting for the
 * launched cancel to finish.
 */
internal class TransferTrayCancelButton(
    private val scope: CoroutineScope,
    private val context: Context,
    private val id: Long,
    private val askCancel: MutableState<UploadJob?>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer is skipping, the body is
        // skipped and the earlier output is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(1436119870)
            // The handler is rebuilt when scope or context is a different instance or id changes,
            // so a click always uses the current id and scope.
            val keysChanged = composer.changedInstance(scope) or composer.changedInstance(context) or composer.changed(id)
            var obj = composer.rememberedValue()
            if (keysChanged || obj === Composer.Empty) {
                val lambda: Function0<Unit> = {
                    scope.launch {
                        Uploads.cancel(context, id)
                    }
                    setAskCancel(askCancel, null)
                }
                // Stored so later recompositions with the same keys reuse this lambda instead of
                // allocating a new one.
                composer.updateRememberedValue(lambda)
                obj = lambda
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = obj as Function0<Unit>
            composer.endReplaceGroup()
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
                `ComposableSingletons$TransferTrayKt`.INSTANCE.`getLambda_1$media_release`(),
                composer,
                805306368,
                510
            )
        }
    }
}
