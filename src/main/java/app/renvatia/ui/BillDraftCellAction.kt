/*
 * Wraps the share toggle for one row and column cell as a function object that forwards the draft,
 * callback and three shared states when invoked.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/** Runs the bill form action for the cell at [row] and [column]. */
class BillDraftCellAction(
  val draft: BillDraft,
  val row: Int,
  val column: Int,
  val onChange: (BillDraft) -> Unit,
  val firstState: MutableState<*>,
  val secondState: MutableState<*>,
  val thirdState: MutableState<*>,
) : () -> Any? {
  /**
   * The row and column are passed through as given, with no range check here.
   */
  override fun invoke(): Any? =
    BillFormEditorContent.toggleShare(draft, row, column, onChange, firstState, secondState, thirdState)
}
