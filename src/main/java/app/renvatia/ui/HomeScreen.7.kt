package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.HomeApi
import app.renvatia.ui.kit.SectionCard

// Card for an incoming share offer with accept / decline chips.
@Composable
private fun OfferCard(item: HomeApi.Inbox, onAccept: () -> Unit, onDecline: () -> Unit) {
    SectionCard(Modifier.fillMaxWidth().padding(bottom = S.sm)) {
        Row(Modifier.padding(S.md), verticalAlignment = Alignment.CenterVertically) {
            // Offers without their own thumbnail show the sender's avatar instead.
            Thumb(item.thumbUrl ?: item.fromAvatarUrl, Modifier.size(56.dp))
            Spacer(Modifier.width(S.md))
            // Weight takes the width left after the thumbnail and spacer, so long text ellipsizes
            // rather than pushing the row wider.
            Column(Modifier.weight(1f)) {
                // Untitled offers fall back to their target type.
                Text(
                    item.title ?: item.targetType,
                    color = C.ink,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Txt.sm
                )
                // The parts are joined in a fixed order, so translations only change the leading
                // label.
                Text(
                    stringResource(R.string.shares_from) + " @" + item.fromHandle + " \u00b7 " + item.targetType,
                    color = C.muted,
                    style = Txt.xs
                )
                // Copied to a local so the null check smart-casts; a property read twice could not
                // be narrowed. A null message adds no line, so the card gets shorter.
                val message = item.message
                if (message != null) {
                    Text(
                        message,
                        color = C.muted,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = Txt.xs
                    )
                }
                Row(Modifier.padding(top = S.sm), horizontalArrangement = Arrangement.spacedBy(S.sm)) {
                    Chip(stringResource(R.string.shares_accept), true, onAccept)
                    Chip(stringResource(R.string.shares_decline), false, onDecline)
                }
            }
        }
    }
}
