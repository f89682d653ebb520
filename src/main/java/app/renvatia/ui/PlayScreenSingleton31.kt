/*
 * Shows a literal "@" in C.muted with Txt.body; being hardcoded, it never goes through string
 * resources.
 */
package app.renvatia.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object PlayScreenSingleton31 {
  @Composable
  operator fun invoke() {
    Text("@", color = C.muted, style = Txt.body)
  }
}
