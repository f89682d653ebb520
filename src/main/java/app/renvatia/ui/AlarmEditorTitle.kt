/*
 * Shows the alarm editor's heading as a lazy-list item, choosing the add or the edit string by
 * isNew, in the ink color and h3 style.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R

internal class AlarmEditorTitle(
    private val isNew: Boolean,
) {

    @Composable
    fun invoke(itemScope: LazyItemScope) {
        Text(stringResource(if (isNew) R.string.alarm_add else R.string.alarm_edit),
            color = C.ink, style = Txt.h3)
    }
}
