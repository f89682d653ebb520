/*
 * Shows a given error string in the list in small red text.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Error message shown as an item of the category list. */
@Composable
internal fun LazyItemScope.CategoryListErrorText(e: String) {
  Text(e, color = C.redText, style = Txt.xs)
}
