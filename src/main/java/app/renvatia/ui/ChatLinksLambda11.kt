/*
 * Gives Compose a two-argument content lambda taking a Composer and an Int. It forwards the stored
 * JSONObject and stored Int, followed by the two call arguments unchanged, to one of four
 * functions chosen by the tag.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

import kotlin.jvm.functions.Function2

import org.json.JSONObject

// Shared holder for several composable lambda bodies; `$r8$classId` picks the body to run.
public class ChatLinksLambda11(
    private val `$obj`: JSONObject,
    private val `$dirtyFlags`: Int,
    private val `$r8$classId`: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Tag 3, or any unlisted value, runs the last function.
     */
    override fun invoke(arg0: Composer, arg1: Int): Unit = when (`$r8$classId`) {
        0 ->
            r8lambda_Pv1iJsE_PYrY_GbNaB9qkL7Spfw(`$obj`, `$dirtyFlags`, arg0, arg1)
        1 ->
            r8lambda_HABEfWiUSnUgnwup4ej2NkDdK9s(`$obj`, `$dirtyFlags`, arg0, arg1)
        2 ->
            r8lambda_V2lVhqIQ5791f48HGGThw1_BTK0(`$obj`, `$dirtyFlags`, arg0, arg1)
        else ->
            r8lambda_wygE73PwAs1mTPSPNeEgy9e_3Jw(`$obj`, `$dirtyFlags`, arg0, arg1)
    }
}
