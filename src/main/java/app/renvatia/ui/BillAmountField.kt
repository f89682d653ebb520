/*
 * Draws the full-width amount text field bound to the shared amount state, using the Txt.mono
 * style, the colors from fieldColors and a decimal keyboard. Each edit is passed through
 * decimalText and written back to amount. The save button reads the same state, so the field and
 * the enabled check see the same stored text.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.renvatia.ui.kit.fieldColors

/** Amount text field of the bill amount dialog; input is passed through decimalText before it is stored. */
internal class BillAmountField(
  private val amount: MutableState<String>,
) : Function2<Composer, Int, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Composer, param: Int) {
    if ((param and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    // After an edit, the field shows the decimalText result rather than the raw input, because it
    // displays the stored state.
    val textFieldValue = amount.value
    val modifier = Modifier.fillMaxWidth(1.0f)
    val colors = fieldColors(composer, 0)
    val mono = Txt.mono
    val options = KeyboardOptions(keyboardType = KeyboardType.Decimal)
    composer.startReplaceGroup(1796463043)
    var remembered = composer.rememberedValue()
    // The handler is created once on first composition and reused afterwards; unlike the save
    // button, there is no changed check here.
    if (remembered === Composer.Empty) {
      remembered = { it: String -> amount.value = decimalText(it) }
      composer.updateRememberedValue(remembered)
    }
    val onValueChange = remembered as (String) -> Unit
    composer.endReplaceGroup()
    OutlinedTextField(
      textFieldValue, onValueChange, modifier, false, false, mono,
      `ComposableSingletons$MoneySheetsKt`.`lambda-28`, null, null, null,
      `ComposableSingletons$MoneySheetsKt`.`lambda-29`, null, null,
      false, null, options, null, true, 0, 0, null, null, colors,
      composer, 1573296, 12779526, 0, 4029336,
    )
  }
}
