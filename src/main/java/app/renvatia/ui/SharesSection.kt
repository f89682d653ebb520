package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shares band: pending offers as cards, then log rows for the answered
 *  offers and for the offers that were sent. */
internal class SharesSection(
    private val pending: Int,
    private val inboxState: MutableState<List<HomeApi.Inbox>>,
    private val givenState: MutableState<List<HomeApi.Given>>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val reloadState: MutableIntState,
    private val viewingState: MutableState<HomeApi.Entry?>,
) {
    @Composable
    fun ColumnScope.Content() {
        val inbox by inboxState
        val given by givenState

        val heading = stringResource(R.string.shares_title)
        // The count comes from the pending argument, not from the inbox list below, so the two can
        // differ.
        val subtitle = if (pending > 0)
            stringResource(R.string.shares_waitingCount, pending.toString())
        else stringResource(R.string.shares_noneWaiting)
        BandHeading("stories", heading, subtitle)

        Column(
            Modifier.padding(horizontal = S.md),
        ) {
            // The empty card shows only when both lists are empty; an inbox holding only answered
            // offers still counts as content.
            if (inbox.isEmpty() && given.isEmpty()) {
                EmptyCard(stringResource(R.string.shares_none))
            }

            // Handlers are remembered with the offer as a key, so the same lambda is kept across
            // recompositions until the offer changes.
            inbox.filter { it.status == "pending" }.forEach { ib ->
                val onAccept: () -> Unit = remember(scope, context, ib) {
                    { scope.launch { acceptInbox(context, ib, reloadState) } }
                }
                val onDecline: () -> Unit = remember(scope, context, ib) {
                    { scope.launch { declineInbox(context, ib, reloadState) } }
                }
                OfferCard(ib, onAccept = onAccept, onDecline = onDecline)
            }

            // Every status other than pending counts as answered.
            val resolvedInbox = inbox.filter { it.status != "pending" }
            if (resolvedInbox.isNotEmpty()) {
                Text(
                    stringResource(R.string.shares_log),
                    style = Txt.label,
                    color = C.muted,
                )
                // Only the first eight answered offers are listed.
                resolvedInbox.take(8).forEach { ib ->
                    val onOpen = if (ib.status == "accepted" && ib.thumbUrl != null)
                        remember(ib) {
                            {
                                viewingState.value = HomeApi.Entry(
                                    ib.targetType, ib.id, ib.createdAt,
                                    ib.title, ib.message,
                                    ib.thumbUrl,
                                    null, null, false,
                                    ib.fromHandle, ib.targetType, null,
                                )
                            }
                        } else null
                    // The caption falls back to the target type when there is no title.
                    LogRow(
                        who = "@${ib.fromHandle}",
                        caption = ib.title ?: ib.targetType,
                        status = ib.status,
                        thumbUrl = ib.thumbUrl ?: ib.fromAvatarUrl,
                        onClick = onOpen,
                    )
                }
            }

            if (given.isNotEmpty()) {
                Spacer(Modifier.height(S.xs))
                Text(
                    stringResource(R.string.shares_justSent),
                    style = Txt.label,
                    color = C.muted,
                )
                // At most eight sent offers are listed.
                given.take(8).forEach { g ->
                    val onClick: (() -> Unit)? = if (g.status == "pending" || g.status == "accepted")
                        remember(scope, context, g) {
                            { scope.launch { givenAction(context, g, reloadState) } }
                        }
                    else null
                    LogRow(
                        who = "→ @${g.toHandle}",
                        caption = g.title ?: g.targetType,
                        status = g.status,
                        thumbUrl = null,
                        onAction = onClick,
                    )
                }
            }
        }

        Spacer(Modifier.height(S.sm))
    }
}
