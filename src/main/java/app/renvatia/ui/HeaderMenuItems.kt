/*
 * Renders a menu as a vertical list of tappable rows, each showing an icon and a label, with a
 * thin divider between rows. Tapping a row first sets the shared open flag to false and then runs
 * that item's action.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.HeaderMenuItems(items: List<MenuItem>, open: MutableState<Boolean>) {
    items.forEachIndexed { i, item ->
        // Divider line between entries
        if (i > 0) Box(Modifier.fillMaxWidth().height(1.dp).background(C.border, RectangleShape))
        // Keyed on item, so the click lambda is rebuilt only when the item changes. It closes the
        // menu before running the action.
        val onPick = remember(item) { { open.value = false; item.action() } }
        Row(
            Modifier.fillMaxWidth().heightIn(min = 46.dp)
                .pressable(onClick = onPick)
                .padding(horizontal = S.md, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Remembered without a key, so the same function reference is kept across
            // recompositions of this row.
            val iconRef = remember { GpsIcons::headerMenuIconRef }
            MarkIcon(item.mark, 22.dp, ref = iconRef)
            // Weight 1f gives the label all the width left after the 22dp icon. Long labels wrap
            // to two lines and are then cut with an ellipsis.
            Text(
                item.label,
                Modifier.weight(1f),
                style = Txt.sm,
                color = C.ink,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
