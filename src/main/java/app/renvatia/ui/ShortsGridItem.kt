/*
 * Draws the header block of the shorts grid from precomputed totals and two lists, and turns taps
 * into callbacks or filter changes. Every figure arrives through the constructor, so the item does
 * no counting of its own. The filter chips write into a MutableState held outside this class, and
 * because its value is read during composition, this item recomposes when it changes. The Play-all
 * pill works only on the filtered list it was given, not on the full one.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.StoriesApi

/**
 * The page heading shown above the shorts grid: a large clip count and a
 * clips label with the compact totals line underneath (total time ·
 * public count · views), a playback/upload pill row, and the All / Public /
 * Private filter chips.
 */
internal class ShortsGridItem(
    /** The shorts counted in the heading. */
    private val shorts: List<StoriesApi.Short>,
    /** Total duration in milliseconds. */
    private val totalMs: Long,
    /** Number of public shorts, shown in the totals line. */
    private val publicCount: Int,
    /** Total views, shown in the totals line. */
    private val views: Int,
    /** The currently-visible filtered list, opened from its first card by the Play-all pill. */
    private val shown: List<StoriesApi.Short>,
    /** Opens the viewer at a card (used by the Play-all pill). */
    private val onOpen: (List<StoriesApi.Short>, Int) -> Unit,
    /** Opens the upload flow. */
    private val onUpload: () -> Unit,
    /** The selected filter: 0 = All, 1 = Published, 2 = Private. */
    private val filter: MutableState<Int>,
) {
    /**
     * Written as an extension on LazyGridItemScope, so it can only be called inside a lazy grid
     * item; it takes no arguments and builds the whole header from the constructor values.
     */
    @Composable
    operator fun LazyGridItemScope.invoke() {
        Column(Modifier.fillMaxWidth().padding(horizontal = Spacing.lg).padding(top = Spacing.sm, bottom = Spacing.md)) {
            Row(verticalAlignment = Alignment.Bottom) {
                // The big number is the size of the full list, so switching filter chips never
                // changes it: with 12 shorts and only 3 shown, it still reads 12.
                Text("${shorts.size}", color = AppColors.ink, style = Type.h1, fontWeight = FontWeight.Bold)
                Spacer(Modifier.width(Spacing.sm))
                // The small bottom padding lifts the label column slightly, because the row aligns
                // both children by their bottom edges.
                Column(Modifier.padding(bottom = 4.dp)) {
                    Text(stringResource(R.string.nav_clips), color = AppColors.ink, style = Type.sm, fontWeight = FontWeight.SemiBold)
                    // Three localized pieces joined by spaced dot separators; the public count is
                    // turned into a string before formatting, while the duration and the views go
                    // through clock and compact.
                    Text(
                        "${stringResource(R.string.mobile_shTotal, clock(totalMs))}" +
                            "  ·  " + stringResource(R.string.mobile_shPublicCount, "$publicCount") +
                            "  ·  " + stringResource(R.string.mobile_shViews, compact(views)),
                        color = AppColors.muted, style = Type.xs,
                    )
                }
            }
            Spacer(Modifier.height(Spacing.md))

            Row(horizontalArrangement = Arrangement.spacedBy(Spacing.sm)) {
                // The pill is disabled when the filtered list is empty, so a click never asks
                // onOpen to start at index 0 of an empty list.
                PillButton(
                    AppIcons.play,
                    stringResource(R.string.mobile_shPlayAll),
                    primary = true,
                    modifier = Modifier.weight(1f),
                    enabled = shown.isNotEmpty(),
                ) { onOpen(shown, 0) }
                PillButton(
                    AppIcons.add,
                    stringResource(R.string.mobile_shUpload),
                    primary = false,
                    modifier = Modifier.weight(1f),
                    onClick = onUpload,
                )
            }
            Spacer(Modifier.height(Spacing.md))

            // All / Public / Private filter chips.
            Row(horizontalArrangement = Arrangement.spacedBy(Spacing.xs)) {
                // Each label's position in this list is the value written to filter, so reordering
                // the list changes which chip a stored value selects.
                listOf(R.string.mobile_shAll, R.string.mobile_published, R.string.mobile_shPrivate)
                    .forEachIndexed { i, labelRes ->
                    val on = filter.value == i
                    // Modifier order matters here. Clipping first keeps the rectangular background
                    // and the click ripple inside the circle, and padding placed after clickable
                    // makes the padded area part of the tap target.
                    Text(
                        stringResource(labelRes),
                        color = if (on) AppColors.onAccent else AppColors.ink,
                        style = Type.xs, fontWeight = FontWeight.SemiBold,
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(if (on) AppColors.blue else AppColors.surface, RectangleShape)
                            .border(1.dp, if (on) AppColors.blue else AppColors.border, CircleShape)
                            .clickable { filter.value = i }
                            .padding(horizontal = Spacing.md, vertical = 6.dp),
                    )
                }
            }
        }
    }
}
