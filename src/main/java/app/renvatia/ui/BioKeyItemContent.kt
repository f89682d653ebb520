/*
 * Draws one biometric key as a bordered row: a fingerprint icon, the device name falling back to a
 * dash, a line of stamps, and a revoke button. Revoking sets the shared busy flag, deletes the key
 * through AdultApi, and increments refresh on success. Every row that shares busy disables its
 * button until the call ends. Failures write their message, or a generic string, into the shared
 * error state.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.renvatia.R
import app.renvatia.net.AdultApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Row for one biometric key: device, creation and last-use stamps, and an action button. */
@Composable
fun LazyItemScope.BioKeyItemContent(
  items: List<AdultApi.BioKey>,
  index: Int,
  scope: CoroutineScope,
  ctx: Context,
  busy: MutableState<Boolean>,
  error: MutableState<String?>,
  refresh: MutableIntState,
) {
  // items is read by position, so index must lie within items.
  val k = items[index]
  Row(
    Modifier
      .fillMaxWidth()
      .clip(Radii.md)
      .background(C.surface)
      .border(1.dp, C.border, Radii.md)
      .padding(horizontal = S.md, vertical = S.sm),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      Ink.fingerprint,
      contentDescription = null,
      modifier = Modifier.size(S.lg),
      tint = C.muted,
    )
    Spacer(Modifier.width(S.sm))
    Column(Modifier.weight(1f)) {
      Text(
        k.device ?: "—",
        color = C.ink,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = Txt.sm,
      )
      // A null creation stamp is dropped. A present lastUsedAt always adds a "↻ " part, even when
      // formatting it gives null. With both stamps present the result reads "created · ↻ used".
      val stamp = listOfNotNull(localStamp(ctx, k.createdAt), k.lastUsedAt?.let { "↻ ${localStamp(ctx, it) ?: ""}" })
        .joinToString(" · ")
      Text(stamp, color = C.muted, style = Txt.xs)
    }
    TextButton(enabled = !busy.value, onClick = {
      busy.value = true
      scope.launch {
        runCatching {
          AdultApi.removeBioKey(ctx, k.id)
          // Reached only when removeBioKey did not throw, so refresh changes only after a
          // successful delete.
          refresh.intValue += 1
        }.onFailure { error.value = it.message ?: ctx.getString(R.string.error_generic) }
        // Cleared after both outcomes, so the buttons enable again.
        busy.value = false
      }
    }) { Text(stringResource(R.string.bio_revoke), color = C.danger, style = Txt.sm) }
  }
}
