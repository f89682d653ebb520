/*
 * Wraps one of four save or delete actions in a zero-argument callable that a button can hold. The
 * two public constructors take the arguments each screen has and pack them into a single slot
 * layout in the private constructor. The asset-form constructor fixes id 0 and fills every slot
 * with a MutableState. The calendar constructor puts Strings in slots 16–23 and state, and takes
 * the id from its caller. invoke later casts each slot back to the type its target expects, so the
 * constructor used and the id must agree. A handler is built once and can be invoked many times
 * with the same captured values.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import app.renvatia.net.SharedCalendarApi
import app.renvatia.net.ThingsApi

import kotlinx.coroutines.CoroutineScope

/**
 * Zero-arg `() -> Unit` form action, dispatched by [classId]: id 0 runs the asset form's
 * action, the other ids run the shared-calendar sheet's actions. The captured scope,
 * context, subject, form states and texts are passed through to the action.
 */
internal class AssetFormActionHandler private constructor(
    private val classId: Int,
    private val scope: CoroutineScope,
    private val context: Context,
    private val subject: Any?,
    private val extra3: MutableState<*>,
    private val extra4: MutableState<*>,
    private val extra5: MutableState<*>,
    private val extra6: MutableState<*>,
    private val extra7: MutableState<*>,
    private val extra8: MutableState<*>,
    private val extra9: MutableState<*>,
    private val extra10: MutableState<*>,
    private val extra11: MutableState<*>,
    private val extra12: MutableState<*>,
    private val extra13: MutableState<*>,
    private val extra14: MutableState<*>,
    private val extra15: MutableState<*>,
    private val extra16: Any?,
    private val extra17: Any?,
    private val extra18: Any?,
    private val extra19: Any?,
    private val extra20: Any?,
    private val extra21: Any?,
    private val extra22: Any?,
    private val extra23: Any?,
    private val callback: () -> Unit,
    private val state: Any?,
) : () -> Unit {

    // Shared-calendar sheet actions; the texts fill the Any? slots.
    constructor(
        subject: SharedCalendarApi.Space,
        scope: CoroutineScope,
        extra3: MutableState<*>,
        extra4: MutableState<*>,
        extra5: MutableState<*>,
        extra6: MutableState<*>,
        context: Context,
        extra16: String,
        callback: () -> Unit,
        extra7: MutableState<*>,
        extra8: MutableState<*>,
        extra9: MutableState<*>,
        extra10: MutableState<*>,
        extra11: MutableState<*>,
        extra12: MutableState<*>,
        extra17: String,
        extra18: String,
        extra19: String,
        extra20: String,
        extra21: String,
        extra22: String,
        extra23: String,
        state: String,
        extra13: MutableState<*>,
        extra14: MutableState<*>,
        extra15: MutableState<*>,
        classId: Int,
    ) : this(
        classId, scope, context, subject, extra3, extra4, extra5, extra6, extra7, extra8, extra9,
        extra10, extra11, extra12, extra13, extra14, extra15, extra16, extra17, extra18, extra19,
        extra20, extra21, extra22, extra23, callback, state,
    )

    // Asset form action; always id 0, with [onSave] as the trailing callback.
    constructor(
        scope: CoroutineScope,
        context: Context,
        subject: ThingsApi.Asset?,
        extra3: MutableState<*>,
        extra4: MutableState<*>,
        extra5: MutableState<*>,
        extra6: MutableState<*>,
        extra7: MutableState<*>,
        extra8: MutableState<*>,
        extra9: MutableState<*>,
        extra10: MutableState<*>,
        extra11: MutableState<*>,
        extra12: MutableState<*>,
        extra13: MutableState<*>,
        extra14: MutableState<*>,
        extra15: MutableState<*>,
        extra16: MutableState<*>,
        extra17: MutableState<*>,
        extra18: MutableState<*>,
        extra19: MutableState<*>,
        extra20: MutableState<*>,
        extra21: MutableState<*>,
        extra22: MutableState<*>,
        extra23: MutableState<*>,
        onSave: () -> Unit,
        state: MutableState<*>,
    ) : this(
        0, scope, context, subject, extra3, extra4, extra5, extra6, extra7, extra8, extra9,
        extra10, extra11, extra12, extra13, extra14, extra15, extra16, extra17, extra18, extra19,
        extra20, extra21, extra22, extra23, onSave, state,
    )

    /**
     * Each call passes the same captured objects. The MutableState slots show whatever the user
     * has entered since construction, while the String slots keep the text they held when the
     * handler was built.
     */
    override fun invoke() {
        // The id picks the target and also how the Any? slots are cast. If a calendar-built
        // handler is given id 0, it throws ClassCastException at the subject cast, because a
        // SharedCalendarApi.Space is not a ThingsApi.Asset.
        when (classId) {
            // The subject is cast to a nullable type, so a null asset reaches onSave. Slots 16–23
            // and state hold MutableStates when the handler comes from the asset constructor, so
            // these casts succeed for it.
            0 -> ThingsAssetFormLambdas.onSave(scope, context, subject as ThingsApi.Asset?, extra3, extra4, extra5, extra6, extra7, extra8, extra9, extra10, extra11, extra12, extra13, extra14, extra15, extra16 as MutableState<*>, extra17 as MutableState<*>, extra18 as MutableState<*>, extra19 as MutableState<*>, extra20 as MutableState<*>, extra21 as MutableState<*>, extra22 as MutableState<*>, extra23 as MutableState<*>, callback, state as MutableState<*>)
            // The arguments follow the calendar constructor's parameter order, not the slot
            // numbering. context sits after extra6, callback after extra16, and extra13–15 come
            // last, after state.
            1 -> SharedCalendarSheetLambdas14.onSave(subject as SharedCalendarApi.Space, scope, extra3, extra4, extra5, extra6, context, extra16 as String, callback, extra7, extra8, extra9, extra10, extra11, extra12, extra17 as String, extra18 as String, extra19 as String, extra20 as String, extra21 as String, extra22 as String, extra23 as String, state as String, extra13, extra14, extra15)
            // This branch takes the same arguments as id 1 but goes to
            // SharedCalendarSheetLambdas20. Any id other than 0, 1 or 2, negatives included, falls
            // to the else branch and runs onDelete.
            2 -> SharedCalendarSheetLambdas20.onSave(subject as SharedCalendarApi.Space, scope, extra3, extra4, extra5, extra6, context, extra16 as String, callback, extra7, extra8, extra9, extra10, extra11, extra12, extra17 as String, extra18 as String, extra19 as String, extra20 as String, extra21 as String, extra22 as String, extra23 as String, state as String, extra13, extra14, extra15)
            else -> SharedCalendarSheetLambdas20.onDelete(subject as SharedCalendarApi.Space, scope, extra3, extra4, extra5, extra6, context, extra16 as String, callback, extra7, extra8, extra9, extra10, extra11, extra12, extra17 as String, extra18 as String, extra19 as String, extra20 as String, extra21 as String, extra22 as String, extra23 as String, state as String, extra13, extra14, extra15)
        }
    }
}
