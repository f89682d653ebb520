/*
 * Lays out a horizontal row of dialog buttons by creating or reusing a layout node directly
 * through the composer, then emits the buttons as its children. A clear button that saves 0.0
 * appears only when a current amount exists, and the dismiss button always follows it. The steps
 * must run in order: open the node, apply policy, locals, key hash and modifier, add the children,
 * then close it with endNode.
 */
package app.renvatia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode

/** Row with the optional "clear" button (shown when an amount exists, saves 0) and the dismiss button. */
internal class BillAmountButtons(
  private val current: Double?,
  private val onSave: (Double) -> Unit,
  private val onDismiss: () -> Unit,
) : Function2<Composer, Int, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(composer: Composer, param: Int) {
    if ((param and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
    val compositeKeyHash = composer.compoundKeyHash
    val localMap = composer.currentCompositionLocalMap
    val modifier = composer.materializeModifier(Modifier)
    val factory = ComposeUiNode.Constructor
    composer.startReusableNode()
    // A new node is created on first composition, and later passes reuse the existing one.
    if (composer.inserting) {
      composer.createNode(factory)
    } else {
      composer.useNode()
    }
    val updater = Updater<ComposeUiNode>(composer)
    updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
    updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
    // The key hash is remembered so that it is reapplied to the node only when inserting or when
    // it differs from the last stored value.
    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
      composer.updateRememberedValue(compositeKeyHash)
      composer.apply(compositeKeyHash, setCompositeKeyHash)
    }
    updater.set(modifier, ComposeUiNode.SetModifier)
    // This outer group wraps the conditional button, so the slot layout stays consistent whether
    // current is null or not.
    composer.startReplaceGroup(1227224750)
    if (current != null) {
      composer.startReplaceGroup(1227225973)
      val changed = composer.changed(onSave)
      var remembered = composer.rememberedValue()
      if (changed || remembered === Composer.Empty) {
        // Saving 0.0 clears the amount; the handler is rebuilt only when onSave changes.
        remembered = { onSave(0.0) }
        composer.updateRememberedValue(remembered)
      }
      val onClickRecord0 = remembered as () -> Unit
      composer.endReplaceGroup()
      TextButton(
        onClickRecord0, null, false, null, null, null, null, null, null,
        `ComposableSingletons$MoneySheetsKt`.`lambda-26`, composer, 805306368, 510,
      )
    }
    composer.endReplaceGroup()
    TextButton(
      onDismiss, null, false, null, null, null, null, null, null,
      `ComposableSingletons$MoneySheetsKt`.`lambda-27`, composer, 805306368, 510,
    )
    composer.endNode()
  }
}
