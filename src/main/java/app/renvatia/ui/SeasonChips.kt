/*
 * Draws a horizontally scrollable row of season chips, one for each number in have. The selected
 * season is shared through seasonState with anything else that reads it.
 */
package app.renvatia.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi

internal class SeasonChips(
    private val have: List<Int>,
    private val series: MusicApi.Series,
    private val seasonState: MutableState<Int>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = S.md, vertical = S.md),
            horizontalArrangement = Arrangement.spacedBy(S.xs),
            verticalAlignment = Alignment.Top,
        ) {
            // Chips follow the order of have. An empty list leaves an empty row, and a repeated
            // number gives two chips that are selected together.
            for (num in have) {
                // Uses the matching season's name. If no season matches or its name is null, it
                // falls back to the numbered season string, for example formatted with "3" for
                // season 3.
                val name = series.seasons.firstOrNull { it.season == num }?.name
                    ?: stringResource(R.string.mobile_mdSeason, num.toString())
                val selected = seasonState.value == num
                // Writing num into the shared state recomposes every chip and moves the selection.
                // Keying on seasonState and num keeps each chip's lambda stable.
                val onClick = remember(seasonState, num) {
                    { seasonState.value = num }
                }
                Chip(
                    label = name,
                    selected = selected,
                    onClick = onClick,
                )
            }
        }
    }
}
