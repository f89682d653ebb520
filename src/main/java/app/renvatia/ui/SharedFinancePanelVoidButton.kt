/*
 * Renders the confirm button that voids a money entry or a bill. A click builds a void action from
 * kind, id and the entry's version, then hands it to send with the panel's shared states. The
 * button is disabled whenever busy is set.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.SharedFinanceApi
import app.renvatia.ui.kit.PrimaryButton

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

/**
 * Any kind other than "money" builds bill.void. The version comes from money first, then from
 * bill; if both are null, org.json's put drops the version key. The trailing block given to send
 * clears voidId and detail.
 */
@Composable
private fun VoidButton(
    kind: String,
    id: String,
    money: SharedFinanceApi.Money?,
    bill: SharedFinanceApi.Bill?,
    voidId: MutableState<String?>,
    busy: MutableState<Boolean>,
    conflict: MutableState<SharedFinanceApi.Draft?>,
    revision: MutableIntState,
    space: SharedCalendarApi.Space,
    scope: CoroutineScope,
    pendingEnvelope: MutableState<JSONObject?>,
    error: MutableState<String?>,
    ctx: Context,
    owner: String,
    onForbidden: () -> Unit,
    page: MutableState<String>,
    draft: MutableState<SharedFinanceApi.Draft?>,
    detail: MutableState<String?>,
) = PrimaryButton(
    text = stringResource(R.string.mobile_sfVoid),
    onClick = {
        // Void carries the entry's current version for optimistic concurrency
        val payload = JSONObject()
            .put("action", if (kind == "money") "money.void" else "bill.void")
            .put("id", id)
            .put("version", money?.version ?: bill?.version)
        send(
            space, scope, busy, pendingEnvelope, error, conflict, ctx, owner, onForbidden, revision, page, draft, detail, payload,
        ) { voidId.value = null; detail.value = null }
    },
    enabled = !busy.value,
)
