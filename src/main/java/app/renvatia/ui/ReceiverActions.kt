/*
 * Shows the tappable text actions for one saved receiver. Each tap hands receiversCardRun the
 * caller's shared scope, busy, error and list holders plus a suspend action bound to this
 * receiver. Because both actions pass the same holders, they report through one busy flag, one
 * error and one list. The row reads only r.isDefault itself.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.BillChatApi
import kotlinx.coroutines.CoroutineScope

/**
 * The per-receiver action row: "Make default" (non-default only) + "Remove". Reuses the
 * card run-harness.
 */
@Composable
internal fun ReceiverActions(
    r: BillChatApi.Receiver,
    scope: CoroutineScope,
    context: Context,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    list: MutableState<List<BillChatApi.Receiver>>,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.Top) {
        // A receiver that is already default gets no "Make default" action, so its row shows
        // Remove alone.
        if (!r.isDefault) {
            Text(
                stringResource(R.string.mobile_bcMakeDefault),
                modifier = Modifier.clickable {
                    // The action lambda captures r from this composition and runs only when
                    // tapped.
                    receiversCardRun(scope, busy, error, list, context) { makeDefaultReceiver(context, r) }
                }.padding(S.xs),
                color = C.blueText,
                style = Txt.sm,
            )
        }
        Text(
            stringResource(R.string.mobile_bcRemove),
            modifier = Modifier.clickable {
                // Remove is offered for every receiver, including the default one.
                receiversCardRun(scope, busy, error, list, context) { removeReceiver(context, r) }
            }.padding(S.xs),
            color = C.redText,
            style = Txt.sm,
        )
    }
}
