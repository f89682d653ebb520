/*
 * Adapts a single-argument callback to several handlers that share one MutableState and one
 * String. invoke casts the untyped argument to the type the tagged handler expects and passes it
 * along with the stored pair.
 */
package app.renvatia.ui

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

import kotlin.jvm.functions.Function1

// Shared holder for several one-argument lambda bodies; `$r8$classId` picks the body to run.
public class ChatLinksLambda12(
    private val `$r8$classId`: Int,
    private val `$pos$delegate`: MutableState<Any?>,
    private val `$ctx`: String,
) : Function1<Any, Unit> {
    /**
     * Fixes the tag at 7, which matches no listed case, so objects built this way always run the
     * else branch.
     */
    public constructor(`$pos$delegate`: MutableState<Any?>, `$ctx`: String) : this(7, `$pos$delegate`, `$ctx`)

    /**
     * Each cast follows the tag, not the argument's runtime type, so passing a String to tag 0
     * throws ClassCastException. Tag 0 is the only case that reads its argument as a Context, and
     * tag 5 the only one that reads it as a FocusState.
     */
    override fun invoke(p0: Any): Unit = when (`$r8$classId`) {
        0 ->
            r8lambda_6PbKPP0587HRtz8YgDx4McFtDt0(p0 as Context, `$pos$delegate`, `$ctx`)
        1 ->
            CalendarSheetsKtNoteSheet2.r8lambda_Cp8U58sAckJhwAUOmSegRWrdjSQ(`$pos$delegate`, `$ctx`,
                    p0 as String)
        2 ->
            GpsSheetsKtLiveShareSheet4.r8lambda_u7sWLVtW6zFZSnnT7hFN_TETEJM(`$pos$delegate`, `$ctx`,
                    p0 as String)
        3 ->
            GpsSheetsKtTripCardSheet2.r8lambda_98velyjnqs5bInQc6FUnGf_zaKU(`$pos$delegate`, `$ctx`,
                    p0 as String)
        4 ->
            HomeScreenKtHomeScreen205251.r8lambda_mg4RveA3i9YwYyhKePBdURIcv4(`$pos$delegate`,
                    `$ctx`, p0 as String)
        // Here the String comes first and the state second, the reverse of the neighbouring cases.
        5 ->
            MusicImportDialogKtMusicImportDialog6.r8lambda_y0Ak9h2y7nQi33CF6_rnTIlWg4(`$ctx`,
                    `$pos$delegate`, p0 as FocusState)
        6 ->
            SharedCalendarMonthKtSharedCalendarMonth8213.r8lambda_P5bc1Jdlg8j1oIdQF2Dlm9DlfnA(`$pos$delegate`,
                    `$ctx`, p0 as String)
        else ->
            r8lambda_j_r_3SoqLr3J4WTL9UKLZxYDn_I(`$pos$delegate`, `$ctx`, p0 as String)
    }
}
