/*
 * Shows the bills held in shared state as tappable rows, each with its title, date, how many
 * people have paid, and a total worked out from its items. When there are no bills, it shows a
 * muted placeholder message instead. Tapping a row writes the bill into the shared draft state and
 * sets the tab name to "Make", so any code observing those states reacts.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.BillSplit
import app.renvatia.net.ThingsApi
import app.renvatia.ui.kit.ListRow

internal class BillsListSection(
  val list: MutableState<List<ThingsApi.Bill>>,
  val draft: MutableState<BillDraft?>,
  val tabName: MutableState<String>,
) {
  /**
   * Lists the bills newest first. Tapping a row opens the bill as a draft and
   * switches to the "Make" tab.
   */
  @Composable
  public fun ColumnScope.Content() {
    // The loop walks a sorted copy of the list, so the list stored in state keeps its order.
    for (bill in list.value.sortedByDescending { it.spentOn }) {
      // The total is recomputed from the items and people on every recomposition, and only its
      // total is used.
      val total = BillSplit.split(bill.items, bill.people).total
      val title = bill.title
      val spentOn = bill.spentOn
      // If two of three people have paidAt set, the subtitle receives "2" and "3".
      val paid = bill.people.count { it.paidAt != null }
      // When the row is clicked, the draft is filled before the tab changes, so the "Make" tab
      // already has the bill when it opens.
      ListRow(
        title = title,
        leading = {
          if (bill.receiptUrl != null) {
            // A bill with a receipt shows a clipped 36dp thumbnail, and a bill without one shows a
            // 20dp icon.
            RemoteThumb(bill.receiptUrl, Modifier.size(36.dp).clip(Radii.sm))
          } else {
            MonoIcon(Mono.bill, size = 20.dp)
          }
        },
        subtitle = spentOn + " · " + stringResource(R.string.bills_paidCount, paid.toString(), bill.people.size.toString()),
        trailing = {
          Text(text = baht(total), color = C.ink, style = Txt.mono)
        },
        onClick = {
          draft.value = BillDraft.open(bill)
          tabName.value = "Make"
        },
      )
    }
    // An empty list produces no rows from the loop, so this message is the only thing drawn.
    if (list.value.isEmpty()) {
      Text(
        text = stringResource(R.string.common_nothingYet),
        modifier = Modifier.padding(S.md),
        color = C.muted,
        style = Txt.sm,
      )
    }
  }
}
