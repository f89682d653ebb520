/*
 * Renders the user's own live location shares inside a sheet column: a note when there are none,
 * one row per share with its remaining time and view count, and a button to end them all. Per-row
 * actions are passed on to ShareRowContent along with the shared scope, reload counter and error
 * holder. Ending all only sets confirmEndAll to true and revokes nothing here.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.GpsWebApi
import app.renvatia.ui.kit.DangerButton
import app.renvatia.ui.kit.ListRow
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.LiveShareSheetContent(
  mine: List<GpsWebApi.Share>,
  now: MutableState<Long>,
  ctx: Context,
  scope: CoroutineScope,
  reload: MutableState<Int>,
  error: MutableState<String?>,
  confirmEndAll: MutableState<Boolean>,
) {
      if (mine.isEmpty()) {
          Text(stringResource(R.string.gps_shareNone), modifier = Modifier.padding(horizontal = S.md).padding(bottom = S.md), color = C.muted, style = Txt.sm)
      }
      mine.forEach { s ->
          ListRow(title = s.label ?: s.url.removePrefix("https://"), subtitle = listOf(stringResource(R.string.mobile_gpEndsIn, timeLeft(s.expiresAt, now.value)), stringResource(R.string.gps_shareViews, s.viewCount.toString())).joinToString(" · "), trailing = { LiveShareRowContent(ctx, s, scope, reload) { error.value = it } })
      }
      if (mine.isNotEmpty()) {
          Box(modifier = Modifier.padding(S.md), contentAlignment = Alignment.TopStart) {
              DangerButton(stringResource(R.string.gps_shareCancelAll), {
                  confirmEndAll.value = true
              })
          }
      }
}
