/*
 * Adapts three different value-change handlers to one untyped callback: the constructors store
 * each handler's arguments in shared fields, and invoke casts them back before forwarding the new
 * value.
 */
package app.renvatia.travel.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.renvatia.travel.bluetooth.BluetoothManager

// One callback class shared by three call sites; classId picks the target:
// 0 = search query changed, 1 = settings switch, anything else = Bluetooth switch.
class SearchScreenLambda2 private constructor(
    private val classId: Int,
    private val state: MutableState<*>,
    private val first: Any?,
    private val second: Any?,
) : (Any?) -> Any? {

    /**
     * Context goes into first and value into second, so classId here must not be 0, or invoke
     * would cast the Context to MutableState and throw.
     */
    constructor(ctx: Context, value: Any?, state: MutableState<*>, classId: Int) :
        this(classId, state, ctx, value)

    constructor(query: MutableState<*>, haveResults: MutableState<*>, busy: MutableState<*>) :
        this(0, query, haveResults, busy)

    override fun invoke(value: Any?): Any? = when (classId) {
        // A non-String value throws ClassCastException here, as a non-Boolean does in the two
        // switch branches.
        0 -> onQueryChanged(state, first as MutableState<*>, second as MutableState<*>, value as String)
        1 -> onSettingChanged(first as Context, second as String, state, value as Boolean)
        else -> onBluetoothChanged(first as Context, second as BluetoothManager, state, value as Boolean)
    }
}
