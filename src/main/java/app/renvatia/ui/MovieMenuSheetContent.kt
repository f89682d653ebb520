/*
 * Builds the body of an action sheet for one movie: its title, an optional error banner, and a
 * card whose rows depend on how the movie is held. A movie tied to a program gets only an
 * information row, and a shared movie gets only a removal row. An owned movie gets the full set of
 * actions. Each row either sets one of the caller's MutableState flags so the caller can open an
 * edit, share or delete-confirm view, or starts work through act with scope, onChanged and error.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.SectionCard
import kotlinx.coroutines.CoroutineScope

@Composable
fun ColumnScope.MovieMenuSheetContent(
    m: MusicApi.Movie,
    error: MutableState<String?>,
    onFind: (() -> Unit)?,
    scope: CoroutineScope,
    onChanged: () -> Unit,
    ctx: Context,
    editOpen: MutableState<Boolean>,
    shareOpen: MutableState<Boolean>,
    confirmDelete: MutableState<Boolean>,
) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = S.md).padding(bottom = S.xl),
        verticalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        Text(m.title, style = Txt.h3, color = C.ink)
        // The banner is shown only while error holds a non-null message.
        error.value?.let { Banner(it, BannerTone.Danger) }
        SectionCard {
            when {
                // Order matters here: a movie with both programId and sharedFrom set takes this
                // branch and shows no removal row.
                m.programId != null -> {
                    // This row has no onClick, so it only informs; when programTitle is null, a
                    // generic string stands in.
                    ListRow(
                        m.programTitle ?: stringResource(R.string.mobile_passJoined),
                        subtitle = stringResource(R.string.mobile_marketTerms),
                    )
                }
                // Shared movies only offer removal, and only when a grant id is known.
                m.sharedFrom != null -> {
                    // Copying to a local val lets the non-null check carry into the click lambda.
                    val grantId = m.sharedGrantId
                    if (grantId != null) ListRow(
                        stringResource(R.string.mobile_playRemove),
                        subtitle = "@${m.sharedFrom}",
                        onClick = { act(scope, onChanged, error) { removeSharedMovie(ctx, grantId) } },
                    )
                }
                else -> {
                    // The find row is left out when the caller passes no onFind.
                    if (onFind != null) ListRow(
                        stringResource(
                            if (m.hasDetails) {
                                R.string.mobile_mdChange
                            } else {
                                R.string.mobile_mdFind
                            },
                        ),
                        onClick = onFind,
                    )
                    ListRow(
                        stringResource(R.string.mobile_playMovieEdit),
                        onClick = { editOpen.value = true },
                    )
                    // The label follows the current isFavorite, and the toggle receives m as it
                    // was when composed.
                    ListRow(
                        stringResource(
                            if (m.isFavorite) R.string.mobile_playUnfavorite else R.string.mobile_playFavorite,
                        ),
                        onClick = { act(scope, onChanged, error) { toggleFavorite(ctx, m) } },
                    )
                    ListRow(
                        stringResource(R.string.shares_shareWith),
                        onClick = { shareOpen.value = true },
                    )
                    // Delete only raises confirmDelete; the actual call happens in
                    // ConfirmDeleteButton.
                    ListRow(
                        stringResource(R.string.common_delete),
                        onClick = { confirmDelete.value = true },
                    )
                }
            }
        }
    }
}
