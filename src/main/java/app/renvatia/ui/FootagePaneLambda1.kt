/*
 * Shows the empty-footage message as small muted text inside a lazy list item.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/** Lambda-1 composable singleton for [FootagePane]. */
object FootagePaneLambda1 {
    /**
     * The LazyItemScope receiver means only lazy list item content can invoke it.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Text(
            text = stringResource(R.string.footage_empty),
            color = C.muted,
            style = Txt.sm,
        )
    }
}
