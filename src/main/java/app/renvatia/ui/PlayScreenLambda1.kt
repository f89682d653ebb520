/*
 * Supplies a lazy-list item body that renders the shared-categories hint string as padded text.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

/**
 * The LazyItemScope receiver lets it be passed directly as item content; the scope itself is
 * unused.
 */
internal val PlayScreenLambda1: @Composable (LazyItemScope.() -> Unit) = { Text(stringResource(R.string.mobile_playSharedCategoriesHint), Modifier.padding(vertical = S.xs), color = C.muted, style = Txt.xs) }
