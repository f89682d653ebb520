/*
 * Stores the arguments for one of two composable calls and replays them when invoked with a
 * Composer and an Int. The public constructor picks an id. Id 0 calls billItem with the
 * modifierOrText slot cast to Modifier. Any other id calls sharedBillFormField with that slot cast
 * to a nullable String.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class BillsSheetsKtExternalSyntheticLambda36 private constructor(
    private val id: Int,
    private val title: String?,
    private val onSelect: ((String?) -> Unit)?,
    private val subtitle: String?,
    // Holds a Modifier when id is 0 and a String otherwise
    private val modifierOrText: Any?,
    private val selected: Boolean,
    private val count: Int,
    private val enabled: Boolean,
    private val changed: Int,
    private val defaultFlags: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Argument order matches billItem, so the count and enabled values pass straight through in
     * the same positions.
     */
    constructor(
        title: String?,
        onSelect: ((String?) -> Unit)?,
        subtitle: String?,
        modifier: Modifier,
        selected: Boolean,
        count: Int,
        enabled: Boolean,
        changed: Int,
        defaultFlags: Int
    ) : this(0, title, onSelect, subtitle, modifier, selected, count, enabled, changed, defaultFlags)

    /**
     * This order differs from the first constructor: selected comes before text, and enabled
     * before count, to match sharedBillFormField. Positional mix-ups between same-typed arguments
     * here still compile.
     */
    constructor(
        title: String?,
        onSelect: ((String?) -> Unit)?,
        subtitle: String?,
        selected: Boolean,
        text: String?,
        enabled: Boolean,
        count: Int,
        changed: Int,
        defaultFlags: Int
    ) : this(1, title, onSelect, subtitle, text, selected, count, enabled, changed, defaultFlags)

    /**
     * Both branches require p1 to be a Composer and p2 an Int, or the casts throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.id) {
            0 -> billItem(this.title, this.onSelect, this.subtitle, this.modifierOrText as Modifier, this.selected, this.count, this.enabled, this.changed, this.defaultFlags, p1 as Composer, p2 as Int)
            else -> sharedBillFormField(this.title, this.onSelect, this.subtitle, this.selected, this.modifierOrText as String?, this.enabled, this.count, this.changed, this.defaultFlags, p1 as Composer, p2 as Int)
        }
    }
}
