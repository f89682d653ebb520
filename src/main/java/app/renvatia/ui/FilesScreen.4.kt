package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R
import app.renvatia.net.DriveApi
import app.renvatia.ui.kit.ListRow
import kotlin.text.take

// ── File rows ───────────────────────────────────────────────────────────────

@Composable
fun FileRow(file: DriveApi.File, selected: Boolean, modifier: Modifier) {
    // The caller's modifier is appended after clip, background and border, so its effects such as
    // click ripples stay inside the rounded shape. Selection is marked by a 2dp blue border
    // instead of 1dp. The subtitle adds only the first 10 characters of takenAt, and shows the
    // size alone when takenAt is null.
    ListRow(
        title = file.name,
        modifier = Modifier
            .clip(Radii.lg)
            .background(C.surface)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) C.blue else C.border,
                shape = Radii.lg,
            )
            .then(modifier),
        leading = {
            Box(
                Modifier
                    .size(40.dp)
                    .clip(Radii.sm)
                    .background(C.hover),
                contentAlignment = Alignment.Center,
            ) {
                // Files without a thumbnail URL show a glyph for their kind instead.
                if (file.thumbUrl != null) {
                    RemoteThumb(file.thumbUrl, Modifier.fillMaxSize())
                } else {
                    Text(kindIcon(file.kind), style = Txt.lg)
                }
            }
        },
        subtitle = humanBytes(file.size) + (file.takenAt?.let { " · ${it.take(10)}" } ?: ""),
        trailing = {
            if (file.starred) Icon(Icons.Default.Star, null, modifier = Modifier.size(16.dp), tint = C.yellow)
            if (selected) Icon(Icons.Default.Check, null, modifier = Modifier.size(18.dp), tint = C.blue)
        },
    )
}

/**
 * In the trash, Move and Star are hidden and Restore is shown instead.
 */
@Composable
private fun SelectionBar(
    count: Int,
    inTrash: Boolean,
    onMove: () -> Unit,
    onStar: () -> Unit,
    onDelete: () -> Unit,
    onRestore: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier,
) {
    // The first padding is an outer margin around the navy bar, and the second padding spaces the
    // content inside it. Swapping them would change which area gets the background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(S.md)
            .clip(Radii.xl)
            .background(C.navy)
            .padding(horizontal = S.md, vertical = S.sm),
        horizontalArrangement = Arrangement.spacedBy(S.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(count.toString(), color = C.onBlue, style = Txt.h3)
        // This pushes every action to the right edge, away from the count.
        Spacer(Modifier.weight(1f))
        if (inTrash) {
            Text(stringResource(R.string.mobile_filesRestore), color = C.onBlue, style = Txt.sm, modifier = Modifier.clickable(onClick = onRestore).padding(S.xs))
        } else {
            Text(stringResource(R.string.mobile_filesMove), color = C.onBlue, style = Txt.sm, modifier = Modifier.clickable(onClick = onMove).padding(S.xs))
            Text(stringResource(R.string.mobile_filesStar), color = C.onBlue, style = Txt.sm, modifier = Modifier.clickable(onClick = onStar).padding(S.xs))
        }
        // onDelete serves both Trash and Purge, so the caller must check inTrash to tell them
        // apart.
        Text(stringResource(if (inTrash) R.string.mobile_filesPurge else R.string.mobile_filesTrash), color = C.yellow, style = Txt.sm, modifier = Modifier.clickable(onClick = onDelete).padding(S.xs))
        Text("✕", color = C.onBlue, style = Txt.lg, modifier = Modifier.clickable(onClick = onClose).padding(S.xs))
    }
}
