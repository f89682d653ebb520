/*
 * Renders one padded Text, read from a string resource, as a lazy list item; the LazyItemScope
 * receiver restricts calls to inside an item block of a lazy list.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

@Composable
internal fun LazyItemScope.MovieDetailsNoneItem() {
    Text(
        stringResource(R.string.mobile_mdNone),
        color = C.muted,
        style = Txt.sm,
        modifier = Modifier.padding(S.md),
    )
}
