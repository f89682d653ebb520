/*
 * Builds the trip workspace header from the available width and the font scale of the passed
 * Density. The first row always starts with a back icon that calls onClose. It then shows either
 * the day picker or a title and date-span column, followed by whichever travel, companion, save
 * and public-link actions apply. Tight layouts move the day picker and the travel and companion
 * buttons into a second row. A one-dp divider ends the header.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R

private class TripWorkspaceHeaderContent(
    private val state: NativeTripState,
    private val onClose: () -> Unit,
    private val density: Density,
) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // wide (≥ 720dp): title/subtitle stack plus a separate day picker slot in the header row.
        // tight (< 360dp or fontScale > 1.35): day picker and travel/companion buttons move to a second row.
        val wide = maxWidth >= 720.dp
        // Font scale alone can make a layout tight: at 400dp with fontScale 1.5 the width check
        // fails, but the scale check passes. At 800dp with that scale, wide and tight are both
        // true, and tight wins because every wide-only branch also requires !tight.
        val tight = maxWidth < 360.dp || density.fontScale > 1.35f

        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top, modifier = Modifier.fillMaxWidth()) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp)) {
                TripIcon(
                    Ink.back,
                    stringResource(R.string.tools_plans),
                    onClick = onClose,
                )
                // Medium layouts (360dp up to 720dp at normal scale) show the day picker in place
                // of the title column, filling the row with its third argument set to true.
                if (!tight && !wide) TripHeaderDay(state, Modifier.weight(1f), true)
                else {
                    // Reached when wide or tight; the weight lets this column take the space left
                    // beside the back icon and the actions.
                    Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top, modifier = Modifier.weight(1f).padding(horizontal = S.xs)) {
                        TripHeaderTitle(state)
                        Text(tripSpan(LocalContext.current, state), style = Txt.xs, color = C.muted, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
                // The wide layout adds a separate day picker, capped at 220dp and passed false.
                if (wide && !tight) TripHeaderDay(state, Modifier.widthIn(max = 220.dp), false)
                // Outside tight layouts, travel and companion buttons sit in the header row; tight
                // layouts draw them in the second row instead.
                if (!tight) {
                    TripTravelButton(state)
                    TripCompanionsButton(state)
                }
                // Save button only for editable trips.
                if (state.editable) TripSaveButton(state)
                // Public link page, owner only.
                if (state.isOwner) {
                    // Tapping switches the workspace to the public link page by assigning
                    // TripPage.Public to state.page.
                    TripIcon(
                        Ink.public,
                        stringResource(R.string.trip_publicLink),
                        onClick = { state.page = TripPage.Public },
                    )
                }
            }
            // Second row for tight layouts, indented past the back button.
            if (tight) {
                // Here the day picker takes all width left over by the travel and companion
                // buttons.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().padding(start = 44.dp)) { TripHeaderDay(state, Modifier.weight(1f), false); TripTravelButton(state); TripCompanionsButton(state) }
            }
            HorizontalDivider(color = C.border, thickness = 1.dp)
        }
    }
}
