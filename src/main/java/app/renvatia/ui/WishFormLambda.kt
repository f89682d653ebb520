/*
 * Builds the body of the wish editor: reactions for a saved wish, text fields for title, price and
 * link, the grouped rows from WishFormGroupLambda, and a conflict notice while error is set. Edits
 * leave only through change, as copies of wish. Price is handled differently: the typed text lives
 * in its own state, and the wish stores only the value that savingMinor parses from it.
 */
package app.renvatia.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.renvatia.core.design.R
import app.renvatia.net.SharedCalendarApi

internal class WishFormLambda(
    private val wish: SharedCalendarApi.Wish,
    private val enabled: Boolean,
    private val change: (SharedCalendarApi.Wish) -> Unit,
    private val price: MutableState<String>,
    private val error: Boolean,
    private val picker: ManagedActivityResultLauncher<*, *>,
    private val me: String?,
) {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    // Reactions only exist once the wish has been saved.
    if (wish.version > 0) {
      PlannerDatedReactions(
        "wishlist",
        wish.id,
        wish.plannedOn,
        enabled,
      )
    }
    // The title is cut to its first 160 characters before it reaches the wish.
    SharedField(
      wish.title,
      { title ->
        change(wish.copy(title = title.take(160)))
      },
      stringResource(R.string.mobile_spTaskTitle),
      enabled,
    )
    SharedField(
      price.value,
      { value ->
        price.value = value
        // Price keeps the raw text even when savingMinor returns null, so the field never loses
        // what was typed.
        change(wish.copy(price = savingMinor(value)))
      },
      stringResource(R.string.mobile_swPrice),
      enabled,
    )
    SharedField(
      wish.url ?: "",
      { value ->
        val url = value.take(4000)
        // A link that is empty or only whitespace is stored as null, so clearing the field clears
        // the link; longer input is cut to 4000 characters.
        change(wish.copy(url = if (url.isBlank()) null else url))
      },
      stringResource(R.string.mobile_swUrl),
      enabled,
    )
    FormGroup {
      WishFormGroupLambda(
        wish,
        enabled,
        change,
        picker,
        me,
      )(this)
    }
    // The conflict notice depends only on error and does not affect whether the fields are
    // enabled.
    if (error) {
      Text(
        stringResource(R.string.mobile_sfConflict),
        color = C.redText,
        style = Txt.xs,
      )
    }
  }
}
