/*
 * Packs the captures of two lazy-list builders into one set of generic slots so that one class
 * serves both. Each secondary constructor fixes kind and fills the slots in its own order, and
 * invoke casts them back.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.renvatia.alarm.Alarm
import kotlinx.coroutines.CoroutineScope

// Builds the lazy list content of either the alarm editor (kind 0) or the adult security screen (kind 1).
@OptIn(ExperimentalMaterial3Api::class)
class AlarmEditorLambda0 private constructor(
    val kind: Int,
    val flag: Boolean,
    val captured: Any?,
    val state1: MutableState<*>?,
    val state2: MutableState<*>?,
    val state3: MutableState<*>?,
    val state4: MutableState<*>?,
    val state5: MutableState<*>?,
    val state6: MutableState<*>?,
    val intState: MutableIntState?,
    val context: Context?,
    val extra1: Any?,
    val extra2: Any?,
) : (LazyListScope) -> Unit {
    /**
     * For kind 0 the time picker goes to captured, the six states fill state1 to state6 in order,
     * backup fills intState, and the editing alarm and dismiss callback fill extra1 and extra2.
     */
    constructor(
        flag: Boolean, time: TimePickerState, ctx: Context, editing: Alarm?, onDismiss: () -> Unit,
        allowEarly: MutableState<*>, dow: MutableState<*>, usesWeek: MutableState<*>,
        sound: MutableState<*>, pickerState: MutableState<*>, naming: MutableState<*>,
        backup: MutableIntState,
    ) : this(
        0, flag, time, allowEarly, dow, usesWeek, sound, pickerState, naming, backup, ctx, editing, onDismiss,
    )

    /**
     * For kind 1 the scope goes to captured, adultSecurity, plan, entered, msg, plan2 and entered2
     * fill state1 to state6, backed fills intState, and adultSecurity2 and ongoing fill extra1 and
     * extra2.
     */
    constructor(
        flag: Boolean,
        adultSecurity: MutableState<*>, plan: MutableState<*>, entered: MutableState<*>,
        scope: CoroutineScope, ctx: Context, msg: MutableState<*>, backed: MutableIntState,
        plan2: MutableState<*>, entered2: MutableState<*>, adultSecurity2: MutableState<*>, ongoing: MutableState<*>,
    ) : this(
        1, flag, scope, adultSecurity, plan, entered, msg, plan2, entered2, backed, ctx, adultSecurity2, ongoing,
    )

    /**
     * Slots are handed back in each builder's parameter order. For kind 1 this differs from slot
     * order, since msg is stored as state4 but passed after context. Any change to a constructor
     * needs a matching change here.
     */
    override fun invoke(listScope: LazyListScope) {
        if (kind == 0) alarmEditorItems(
            flag,
            captured as TimePickerState, state1, state2, state3, state4, state5, state6, intState, context,
            extra1 as Alarm?, extra2 as () -> Unit, listScope,
        ) else adultSecurityItems(
            flag,
            state1, state2, state3, captured as CoroutineScope, context, state4, intState, state5, state6,
            extra1 as MutableState<*>, extra2 as MutableState<*>, listScope,
        )
    }
}
