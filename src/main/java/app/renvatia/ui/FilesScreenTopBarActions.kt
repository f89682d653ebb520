package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.ViewList
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R

/** The Compose-magic `FilesScreen` lambda parameters, as named classes. */
internal class FilesScreenTopBarActions(
    private val ctx: Context,
    private val grid: MutableState<Boolean>,
    private val transfersOpen: MutableState<Boolean>,
    private val active: State<Int>,
) : @Composable (RowScope.() -> Unit) {
    /**
     * Reads grid, transfersOpen and active during composition, so a change to any of them
     * recomposes these actions.
     */
    @Composable
    override fun invoke(`$this$topBarActions`: RowScope) {
        // Grid ⇄ list toggle — persists, so the next open uses your
        // chosen layout. Shows the layout you'd switch TO (list glyph
        // while in grid, and vice versa).
        val toList = grid.value
        // The preference is written after the flip, so it stores the new layout; apply() saves it
        // asynchronously. Mode 0 is Context.MODE_PRIVATE.
        HeaderIconBtn(
            if (toList) Icons.Default.ViewList else Icons.Default.GridView,
            onClick = {
                grid.value = !grid.value
                ctx.getSharedPreferences("files", 0)
                    .edit().putBoolean("grid", grid.value).apply()
            },
        )
        // Opens the transfer list. A count badge shows how many
        // transfers are active, visible without opening the sheet.
        Box(contentAlignment = Alignment.TopStart) {
            HeaderIconBtn(
                Icons.Default.CloudUpload,
                onClick = { transfersOpen.value = true },
                contentDescription = stringResource(R.string.mobile_filesTransfers),
            )
            // A count of zero or below hides the badge entirely instead of showing 0.
            if (active.value > 0) {
                // A 16dp circle pinned top-right inside the TopStart box, so it overlaps the
                // upload icon's corner.
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .size(16.dp)
                        .background(C.blue, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        active.value.toString(),
                        color = C.onBlue,
                        style = Txt.xs,
                    )
                }
            }
        }
    }
}
