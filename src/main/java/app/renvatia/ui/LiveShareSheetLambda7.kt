/*
 * Renders the dismiss button, which only clears the confirmation flag.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Dismiss button of the end-all dialog in `LiveShareSheet`. */
internal class LiveShareSheetLambda7(
    private val confirmEndAllDelegate: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Has no keys, so the handler is built once and reused for the composition's lifetime.
        TextButton(remember { { confirmEndAllDelegate.value = false } }, content = ComposableSingletonsGpsSheetsKt.lambda7)
    }}
