/*
 * Holds a String? callback and two String? states and, on invoke, passes them to a submit handler:
 * classId 0 calls photoSetsSubmit, and every other value calls marketEditorSubmit.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class PhotoSetsLambda4(
    val f0: Function1<String?, Unit>,
    val f1: MutableState<String?>,
    val f2: MutableState<String?>,
    val classId: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (classId) {
            0 -> return photoSetsSubmit(
                f1, f0, f2)
            else -> return marketEditorSubmit(
                f1, f0, f2)
        }
    }
}
