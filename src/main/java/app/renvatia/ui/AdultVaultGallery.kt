/*
 * Lays out a vault screen as one staggered grid: an optional offer section, then the file tiles.
 * Offer rows get the busy, error, vault and loadedAt state, and tiles get the menu, viewer and
 * busy state, all owned by the caller and only forwarded here.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.renvatia.net.AdultApi
import kotlinx.coroutines.CoroutineScope

/**
 * Staggered grid of the shown vault files. Pending offers come first, under a
 * header and one full-width row each, followed by a header for the received files.
 */
@Composable
fun AdultVaultGallery(
    shown: List<AdultApi.File>,
    offers: List<AdultApi.Grant>,
    scope: CoroutineScope,
    ctx: Context,
    busy: MutableState<String?>,
    error: MutableState<String?>,
    vault: MutableState<AdultApi.Vault?>,
    loadedAt: MutableLongState,
    menu: MutableState<String?>,
    privateSide: MutableState<Boolean>,
    inspectedId: MutableState<String?>,
    video: MutableState<AdultApi.File?>,
    images: MutableState<List<AdultApi.File>?>,
) {
    // Adaptive fits as many columns as allow at least 140dp each, so about 300dp of width yields
    // two. Touch scrolling is on, so every tile can be reached.
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Adaptive(140.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(S.sm),
        horizontalArrangement = Arrangement.spacedBy(S.xs),
        verticalItemSpacing = S.xs,
        userScrollEnabled = true,
    ) {
        if (offers.isNotEmpty()) {
            item(key = "h-wait") { AdultShelfHeader(offers) }
            // Offer keys get an "o" prefix to keep them apart from file keys, which use the raw
            // id, since grid keys must be unique.
            items(
                offers,
                key = { "o${it.id}" },
                span = { StaggeredGridItemSpan.FullLine },
            ) { offer -> AdultShelfInflight(offer, scope, ctx, busy, error, vault, loadedAt) }
            // The received header appears only after an offer section, so with no offers the tiles
            // start the grid with no header.
            if (shown.isNotEmpty()) {
                item(key = "h-recv") { AdultShelfLanded() }
            }
        }
        items(shown, key = { it.id }, contentType = { "photo" }) { f ->
            AdultVaultTile(f, shown, menu, privateSide, inspectedId, video, images, busy)
        }
    }
}
