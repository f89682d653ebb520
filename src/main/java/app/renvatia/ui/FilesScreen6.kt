/*
 * Adds two header buttons to a row: one switches between grid and list layouts and saves the
 * choice, the other opens the transfers panel and shows a count badge while transfers are active.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.renvatia.core.design.R

@Composable
internal fun RowScope.filesScreen6(context: Context, grid: MutableState<Boolean>, transfersOpen: MutableState<Boolean>, active: State<Int>, ): Unit
{
    // The icon shows the layout a tap switches to, not the current one.
    HeaderIconBtn(
        if (grid.value) Ink.list else Ink.grid,
        {
            grid.value = !grid.value
            // Runs after the flip, so the saved flag matches the new state; mode 0 is private and
            // apply() writes in the background.
            context.getSharedPreferences("files", 0).edit().putBoolean("grid", grid.value).apply()
        },
    )
    Box(contentAlignment = Alignment.TopStart) {
        HeaderIconBtn(Ink.upload, { transfersOpen.value = true }, label = stringResource(R.string.mobile_filesTransfers))
        // A count of zero or less hides the badge.
        if (active.value > 0) {
            Box(Modifier.align(Alignment.TopEnd).size(16.dp).background(C.blue, CircleShape), contentAlignment = Alignment.Center) {
                Text(active.value.toString(), color = C.onBlue, style = Txt.xs)
            }
        }
    }
}
