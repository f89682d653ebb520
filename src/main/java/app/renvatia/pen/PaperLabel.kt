/*
 * Maps each Paper option to its localized label, drawn in the ink colour.
 */
package app.renvatia.pen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.ui.C

/** Label of the [paper] option. */
private fun PaperLabel(paper: Paper): @Composable () -> Unit = {
    Text(
        stringResource(
            when (paper) {
                // The when has no else, so any new Paper value must get a string here before this
                // compiles.
                Paper.Blank -> R.string.pen_paperBlank
                Paper.Lined -> R.string.pen_paperLined
                Paper.Grid -> R.string.pen_paperGrid
                Paper.Dots -> R.string.pen_paperDots
            }
        ),
        color = C.ink
    )
}
