/*
 * Draws the dialog's save button. Its enabled state comes from parsing the current text, and its
 * click handler is remembered so that it is rebuilt only when onSave changes.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/** Save button of the bill amount dialog; enabled only while the text is a non-negative number. */
internal class BillAmountSaveButton(
  private val onSave: (Double) -> Unit,
  private val amount: MutableState<String>,
) : Function2<Composer, Int, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Composer, param: Int) {
    if ((param and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    val parsed = amount.value.toDoubleOrNull()
    // A failed parse becomes -1.0, so text such as "abc" or "-3" disables the button while "12.5"
    // enables it.
    val saveEnabled = (parsed ?: -1.0) >= 0.0
    composer.startReplaceGroup(1796477924)
    val changed = composer.changed(onSave)
    var remembered = composer.rememberedValue()
    if (changed || remembered === Composer.Empty) {
      // The text is read at click time rather than at composition, so the amount most recently
      // typed is the one saved.
      remembered = { onSave(amount.value.toDouble()) }
      composer.updateRememberedValue(remembered)
    }
    val onSaveImpl = remembered as () -> Unit
    composer.endReplaceGroup()
    TextButton(
      onSaveImpl, null, saveEnabled, null, null, null, null, null, null,
      `ComposableSingletons$MoneySheetsKt`.`lambda-25`, composer, 805306368, 506,
    )
  }
}
