/*
 * Renders the bottom navigation bar below the current tab's content. The bar walks appEntries in
 * tab order and keeps the entries not marked off the bar. It maps each kept entry back to its
 * AppTab by matching the feature entry. The caller owns the selection: it passes current in and
 * gets taps back through onSelect, so the bar keeps no state of its own.
 */
package app.renvatia.ui.shell

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.renvatia.ui.C
import app.renvatia.pen.PenEntry
import app.renvatia.ui.CalendarEntry
import app.renvatia.ui.ChatEntry
import app.renvatia.ui.FeatureEntry
import app.renvatia.ui.FilesEntry
import app.renvatia.ui.GpsEntry
import app.renvatia.ui.HomeEntry
import app.renvatia.ui.LifeEntry
import app.renvatia.ui.MoreEntry
import app.renvatia.ui.PlayEntry
import app.renvatia.ui.Radii
import app.renvatia.ui.StoriesEntry
import app.renvatia.ui.Txt

/** Tabbed destinations, ordered by their [FeatureEntry.tab] order. */
val appEntries = buildList {
    // sortedBy puts null orders first, so an entry whose tab is null comes before every ordered
    // entry.
    add(HomeEntry); add(CalendarEntry); add(StoriesEntry); add(LifeEntry)
    add(GpsEntry); add(PlayEntry); add(FilesEntry); add(MoreEntry); add(PenEntry); add(ChatEntry)
}.sortedBy { it.tab?.order }

/** The shell below the current tab's content: the bottom bar of the tabs that show on it. */
@Composable
fun AppShell(current: AppTab, onSelect: (AppTab) -> Unit) {
    AppBottomBar(current, onSelect)
}

/**
 * Draws a divider, then one equal-width item for each shown entry. An entry is shown when its tab
 * is null or its onBar is not false. A shown entry must match an AppTab by feature, or first
 * throws, and must have a non-null tab, or the !! calls throw.
 */
@Composable
fun AppBottomBar(current: AppTab, onSelect: (AppTab) -> Unit) {
    Column(Modifier.background(C.bg)) {
        HorizontalDivider(color = C.border, thickness = 1.dp)
        // navigationBarsPadding keeps the items above the system navigation bar, and the fixed
        // paddings sit inside that inset.
        Row(
            Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(top = 8.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            appEntries.filter { it.tab?.onBar != false }.forEach { entry ->
                val tab = AppTab.entries.first { it.feature == entry }
                val selected = tab == current
                val color = if (selected) C.accent else C.textDim
                // weight(1f) gives each item an equal share of the row, and clip before clickable
                // keeps the press ripple rounded.
                Column(
                    Modifier
                        .weight(1f)
                        .clip(Radii.md)
                        .clickable { onSelect(tab) }
                        .padding(vertical = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The icon grows from 22 to 24 dp when selected and has no content
                    // description, because the label below names it.
                    Icon(
                        painterResource(tab.feature.tab!!.markRes),
                        null,
                        Modifier.size(if (selected) 24.dp else 22.dp),
                        tint = color,
                    )
                    Spacer(Modifier.height(2.dp))
                    Text(
                        stringResource(tab.feature.tab!!.labelRes),
                        color = color,
                        style = Txt.xs,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 0.1.sp,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
