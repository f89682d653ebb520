/*
 * Holds a Person and one MutableState and runs one of three BillCardKt targets, all taking the
 * same two arguments. The caller passes the class id directly: 0 and 1 pick their own targets, and
 * any other int reaches the third.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

import app.renvatia.net.BillChatApi

// One Function0 shared by three person callbacks; the class id picks the target.
class `BillCardKt$$ExternalSyntheticLambda4` : Function0<Any?> {
    @JvmField val `f$0`: BillChatApi.Person
    @JvmField val `f$1`: MutableState<*>
    @JvmField val `$r8$classId`: Int

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> BillCardKt.`$r8$lambda$EchT7yIvrFRGu60e12uxBSKccTs`(`f$0`, `f$1`)
            1 -> BillCardKt.`$r8$lambda$4ZLMFgPGgCPuOZGM12HHx0yfWUA`(`f$0`, `f$1`)
            else -> BillCardKt.`$r8$lambda$M1npM_pikl_J_tJhbyTx18a4uOc`(`f$0`, `f$1`)
        }
    }

    constructor(person: BillChatApi.Person, mutableState: MutableState<*>, i: Int) {
        `$r8$classId` = i
        `f$0` = person
        `f$1` = mutableState
    }
}
