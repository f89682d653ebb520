/*
 * Stores the arguments for one of two composable calls and replays them when invoked with a
 * Composer and an Int. Id 0 comes from the first public constructor and calls billFormContent with
 * the modifierOrText slot cast to Modifier. Id 1 calls nativeTripFormField with that slot cast to
 * a nullable String.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class BillsSheetsKtExternalSyntheticLambda41 private constructor(
    private val id: Int,
    private val title: String?,
    private val onSelect: ((String?) -> Unit)?,
    private val subtitle: String?,
    private val hint: String?,
    // Holds a Modifier when id is 0 and a String otherwise
    private val modifierOrText: Any?,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val changed: Int,
    private val defaultFlags: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Argument order follows billFormContent, with hint placed just before modifier.
     */
    constructor(
        title: String?,
        onSelect: ((String?) -> Unit)?,
        subtitle: String?,
        hint: String?,
        modifier: Modifier,
        selected: Boolean,
        enabled: Boolean,
        changed: Int,
        defaultFlags: Int
    ) : this(0, title, onSelect, subtitle, hint, modifier, selected, enabled, changed, defaultFlags)

    /**
     * Unlike the first constructor, selected and enabled come before hint and text here, matching
     * nativeTripFormField. Since hint and text are both String?, swapping them would still
     * compile.
     */
    constructor(
        title: String?,
        onSelect: ((String?) -> Unit)?,
        subtitle: String?,
        selected: Boolean,
        enabled: Boolean,
        hint: String?,
        text: String?,
        changed: Int,
        defaultFlags: Int
    ) : this(1, title, onSelect, subtitle, hint, text, selected, enabled, changed, defaultFlags)

    /**
     * p1 must be a Composer and p2 an Int in both branches, or the casts throw.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.id) {
            0 -> billFormContent(this.title, this.onSelect, this.subtitle, this.hint, this.modifierOrText as Modifier, this.selected, this.enabled, this.changed, this.defaultFlags, p1 as Composer, p2 as Int)
            else -> nativeTripFormField(this.title, this.onSelect, this.subtitle, this.selected, this.enabled, this.hint, this.modifierOrText as String?, this.changed, this.defaultFlags, p1 as Composer, p2 as Int)
        }
    }
}
