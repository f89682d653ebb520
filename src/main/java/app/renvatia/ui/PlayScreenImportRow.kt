/*
 * Renders a list row that offers to import a batch of music sources and runs that import when
 * tapped. The row shows how many sources wait and an action label. A tap imports every source one
 * after another on the caller's coroutine scope. It then reports the result in a toast. The
 * importing flag and reload counter belong to the caller, so other code reading them sees the busy
 * state and the refresh signal.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.renvatia.net.MusicApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PlayScreenImportRow(
    private val importable: List<app.renvatia.net.MusicApi.Importable>,
    private val scope: CoroutineScope,
    private val context: android.content.Context,
    private val importing: MutableState<Boolean>,
    private val reload: MutableState<Int>,
) {
    @Composable
    fun LazyItemScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth().clip(Radii.md).background(C.cardSoft, RectangleShape).border(1.dp, C.border, Radii.md).padding(horizontal = S.sm, vertical = S.xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(app.renvatia.core.design.R.string.mobile_playImport, importable.size.toString()),
                color = C.textMid,
                style = Txt.sm,
                modifier = Modifier.weight(1f),
            )
            // While importing is true the label switches to the loading text, and the same flag
            // disables the click below, so a second tap cannot start a parallel import.
            Text(
                text = if (importing.value) stringResource(app.renvatia.core.design.R.string.common_loading) else stringResource(app.renvatia.core.design.R.string.mobile_playImportAll),
                color = C.blueText,
                style = Txt.sm,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .clickable(enabled = !importing.value) { importing.value = true; scope.launch {
                        var ok = 0
                        // Sources are imported strictly in sequence, and a failure in one does not
                        // stop the rest. Cancellation is rethrown so the scope can still stop the
                        // loop; every other error is swallowed and only lowers the success count.
                        importable.forEach { src -> try { MusicApi.importTracks(context, src.url, src.names); ok++ } catch (e: Throwable) { if (e is kotlinx.coroutines.CancellationException) throw e } }
                        // Incrementing reload changes the shared state so observers refetch, even
                        // when nothing was imported. With 3 sources of which 2 succeed, ok is 2
                        // and the success toast shows 2. With zero successes, including an empty
                        // list, the failure toast shows instead.
                        importing.value = false; reload.value++; if (ok > 0) android.widget.Toast.makeText(context, context.getString(app.renvatia.core.design.R.string.mobile_playImportedN, ok), android.widget.Toast.LENGTH_SHORT).show() else android.widget.Toast.makeText(context, context.getString(app.renvatia.core.design.R.string.mobile_playImportFailed), android.widget.Toast.LENGTH_SHORT).show()
                    } }
                    .padding(S.xs),
            )
        }
    }
}
