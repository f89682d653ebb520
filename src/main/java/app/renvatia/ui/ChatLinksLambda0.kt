/*
 * Routes one no-argument call to one of twelve functions, each of which gets the stored Context
 * and URL string. The integer given at construction decides which function runs, and it stays
 * fixed for the object's whole life because all three fields are read-only.
 */
package app.renvatia.ui

import android.content.Context

import kotlin.jvm.functions.Function0

// Shared holder for several no-argument lambda bodies; `$r8$classId` picks the body to run.
public class ChatLinksLambda0(
    private val `$ctx`: Context,
    private val `$url`: String,
    private val `$r8$classId`: Int,
) : Function0<Unit> {
    /**
     * Any tag outside 0 to 10 falls to the else branch, including negatives, so passing 11 or -1
     * both run the final function and the dispatch itself has no failing case.
     */
    override fun invoke(): Unit = when (`$r8$classId`) {
        0 ->
            r8lambda_VbQiQt_TLBJd8oLrqpZ6N96xfU(`$ctx`, `$url`)
        1 ->
            BillsSheetsKtBillDetail2.r8lambda_aDMCI8Z32aXIKs0lYrRETI14Zfk(`$ctx`, `$url`)
        2 ->
            MoneyCalculatorKtMoneyCalculatorLayer1.r8lambda_Bt0nG_TRA_jzidj3mJh9NB0w3eE(`$ctx`, `$url`)
        3 ->
            ThingsSheetsKtContactsSheet2224.r8lambda_RS1CA6LxGEe3Mk2VfEzqssh31sM(`$ctx`, `$url`)
        4 ->
            ThingsSheetsKtContactsSheet2224.r8lambda_9_88t5_AOxwNi_brQ_iOuuGRc2g(`$ctx`, `$url`)
        5 ->
            ThingsSheetsKtContactsSheet2224.r8lambda_EwAeZ73jJ97h09wDFZvwFTEZRMU(`$ctx`, `$url`)
        6 ->
            r8lambda_8c00ajrm_MYZ1mn_j8jhyhffONY(`$ctx`, `$url`)
        7 ->
            r8lambda_zdHxuGeL6zjDcMiq_881kssXC8c(`$ctx`, `$url`)
        8 ->
            r8lambda_cK7a_UQ0ES2_Sa65f1bvFZQwWI(`$ctx`, `$url`)
        9 ->
            r8lambda_C_14tz_4GzvzOmrtCv7mH3saoMs(`$ctx`, `$url`)
        10 ->
            r8lambda_cp1jdBFo9JUwu9_zmkW2WhPlGos(`$ctx`, `$url`)
        else ->
            r8lambda_u5faC4UzYEewyGO1bBItasJaXcQ(`$ctx`, `$url`)
    }
}
