/*
 * Renders the shares the user has sent as one bordered card, or an empty card when there are none.
 * Each row gets optional callbacks derived from the share: open when a preview URL exists, reload
 * for pending or accepted shares, and pause/resume for accepted gps shares with a target id. All
 * state lives in the MutableState holders passed in. Once AutoLoadMore sets showAllGiven to true,
 * every row renders instead of the first 12. Reload actions run in the supplied coroutine scope
 * and receive reloadDelegate.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import app.renvatia.ui.kit.AutoLoadMore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Lists the shares the user has sent, with open / status / pause actions per row.
internal class SentBlock(
    private val givenDelegate: MutableState<List<HomeApi.Given>>,
    private val showAllGivenDelegate: MutableState<Boolean>,
    private val ctx: Context,
    private val scope: CoroutineScope,
    private val pausedDevicesDelegate: MutableState<Set<String>>,
    private val homeDelegate: MutableState<HomeApi.Home?>,
    private val viewingDelegate: MutableState<HomeApi.Given?>,
    private val reloadDelegate: MutableIntState,
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // An empty list shows only the empty card, and the load-more check below also fails
        // because the size is 0.
        if (givenDelegate.value.isEmpty()) {
            EmptyCard(stringResource(R.string.mobile_shNothingSent))
        } else {
            Column(
                Modifier.fillMaxWidth().clip(Radii.lg)
                    .background(C.surface, RectangleShape)
                    .border(1.dp, C.border, Radii.lg),
            ) {
                // Only the first 12 until AutoLoadMore below reveals the rest.
                val shown = if (showAllGivenDelegate.value) givenDelegate.value else givenDelegate.value.take(12)
                shown.forEachIndexed { i, g ->
                    if (i > 0) HorizontalDivider(color = C.border)
                    val tid = g.targetId
                    // A share with a null target id is never treated as paused, even if the paused
                    // set is non-empty.
                    val paused = tid != null && tid in pausedDevicesDelegate.value
                    val open: (() -> Unit)? = if (g.previewUrl != null) {
                        {
                            // The entry is built from the share itself. The target id falls back
                            // to the share id, and a missing createdAt becomes an empty string.
                            openEntry(
                                ctx,
                                homeDelegate,
                                viewingDelegate,
                                HomeApi.Entry(
                                    g.targetType,
                                    g.targetId ?: g.id,
                                    g.createdAt ?: "",
                                    g.title,
                                    null,
                                    g.previewUrl,
                                    null,
                                    null,
                                    false,
                                    null,
                                    null,
                                    null,
                                ),
                            )
                        }
                    } else null
                    // Rows with any other status get a null reload callback, so ShareSentRow
                    // receives no action for them.
                    val reload: (() -> Unit)? = if (g.status == "pending" || g.status == "accepted") {
                        { scope.launch { reloadGiven(ctx, g, reloadDelegate) } }
                    } else null
                    // The row's current paused flag is passed along with the target id, so the
                    // call knows which state the device is in when tapped.
                    val resume: (() -> Unit)? = if (g.targetType == "gps" && g.status == "accepted" && tid != null) {
                        { scope.launch { reloadGivenWithPause(ctx, tid, paused, reloadDelegate) } }
                    } else null
                    ShareSentRow(g, paused, open, reload, resume)
                }
            }
        }
        // With 13 shares and showAll false, 12 rows render and the loader appears. With exactly
        // 12, no loader is shown.
        if (givenDelegate.value.size > 12 && !showAllGivenDelegate.value)
            AutoLoadMore(false, givenDelegate.value.size, { showAllGivenDelegate.value = true })
    }
}
