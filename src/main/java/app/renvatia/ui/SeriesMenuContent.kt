/*
 * Renders the body of a show's menu sheet: the title, an error banner when one is set, a saving
 * notice while busy, and a card of action rows. Edit, Share and Delete only write a string into
 * the shared mode state. Favorite and Remove run a suspend call at once through act, which
 * receives the same scope, busy, error and onChanged values. Whether the show has a sharedFrom
 * value decides which set of rows appears.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.MusicApi
import app.renvatia.ui.kit.Banner
import app.renvatia.ui.kit.BannerTone
import app.renvatia.ui.kit.ListRow
import app.renvatia.ui.kit.SectionCard

import kotlinx.coroutines.CoroutineScope

/**
 * The ⋯ menu bottom sheet body — Edit / Favorite / Share / Delete for the user's
 * own show, or Remove for a share.
 */
@Composable
internal fun SeriesMenuContent(
    show: MusicApi.Series,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
    mode: MutableState<String>,
    scope: CoroutineScope,
    onChanged: () -> Unit,
    ctx: Context,
) {
    // Vertical scrolling keeps every row reachable when the content is taller than the space it is
    // given, and the test tag lets UI tests find the sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = S.md)
            .padding(bottom = S.xl)
            .testTag("series-menu"),
        verticalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        Text(text = show.title, style = Txt.h3, color = C.ink)
        // The banner appears only while error holds a non-null message.
        error.value?.let { Banner(it, tone = BannerTone.Danger) }
        // The same busy flag gates the mode rows below, so this notice matches the state in which
        // those clicks are ignored.
        if (busy.value) {
            Text(
                text = stringResource(R.string.common_saving),
                style = Txt.sm,
                color = C.muted,
            )
        }
        SectionCard {
            // A null sharedFrom marks the user's own show, which gets the full set of owner
            // actions.
            if (show.sharedFrom == null) {
                ListRow(
                    title = stringResource(R.string.mobile_playMovieEdit),
                    onClick = { if (!busy.value) mode.value = "edit" },
                    modifier = Modifier.testTag("series-edit"),
                )
                // The label follows isFavorite, so a show already marked favorite offers
                // Unfavorite, and toggleFavorite runs through act.
                ListRow(
                    title = stringResource(
                        if (show.isFavorite) R.string.mobile_playUnfavorite else R.string.mobile_playFavorite,
                    ),
                    onClick = {
                        act(scope, busy, error, onChanged) { toggleFavorite(ctx, show) }
                    },
                    modifier = Modifier.testTag("series-favorite"),
                )
                ListRow(
                    title = stringResource(R.string.shares_shareWith),
                    onClick = { if (!busy.value) mode.value = "share" },
                    modifier = Modifier.testTag("series-share"),
                )
                ListRow(
                    title = stringResource(R.string.common_delete),
                    onClick = { if (!busy.value) mode.value = "delete" },
                    modifier = Modifier.testTag("series-delete"),
                )
            } else if (show.sharedGrantId != null) {
                // This row appears only for a share that has a sharedGrantId. A share without one
                // leaves the card empty. The trailing text prefixes the sharer with "@", so
                // sharedFrom "abc" shows "@abc".
                ListRow(
                    title = stringResource(R.string.mobile_playRemove),
                    accessory = "@${show.sharedFrom}",
                    onClick = {
                        act(scope, busy, error, onChanged) { removeShare(ctx, show) }
                    },
                )
            }
        }
    }
}
