/*
 * Holds a context, a coroutine scope, two states and two further slots, and sends a two-argument
 * call to one of three handlers by [kind]: saving a gym day entry, opening an adult folder or
 * saving a home entry. Each constructor fixes the kind and puts differently typed values in
 * subject and holder. As a result, invoke's casts on those two slots succeed only for the kind
 * that constructor set.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.renvatia.net.AdultApi
import app.renvatia.net.HomeApi
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

/** Two-argument callback that forwards its captured values to the handler selected by [kind]. */
class GymSheetsLambda16 : Function2<Any?, Any?, Any?> {
    /**
     * The date constructor sets 0, the MutableLongState constructor sets 1 and the HomeApi.Entry
     * constructor sets 2. Any value other than 0 or 1 goes to the home entry save.
     */
    val kind: Int
    val context: Context
    val scope: CoroutineScope
    val state: MutableState<*>
    val otherState: MutableState<*>
    val subject: Any?
    val holder: Any?

    constructor(context: Context, scope: CoroutineScope, state: MutableState<*>, otherState: MutableState<*>, subject: MutableState<*>, holder: MutableLongState) {
        this.kind = 1
        this.context = context
        this.scope = scope
        this.state = state
        this.otherState = otherState
        this.subject = subject
        this.holder = holder
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val text = p1 as String
                val checked = p2 as Boolean
                val date = subject as LocalDate
                val counter = holder as MutableIntState
                return saveGymDayEntry(scope, state, context, date, counter, otherState, text, checked)
            }
            1 -> {
                // For kind 1 the call arguments are a folder and a name, passed last after the
                // stored context, scope and states.
                val folder = p1 as AdultApi.Folder
                val name = p2 as String
                val selected = subject as MutableState<*>
                val timestamp = holder as MutableLongState
                return openAdultFolder(context, scope, state, otherState, selected, timestamp, folder, name)
            }
            else -> {
                val first = p1 as String
                val second = p2 as String
                val entry = subject as HomeApi.Entry
                // holder is a Function0 for this kind and is passed between the entry and the two
                // states.
                return saveHomeEntry(scope, context, entry, holder as Function0<*>, state, otherState, first, second)
            }
        }
    }

    constructor(scope: CoroutineScope, context: Context, subject: HomeApi.Entry, holder: Function0<*>, state: MutableState<*>, otherState: MutableState<*>) {
        this.kind = 2
        this.scope = scope
        this.context = context
        this.subject = subject
        this.holder = holder
        this.state = state
        this.otherState = otherState
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, subject: LocalDate, holder: MutableIntState, otherState: MutableState<*>) {
        this.kind = 0
        this.scope = scope
        this.state = state
        this.context = context
        this.subject = subject
        this.holder = holder
        this.otherState = otherState
    }
}
