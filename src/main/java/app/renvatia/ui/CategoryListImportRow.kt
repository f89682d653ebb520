/*
 * Draws the header row of a category list, with the count text on the left and the import button
 * on the right.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import app.renvatia.core.design.R
import app.renvatia.net.PassApi
import app.renvatia.ui.kit.PrimaryButton

/** Header row of a category list: the item count and the import button. */
@Composable
internal fun LazyItemScope.CategoryListImportRow(list: List<PassApi.Item>, onImport: () -> Unit, cat: PassCat) {
  Row(
    modifier = Modifier.fillMaxWidth().padding(vertical = S.xs),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // With weight 1, the text takes the width the button leaves over, which pushes the button to
    // the end of the row. The count is formatted into the string resource as text.
    Text(
      text = stringResource(R.string.mobile_passItems, list.size.toString()),
      modifier = Modifier.weight(1f),
      color = C.ink,
      style = Txt.label
    )
    // Adding the category to the test tag gives each category list's import button its own tag,
    // for example "pass-import-" followed by that list's category.
    PrimaryButton(
      stringResource(R.string.mobile_passImport),
      onImport,
      modifier = Modifier.testTag("pass-import-" + cat.category)
    )
  }
}
