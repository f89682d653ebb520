/*
 * Draws a row of five fixed emoji for reacting to a planner item. Each emoji is shaded when the
 * current user already reacted with it. Tapping one closes the menu through open and hands the
 * emoji to send with the toggled choice.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.renvatia.net.SharedPlannerApi
import androidx.compose.ui.unit.dp

class PlannerReactionsMenu(
    private val reactions: List<SharedPlannerApi.Reaction>,
    private val send: (String, Boolean) -> Unit,
    private val open: MutableState<Boolean>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(
            Modifier.padding(horizontal = S.xs),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top,
        ) {
            for (emoji in listOf("\u2764\ufe0f", "\ud83d\udc4d", "\ud83d\ude02", "\ud83d\ude2e", "\ud83c\udf89")) {
                // Marked only when a reaction with this exact emoji is flagged mine; an empty
                // reactions list leaves all five unmarked.
                val mine = reactions.any { it.emoji == emoji && it.mine }
                Text(
                    emoji,
                    style = Txt.h3,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(if (mine) C.press.copy(alpha = 0.18f) else C.surface)
                        .clickable {
                            // The menu closes before send runs.
                            open.value = false
                            // The second argument asks to add or remove, so tapping a marked emoji
                            // sends false and tapping an unmarked one sends true.
                            send(emoji, !mine)
                        }
                        .padding(8.dp),
                )
            }
        }
    }
}
