/*
 * Packs many screen callbacks into one no-argument function type. Each instance stores an integer
 * selector and a MutableState. invoke uses the selector to call one static lambda with that state
 * and returns that lambda's result. Both fields are set once in the constructor, so an instance
 * always runs the same callback.
 */
package app.renvatia.ui

import androidx.compose.runtime.MutableState

// Shared no-argument lambda; classId selects which screen callback runs with the captured state.
class MapTabScreen23Lambda : Function0<Any?> {
    /**
     * Fixed at construction; 0 through 28 pick distinct targets, and any other value, negative
     * ones included, reaches the else branch.
     */
    @JvmField
    val classId: Int

    /**
     * Handed unchanged to whichever target runs; its type parameter is not checked here.
     */
    @JvmField
    val state: MutableState<*>

    override fun invoke(): Any? {
        val mutableState = state
        // For example, classId 12 calls MarketplacePane5.lambda3, while classId 40 falls through
        // to ExpensesSheet3.lambda2.
        return when (classId) {
            0 -> MapTabScreen23.lambda0(mutableState)
            1 -> MapTabScreen23.lambda1(mutableState)
            2 -> MapTabScreen23.lambda2(mutableState)
            3 -> MapTabScreen23.lambda3(mutableState)
            4 -> MapTabScreen23.lambda4(mutableState)
            5 -> MapTabScreen23.lambda5(mutableState)
            6 -> MapTabScreenDetails1.lambda0(mutableState)
            7 -> MarketEditor2.lambda0(mutableState)
            8 -> MarketEditor2.lambda1(mutableState)
            9 -> MarketplacePane5.lambda0(mutableState)
            10 -> MarketplacePane5.lambda1(mutableState)
            11 -> MarketplacePane5.lambda2(mutableState)
            12 -> MarketplacePane5.lambda3(mutableState)
            13 -> MarketplacePane5.lambda4(mutableState)
            14 -> MarketplacePane5.lambda5(mutableState)
            15 -> CalendarMoneySummary12.lambda0(mutableState)
            16 -> CategoryManager1.lambda0(mutableState)
            17 -> ExpenseForm15.lambda0(mutableState)
            18 -> ExpenseForm4.lambda0(mutableState)
            19 -> ExpenseForm5.lambda0(mutableState)
            20 -> ExpenseForm5.lambda1(mutableState)
            21 -> ExpenseForm5.lambda2(mutableState)
            22 -> ExpenseForm5.lambda3(mutableState)
            23 -> ExpenseForm5.lambda4(mutableState)
            24 -> ExpenseForm5.lambda5(mutableState)
            25 -> ExpenseForm5.lambda6(mutableState)
            26 -> ExpenseForm5.lambda7(mutableState)
            27 -> ExpensesSheet3.lambda0(mutableState)
            28 -> ExpensesSheet3.lambda1(mutableState)
            else -> ExpensesSheet3.lambda2(mutableState)
        }
    }

    constructor(classId: Int, state: MutableState<*>) {
        this.classId = classId
        this.state = state
    }
}
