/*
 * Shows a single line of padded Text that names the sharing user by their handle.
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
 * One-line muted label: the shares_from string followed by "@handle".
 */
private class SharesFromLabel(private val handle: String) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The localized prefix is followed by a space and an at sign. For example, the handle
        // "demo" renders as the prefix followed by " @demo".
        Text(
            stringResource(R.string.shares_from) + " @" + handle,
            modifier = Modifier.padding(horizontal = S.md),
            color = C.muted,
            style = Txt.sm,
        )
    }
}
