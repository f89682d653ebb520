/*
 * Adds one lazy-list row that shows TypingDots in the given colour, aligned to the top start.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private fun LazyListScope.typingDotsItem(dotColor: Color) {
    item {
        // animateItem animates this row's placement changes within the list.
        Box(Modifier.animateItem(), contentAlignment = Alignment.TopStart) {
            TypingDots(dotColor)
        }
    }
}
