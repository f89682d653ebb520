/*
 * Adapts five differently shaped sets of values to one function taking a Composer and an int. The
 * constructors park their arguments in the untyped slots subject, detail and extra, alongside
 * items, flag, callback and changed, and record a role. invoke reads role and casts each slot back
 * to the type its branch expects, so a constructor and its branch must change together.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import app.renvatia.net.SharedCalendarApi
import app.renvatia.travel.data.PlaceSearch
import app.renvatia.travel.ui.nav.lambda_NvcTpcnkTVxIdPKtkN69H8BQvkA
import java.time.LocalDate

// One composable Function2 shared by several lambdas; role selects which lambda body runs
// and how the untyped captured values are read.
class ShortsGridLambda3 : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction; selects both the branch and how subject, detail and extra are read
     * back.
     */
    private val role: Int
    /**
     * Holds a Set in role 0, a Category in role 1, an ImageVector in role 2, a String in role 3
     * and a Task otherwise.
     */
    private val subject: Any?
    private val detail: Any?
    private val items: List<Any?>
    private val extra: Any?
    private val flag: Boolean
    private val callback: Function1<Any?, Any?>
    private val changed: Int

    /**
     * Role 0 form: selection goes to subject, onPair to detail and action to extra.
     */
    constructor(
        items: List<Any?>,
        selection: Set<Any?>,
        flag: Boolean,
        onPair: Function2<Any?, Any?, Any?>,
        callback: Function1<Any?, Any?>,
        action: Function0<Any?>,
        changed: Int
    ) {
        this.role = 0
        this.items = items
        this.subject = selection
        this.flag = flag
        this.detail = onPair
        this.callback = callback
        this.extra = action
        this.changed = changed
    }

    /**
     * Role 1 form: the second callback is stored in detail and read back as a Function1.
     */
    constructor(
        category: PlaceSearch.Category,
        items: List<Any?>,
        flag: Boolean,
        callback: Function1<Any?, Any?>,
        otherCallback: Function1<Any?, Any?>,
        action: Function0<Any?>,
        changed: Int
    ) {
        this.role = 1
        this.subject = category
        this.items = items
        this.flag = flag
        this.callback = callback
        this.detail = otherCallback
        this.extra = action
        this.changed = changed
    }

    /**
     * Role 2 form: text lands in detail and otherText in extra, and both are cast back to String.
     */
    constructor(
        icon: ImageVector,
        text: String,
        items: List<Any?>,
        otherText: String,
        flag: Boolean,
        callback: Function1<Any?, Any?>,
        changed: Int
    ) {
        this.role = 2
        this.subject = icon
        this.detail = text
        this.items = items
        this.extra = otherText
        this.flag = flag
        this.callback = callback
        this.changed = changed
    }

    /**
     * General form with an explicit role, used for the remaining bodies; the values must match the
     * branch that role selects. For example, role 3 needs a String subject, a List detail and a
     * String extra.
     */
    constructor(
        subject: Any?,
        items: List<Any?>,
        detail: Any?,
        extra: Any?,
        flag: Boolean,
        callback: Function1<Any?, Any?>,
        changed: Int,
        role: Int
    ) {
        this.role = role
        this.subject = subject
        this.items = items
        this.detail = detail
        this.extra = extra
        this.flag = flag
        this.callback = callback
        this.changed = changed
    }

    /**
     * Generic casts such as Set<Any?> or Function2 check only the raw class at runtime, so a wrong
     * element or parameter type fails later inside the body, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (role) {
        0 -> lambda_KOw4zmdL73N2oKb0d8uLpMJFeOI(
            items,
            subject as Set<Any?>,
            flag,
            detail as Function2<Any?, Any?, Any?>,
            callback,
            extra as Function0<Any?>,
            changed,
            p1 as Composer,
            p2 as Int
        )
        1 -> lambda_NvcTpcnkTVxIdPKtkN69H8BQvkA(
            subject as PlaceSearch.Category,
            items,
            flag,
            callback,
            detail as Function1<Any?, Any?>,
            extra as Function0<Any?>,
            changed,
            p1 as Composer,
            p2 as Int
        )
        2 -> lambda_zmuIX72s9AyuIVsym2s0cAx2XLc(
            subject as ImageVector,
            detail as String,
            items,
            extra as String,
            flag,
            callback,
            changed,
            p1 as Composer,
            p2 as Int
        )
        3 -> lambda_4LK_S__SOgd3nFzuWRHd6nMzbBs(
            subject as String,
            items,
            detail as List<Any?>,
            extra as String,
            flag,
            callback,
            changed,
            p1 as Composer,
            p2 as Int
        )
        else -> lambda_AwtgUaDecaWqduLQJNfc_BE09u4(
            subject as SharedCalendarApi.Task,
            items,
            detail as String,
            extra as LocalDate,
            flag,
            callback,
            changed,
            p1 as Composer,
            p2 as Int
        )
    }
}
