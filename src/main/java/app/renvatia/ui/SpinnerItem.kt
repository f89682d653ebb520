/*
 * Adds one full-width lazy-list row holding a small centred progress spinner in the given tint.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

private fun LazyListScope.spinnerItem(tintColor: Color) {
    item {
        // fillMaxWidth together with Alignment.Center keeps the spinner centred across the whole
        // row, with padding on every side.
        Box(Modifier.fillMaxWidth().padding(S.md), contentAlignment = Alignment.Center) {
            // A 20 dp indicator with a 2 dp stroke; with no progress argument it spins
            // indefinitely.
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = tintColor, strokeWidth = 2.dp)
        }
    }
}
