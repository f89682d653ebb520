/*
 * An expense category's badge: its icon on a round dot of the given size, or a plain dot when it
 * has no icon or there is no category (the rows of the category manager and of the expenses).
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import app.renvatia.net.CalendarApi

@Composable
internal fun CatBadge(c: CalendarApi.Category?, size: Dp) {
    Box(Modifier.size(size).clip(CircleShape).background(C.hover), contentAlignment = Alignment.Center) {
        Text(c?.icon?.ifBlank { null } ?: "·", style = Txt.sm, color = C.ink)
    }
}
