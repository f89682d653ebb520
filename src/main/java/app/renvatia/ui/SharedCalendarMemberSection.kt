/*
 * Renders one member's controls in a shared space: a role picker offering editor or viewer, then a
 * row with Transfer and Remove buttons. Picking a role builds a "member" command and passes it to
 * send, together with every state holder and message string this function receives. The buttons
 * only write a command into confirmDelegate, and both are disabled while busyDelegate is true.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi
import app.renvatia.ui.kit.SmallButton
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

@Composable
internal fun ColumnScope.SharedCalendarMemberSection(
    member: SharedCalendarApi.Member,
    selectedDelegate: MutableState<Any?>,
    scope: CoroutineScope,
    context: Context,
    owner: String,
    pageDelegate: MutableState<Any?>,
    draftDelegate: MutableState<Any?>,
    occurrenceDelegate: MutableState<Any?>,
    conflict: String,
    limit: String,
    exists: String,
    archived: String,
    invalid: String,
    unavailable: String,
    generic: String,
    failed: String,
    onDismiss: () -> Unit,
    busyDelegate: MutableState<Boolean>,
    pendingCommandDelegate: MutableState<Any?>,
    errorDelegate: MutableState<Any?>,
    seriesBaseDelegate: MutableState<Any?>,
    occurrenceBaseDelegate: MutableState<Any?>,
    editingDelegate: MutableState<Any?>,
    manageDelegate: MutableState<Any?>,
    historyDelegate: MutableState<Any?>,
    latestDelegate: MutableState<Any?>,
    space: SharedCalendarApi.Space,
    confirmDelegate: MutableState<JSONObject?>,
) {
    // Role changes are sent at once; transfer and removal only stage a command for confirmation.
    SharedChoices(
        listOf("editor" to stringResource(R.string.mobile_csEditor), "viewer" to stringResource(R.string.mobile_csViewer)),
        member.role,
    ) { role ->
        val command = JSONObject().put("action", "member").put("userId", member.userId).put("role", role)
        // The arguments go to send by position, so their order must follow send's parameter list;
        // the command is always last.
        send(
            scope, selectedDelegate, busyDelegate, pendingCommandDelegate, errorDelegate, context, owner, onDismiss,
            pageDelegate, draftDelegate, seriesBaseDelegate, occurrenceBaseDelegate, occurrenceDelegate,
            editingDelegate, conflict, limit, exists, archived, invalid, unavailable, generic, failed,
            manageDelegate, historyDelegate, latestDelegate, command,
        )
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(S.sm),
        verticalAlignment = Alignment.Top,
    ) {
        // Only a status of exactly "active" shows Transfer; any other status leaves Remove as the
        // only button.
        if (member.status == "active") {
            SmallButton(
                stringResource(R.string.mobile_csTransfer),
                {
                    // The offer carries the target userId and space.ownershipVersion, read at the
                    // moment of the click.
                    confirmDelegate.value = JSONObject().put("action", "owner.offer").put("userId", member.userId)
                        .put("version", space.ownershipVersion)
                },
                enabled = !busyDelegate.value,
            )
        }
        SmallButton(
            stringResource(R.string.mobile_csRemove),
            {
                // Removal uses the same "member" command shape as a role change, with role set to
                // "revoked" in place of editor or viewer.
                confirmDelegate.value = JSONObject().put("action", "member").put("userId", member.userId)
                    .put("role", "revoked")
            },
            enabled = !busyDelegate.value,
            danger = true,
        )
    }
}
