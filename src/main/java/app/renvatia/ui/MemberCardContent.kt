/*
 * Renders one member of a pass as a card: an avatar or initial, the name, a status line, a usage
 * bar with a usage caption, and a row of action buttons. Extend and revoke each wrap a
 * PassApi.updateMember call and hand it to membersPaneAct, together with the caller-owned member
 * list and error states. The limit button makes no network call. It only stores the member in
 * limitForState, so whatever reads that state handles the limit editing.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.PassApi
import app.renvatia.ui.kit.SecondaryButton
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.MemberCardContent(
    member: PassApi.Member,
    scope: CoroutineScope,
    context: Context,
    pass: PassApi.Pass,
    membersState: MutableState<List<PassApi.Member>?>,
    errorState: MutableState<String?>,
    limitForState: MutableState<PassApi.Member?>,
) {
    Column(
        modifier = Modifier.padding(S.md),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(S.sm), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(Radii.round)
                    .background(C.hover, RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                // With no avatar URL, the circle shows a single letter instead of a remote image.
                if (member.avatarUrl != null) {
                    RemoteThumb(member.avatarUrl, Modifier.fillMaxSize())
                } else {
                    // Uses the name, or the handle if the name is null, and keeps only its first
                    // character uppercased, so "alice" becomes "A". An empty string yields empty
                    // text rather than an error.
                    Text(text = (member.name ?: member.handle).take(1).uppercase(), color = C.ink, style = Txt.sm)
                }
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Shows a present name unchanged; otherwise shows the handle with an "@" prefix.
                Text(
                    text = member.name ?: "@" + member.handle,
                    color = C.ink,
                    style = Txt.body,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                Text(
                    text = when {
                        // The revoked check comes first, so a revoked member gets the revoke text
                        // even when active is also true. The colour below depends only on active.
                        member.revoked -> stringResource(R.string.mobile_passRevoke)
                        member.active -> stringResource(R.string.mobile_passUntil, day(member.periodEnd))
                        else -> stringResource(R.string.mobile_passEnded)
                    },
                    color = if (member.active) C.green else C.redText,
                    style = Txt.xs,
                )
            }
        }
        // Passes the raw byte count alongside the limit, which is in whole GB.
        UsageBar(member.bytesUsed, member.gbLimit)
        // Bytes are formatted through gb(), while the limit is inserted as its plain integer text.
        Text(
            text = stringResource(R.string.mobile_passUsage, gb(member.bytesUsed), "${member.gbLimit}"),
            color = C.textMid,
            style = Txt.xs,
        )
        // 成员操作：续期 / 限额 / 撤销。
        Row(
            horizontalArrangement = Arrangement.spacedBy(S.xs),
            verticalAlignment = Alignment.Top,
        ) {
            // The remember keys rebuild the click lambda whenever scope, context, pass or member
            // changes, so the request uses the current pass and member ids.
            SecondaryButton(stringResource(R.string.mobile_passExtend), remember(scope, context, pass, member) { { membersPaneAct(scope, membersState, errorState) { PassApi.updateMember(context, pass.id, member.id, extend = true) } } })
            SecondaryButton(stringResource(R.string.mobile_passLimit), remember(member) { { limitForState.value = member } })
            // Once revoked, a member loses the revoke button, but extend and limit stay available.
            if (!member.revoked) {
                SecondaryButton(stringResource(R.string.mobile_passRevoke), remember(scope, context, pass, member) { { membersPaneAct(scope, membersState, errorState) { PassApi.updateMember(context, pass.id, member.id, revoke = true) } } })
            }
        }
    }
}
