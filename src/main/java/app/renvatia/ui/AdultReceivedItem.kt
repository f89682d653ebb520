/*
 * Renders the adult_received label as small semibold text with top padding.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import app.renvatia.core.design.R

/**
 * The LazyStaggeredGridItemScope receiver means this can only be called from staggered grid item
 * content, though the body never uses it.
 */
@Composable
fun LazyStaggeredGridItemScope.AdultReceivedItem() = Text(
    stringResource(R.string.adult_received),
    color = C.muted,
    fontWeight = FontWeight.SemiBold,
    modifier = Modifier.padding(top = S.sm),
    style = Txt.sm,
)
