package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R

// One permission: status dot, name and description, then either a "granted" label or an "allow" button.
@Composable
private fun PermRow(name: String, status: String, granted: Boolean, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = S.md, vertical = S.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(S.sm),
    ) {
        Box(
            Modifier
                .size(10.dp)
                .clip(CircleShape)
                .background(if (granted) C.green else C.red)
        )
        // Weight 1f takes the leftover width, pushing the label or button to the row's end; long
        // text wraps here instead of squeezing it.
        Column(Modifier.weight(1f)) {
            Text(name, style = Txt.body, color = C.ink)
            Text(status, style = Txt.xs, color = C.muted)
        }
        // Only a denied permission gets a tappable button; a granted row ignores onClick.
        if (granted) {
            Text(stringResource(R.string.mobile_setGranted), style = Txt.xs, color = C.green)
        } else {
            // Order matters: clip precedes background so the pill shape bounds the fill and the
            // ripple, and clickable precedes padding so the padded area is also tappable.
            Text(
                stringResource(R.string.mobile_setAllow),
                modifier = Modifier
                    .clip(Radii.pill)
                    .background(C.blue)
                    .clickable(onClick = onClick)
                    .padding(horizontal = S.md, vertical = S.xs),
                color = C.onBlue,
                style = Txt.sm,
            )
        }
    }
}
