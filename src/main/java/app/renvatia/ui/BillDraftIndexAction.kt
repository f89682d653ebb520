/*
 * Wraps a bill form action on one indexed entry as a function object; invoking it passes the
 * draft, index, callback and three shared states to a removal helper.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

/** Runs a bill form action on the entry at [index], chosen by [variant]. */
class BillDraftIndexAction(
  val draft: BillDraft,
  val index: Int,
  val variant: Int,
  val onChange: (BillDraft) -> Unit,
  val firstState: MutableState<*>,
  val secondState: MutableState<*>,
  val thirdState: MutableState<*>,
) : () -> Any? {
  /**
   * Only variant 0 removes a person; every other value removes a line, so an unknown variant still
   * deletes the line at index.
   */
  override fun invoke(): Any? = when (variant) {
    0 -> BillFormEditorContent.removePersonAt(draft, index, onChange, firstState, secondState, thirdState)
    else -> BillFormEditorContent.removeLineAt(draft, index, onChange, firstState, secondState, thirdState)
  }
}
