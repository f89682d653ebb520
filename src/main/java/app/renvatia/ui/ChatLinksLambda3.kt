/*
 * Packs two unrelated composable callbacks behind one class by storing their first captured value
 * as Any.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer

import app.renvatia.RenvaTiaActivity

import kotlin.jvm.functions.Function2

import org.json.JSONObject

// Shared holder for composable lambda bodies; `$r8$classId` picks the body and the type of `$selfName`.
public class ChatLinksLambda3(
    private val `$selfName`: Any,
    private val `$isMe`: Boolean,
    private val `$t`: Long,
    private val `$activity`: Int,
    private val `$r8$classId`: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Tag 0 casts `$selfName` to JSONObject and any other tag casts it to RenvaTiaActivity. A
     * mismatched tag and object therefore fails with ClassCastException only when Compose invokes
     * the lambda, not at construction.
     */
    override fun invoke(arg0: Composer, arg1: Int): Unit = when (`$r8$classId`) {
        0 ->
            r8lambda_U_93UPjv0XI0P0gd9ve4mAvEnso(`$selfName` as JSONObject, `$isMe`, `$t`, `$activity`,
                    arg0, arg1)
        else ->
            RenvaTiaActivity.r8lambda_wITQS79_gDl84hGVlQ55R3j61HA(`$selfName` as RenvaTiaActivity, `$isMe`, `$t`,
                    `$activity`, arg0, arg1)
    }
}
