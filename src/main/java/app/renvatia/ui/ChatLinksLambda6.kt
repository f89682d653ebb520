/*
 * Produces one-argument callbacks that all receive the same MutableState. Each tag pairs that
 * state with an argument of a different type: String, Boolean, Int, Float, IntSize, VideoView,
 * DisposableEffectScope or ChatApi.Conversation. invoke casts the untyped argument for the
 * selected handler and passes the shared state with it. Since the state object rather than its
 * value is passed, a change written through it by one handler is visible to every other holder of
 * that same state.
 */
package app.renvatia.ui

import android.widget.VideoView

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

import app.renvatia.net.ChatApi

import kotlin.jvm.functions.Function1

// Shared holder for several one-argument lambda bodies over one state; `$r8$classId` picks the body to run.
public class ChatLinksLambda6(
    private val `$r8$classId`: Int,
    private val `$draft$delegate`: MutableState<Any?>,
) : Function1<Any, Unit> {
    /**
     * Each cast follows the tag, not the runtime type of p0, so calling tag 3 with a String or tag
     * 28 with a Float throws ClassCastException. The `as Int`, `as Float` and `as Boolean` casts
     * unbox the argument, so a Long given where an Int is expected also fails instead of
     * converting.
     */
    override fun invoke(p0: Any): Unit = when (`$r8$classId`) {
        0 ->
            r8lambda_8IYIiQ1vOvXzwUZpUxyoVY_ZWd8(`$draft$delegate`, p0 as String)
        1 ->
            TravelCostsKtVehicleForm1.r8lambda_sQ0z9R3I6p0IVN3XCMcDtSGiTQs(`$draft$delegate`,
                    p0 as String)
        2 ->
            TravelCostsKtVehicleForm1.r8lambda_c_i_3tsFIe1iCXRrOQxnJD8K9gE(`$draft$delegate`,
                    p0 as String)
        3 ->
            TravelCostsKtVehicleForm1.r8lambda_ZXAFlFIFBBQCArElLfHmMuJwDyI(`$draft$delegate`,
                    p0 as Boolean)
        // Tags 4 and 28 take the argument first and the state second, so keep that order when
        // changing these calls.
        4 ->
            VideoControlsKtVideoTransport1.r8lambda_jcYoszKtskXM7msgkvIK39yPawc(p0 as Float,
                    `$draft$delegate`)
        5 ->
            VideoOptionsKtVideoOptions21112.r8lambda_au3S87bmEFoTA7tl_bhEm91ry8k(`$draft$delegate`,
                    p0 as String)
        6 ->
            VlogsGridKtVlogsGrid34.r8lambda_AYEQFPaMRKDe3kbIjPEessA_pXI(`$draft$delegate`,
                    p0 as String)
        // Tags 7 and 8 go to the same owner and both need an Int; they differ only in the handler
        // they run.
        7 ->
            WorkoutsKtServerWorkoutDetail2detailsContent1.r8lambda_kD1CeW4u7VDMf2ZI03Wz9muWFXI(`$draft$delegate`,
                    p0 as Int)
        8 ->
            WorkoutsKtServerWorkoutDetail2detailsContent1.r8lambda_EZ5xJTf4M4u0alojlWmkO8k9IZA(`$draft$delegate`,
                    p0 as Int)
        9 ->
            YouTubeConnectionKtYouTubeConnection9.r8lambda_XafYDtAiffSLr8WurPMrW9wS62M(`$draft$delegate`,
                    p0 as String)
        10 ->
            r8lambda_mPff6B4FayUqbAcIMjDOFMmRexc(`$draft$delegate`, p0 as String)
        11 ->
            r8lambda_b4J86M7JHvU7DYADzv5Wb_ef3kI(`$draft$delegate`, p0 as String)
        12 ->
            r8lambda_bhxt180_vCun6xxqRWyu6nioX8(`$draft$delegate`, p0 as String)
        13 ->
            r8lambda_71uasxZV6k8FD0OSp_WDrTC5SyQ(`$draft$delegate`, p0 as String)
        14 ->
            r8lambda_XTqVUSZZDsGgCLsWCLBqtVSW1rs(`$draft$delegate`, p0 as String)
        15 ->
            r8lambda_sZQY2ke0_FLYwfUV1Yp9b767Hv0(`$draft$delegate`, p0 as String)
        16 ->
            r8lambda_KPdUQsy3eXjZvLDpOYLsX7hOA3Y(`$draft$delegate`, p0 as Boolean)
        17 ->
            r8lambda_94hNz728q5n3U2CxvsTNzuPQxZw(`$draft$delegate`, p0 as String)
        18 ->
            r8lambda_KtlHBKU51e058JmusyiXa9Wa4Gw(`$draft$delegate`, p0 as Boolean)
        19 ->
            r8lambda_rqQIXZ_ZFbdarwcXvavYDAfXE3k(`$draft$delegate`, p0 as String)
        20 ->
            r8lambda_NMNfZIkiu_52PgrFchXGrrl3Z6s(`$draft$delegate`, p0 as String)
        // Receives a ChatApi.Conversation, the only case whose argument type comes from
        // app.renvatia.net.
        21 ->
            r8lambda_gCA1dzhqkoe1WufxQvaRanlNrMc(`$draft$delegate`, p0 as ChatApi.Conversation)
        22 ->
            r8lambda_N1mRIIngfcRzHgx3R8MinLHCCZc(`$draft$delegate`, p0 as VideoView)
        23 ->
            r8lambda_zX7phEq3G_3ADGNN2kiq6gsTMNM(`$draft$delegate`, p0 as DisposableEffectScope)
        24 ->
            r8lambda_aZhYrVLDiY8tseV4u0XVJaeMgow(`$draft$delegate`, p0 as String)
        25 ->
            r8lambda_DaohUxUpXxlvlDNNeyhHADa4eWg(`$draft$delegate`, p0 as IntSize)
        26 ->
            r8lambda_7ZfCyIBBPJ9Fg7aCupUloJJrKR4(`$draft$delegate`, p0 as String)
        27 ->
            r8lambda_QpgMzmPxqlK52gHc71QgdNf7x50(`$draft$delegate`, p0 as String)
        // Every unlisted tag, such as 29 or -1, lands on the else branch, which, like most cases,
        // expects a String.
        28 ->
            r8lambda_st99GckR5QV0DboIi2DiBU085NY(p0 as Int, `$draft$delegate`)
        else ->
            r8lambda_dRDFDd38RBNmBfc5ZNgHWWTw_9c(`$draft$delegate`, p0 as String)
    }
}
