/*
 * Shows an asset's loan summary inside a parent column, and a tap anywhere on the block sets the
 * shared pickLoan flag to true so whatever observes that flag can open the picker. The loan is
 * read from the asset on each composition. With no loan, a single placeholder line is shown;
 * otherwise a status-dependent headline is followed by optional detail lines.
 */
package app.renvatia.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.renvatia.core.design.R
import app.renvatia.net.ThingsApi

/** The loan block: a tappable column that opens the loan picker. */
internal class AssetDetailLoanSection(
  private val pickLoan: MutableState<Boolean>,
  private val asset: ThingsApi.Asset,
) {
  /**
   * Content is an extension on ColumnScope, so it can only be called from inside a parent Column's
   * content.
   */
  @Composable
  fun ColumnScope.Content() {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .clickable { pickLoan.value = true }
        .padding(start = S.md, top = S.xs, end = S.md, bottom = S.xs),
      verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
      val loan = asset.loan
      // The headline (closed date or monthly payment, status-coloured), then the muted
      // name/creditor line, the payments so far if any, and the auto note if set.
      if (loan == null) {
        Text(stringResource(R.string.things_loanNone), color = C.muted, style = Txt.sm)
      } else {
        // Only the exact status "closed" takes this branch, and every other value counts as
        // active. A closed loan without closedOn passes an empty string into the format.
        if (loan.status == "closed") Text(stringResource(R.string.things_loanClosed, loan.closedOn?.let { dmy(it) } ?: ""), color = C.meaning(C.green), style = Txt.label)
        else Text(stringResource(R.string.things_loanActive, baht(loan.monthly)), color = C.meaning(C.warning), style = Txt.label)
        // Nulls are dropped and a name equal to the creditor appears once, so "Car" and "Bank"
        // give "Car · Bank" while "Bank" and "Bank" give "Bank". If both are null, the line is
        // empty.
        Text(listOfNotNull(loan.name, loan.creditor).distinct().joinToString(" · "), color = C.muted, style = Txt.xs)
        if (loan.paidCount > 0) Text(stringResource(R.string.things_loanPaid, loan.paidCount.toString(), baht(loan.paidTotal)), color = C.muted, style = Txt.xs)
        if (loan.auto) Text(stringResource(R.string.things_loanAuto), color = C.muted, style = Txt.xs)
      }
    }
  }
}
