/*
 * Shows a small text label for a shelf. The label's string and color depend only on whether the
 * shelf has an id.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.LifeApi

class YearScreenShelfLabel(private val shelf: LifeApi.Shelf) {
    @Composable
    operator fun invoke() {
        // A null id selects the write prompt. Any non-null id shows the open-shelf text instead,
        // with a different color.
        if (shelf.id == null) {
            Text(stringResource(R.string.year_write), style = Txt.sm, color = C.blue)
        } else {
            Text(stringResource(R.string.mobile_lifeOpenShelf), style = Txt.sm, color = C.muted)
        }
    }
}
