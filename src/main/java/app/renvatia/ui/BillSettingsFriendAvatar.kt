/*
 * Draws a 32 dp round avatar for a friend. The box is clipped to a circle and filled with the
 * friend's colour. It then shows the photo thumbnail when photoUrl is set, otherwise the first
 * character of the name in upper case.
 */
package app.renvatia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import app.renvatia.net.ThingsApi

internal class BillSettingsFriendAvatar(
  private val f: ThingsApi.Friend,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Box(
      modifier = Modifier.size(32.dp).clip(CircleShape).background(colourOf(f.colour), RectangleShape),
      contentAlignment = Alignment.Center,
    ) {
      // An empty name gives empty text, leaving just the coloured circle.
      if (f.photoUrl != null) RemoteThumb(f.photoUrl, Modifier.size(32.dp))
      else Text(f.name.take(1).uppercase(), color = C.onBlue, style = Txt.sm)
    }
  }
}
