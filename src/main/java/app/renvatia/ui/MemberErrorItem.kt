/*
 * Lazy-list row composable that shows a member error message in small red text.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class MemberErrorItem(private val message: String) : @Composable (LazyItemScope) -> Unit {
@Composable override fun invoke(scope: LazyItemScope) {
    Text(message, color = C.redText, style = Txt.xs)
}
}
