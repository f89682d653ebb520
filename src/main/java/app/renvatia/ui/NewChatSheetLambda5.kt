/*
 * Bundles the arguments for either a new-chat handler or a checklist-for-day handler and forwards
 * them when invoked. Each constructor fixes classId and fills the shared slots fourth, fifth and
 * sixth with different types. invoke casts those slots back according to classId, so the
 * constructors and the branches must stay in step.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.net.CalendarApi
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

// Shared callback for two screens; the constructor used decides which handler runs.
class NewChatSheetLambda5 : () -> Any? {
    private val classId: Int
    private val scope: CoroutineScope
    private val state: MutableState<*>
    private val state1: MutableState<*>
    private val flag: Boolean
    /**
     * fourth, fifth and sixth are untyped, and what they hold depends on the constructor: either a
     * date, a context and a checklist item, or a text and two states.
     */
    private val fourth: Any?
    private val fifth: Any?
    private val sixth: Any?
    private val callback: Function<*>

    constructor(
        scope: CoroutineScope,
        context: Context,
        item: CalendarApi.ChecklistItem,
        date: LocalDate,
        flag: Boolean,
        onDone: () -> Any?,
        state: MutableState<*>,
        state1: MutableState<*>,
    ) {
        // classId 1 leads to the checklist branch, which expects the date in fourth, the context
        // in fifth and the item in sixth.
        classId = 1
        this.scope = scope
        fifth = context
        sixth = item
        fourth = date
        this.flag = flag
        callback = onDone
        this.state = state
        this.state1 = state1
    }

    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        flag: Boolean,
        text: String,
        state2: MutableState<*>,
        state3: MutableState<*>,
        onOpened: (String) -> Unit,
    ) {
        // classId 0 leads to the new-chat branch, which reads fourth as a String and fifth and
        // sixth as states.
        classId = 0
        this.scope = scope
        this.state = state
        this.state1 = state1
        this.flag = flag
        fourth = text
        fifth = state2
        sixth = state3
        callback = onOpened
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (classId) {
        // A slot filled with the wrong type only shows up here, as a ClassCastException when the
        // callback runs.
        0 -> `ChatScreensKt$NewChatSheet$3`.`$r8$lambda$FHpsyGiCauj53Fn92rct5rX8f4E`(
            scope, state, state1, flag, fourth as String,
            fifth as MutableState<*>, sixth as MutableState<*>, callback as (String) -> Unit,
        )
        else -> `CalendarSheetsKt$ChecklistForDay$4`.`$r8$lambda$8C0IJ5Gh57xfDulLrAp5d_0k_ac`(
            scope, fifth as Context, sixth as CalendarApi.ChecklistItem, fourth as LocalDate,
            flag, callback as () -> Any?, state, state1,
        )
    }
}
