/*
 * Wraps one no-argument bill form action as a function object that carries the draft, change
 * callback and three shared states, and passes them unchanged to the chosen content helper when
 * invoked.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/** Runs one of the bill form's draft actions, chosen by [variant]. */
class BillDraftAction(
  val draft: BillDraft,
  val variant: Int,
  val onChange: (BillDraft) -> Unit,
  val firstState: MutableState<*>,
  val secondState: MutableState<*>,
  val thirdState: MutableState<*>,
) : () -> Any? {
  /**
   * Variant 0 adds a line and 1 adds a person; any other value, negatives included, falls through
   * to applying details.
   */
  override fun invoke(): Any? = when (variant) {
    0 -> BillFormEditorContent.addLine(draft, onChange, firstState, secondState, thirdState)
    1 -> BillFormEditorContent.addPerson(draft, onChange, firstState, secondState, thirdState)
    else -> BillFormDetailsContent.applyDetails(draft, onChange, firstState, secondState, thirdState)
  }
}
