/*
 * Wraps one captured MutableState in a no-argument function, so a single class can stand in for
 * many small callbacks whose bodies live in MapScreenKt, DownloadScreenKt, TracksScreenKt and
 * SearchScreenKt. The classId is fixed when the instance is built. Each call to invoke forwards
 * the same state to the body that classId selects and returns that body's result unchanged.
 */
package app.renvatia.travel.ui

import androidx.compose.runtime.MutableState

// Dispatches to one of several lambda bodies, chosen by classId, that share one state argument.
public class MapScreenKtExternalSyntheticLambda23(
    val classId: Int,
    val state: MutableState<Any?>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // classId is a val, so one instance runs the same body on every call, and the when only
        // reads it.
        return when (this.classId) {
            0 -> MapScreenKt.`$r8$lambda$_bSD7P7yO2nm73mt75ziJa33yyE`(this.state)
            // Ids 1 and 2 leave MapScreenKt and go to nested bodies of DownloadScreenKt and
            // TracksScreenKt, which still receive the identical state.
            1 -> `DownloadScreenKt$DownloadScreen$2$controls$1`.`$r8$lambda$idZ30X4ieoTDkRjk4ryfsysIzCA`(this.state)
            2 -> `TracksScreenKt$TracksScreen$6`.`$r8$lambda$y4rTRpuohHj4UipHGeEwydyN6Eg`(this.state)
            3 -> MapScreenKt.`$r8$lambda$oHrC1Y1v4IQ3174vRMUycA3fn6s`(this.state)
            4 -> MapScreenKt.`$r8$lambda$_uFCuxlLXGx5IsfTcwUVcnn0wUc`(this.state)
            5 -> MapScreenKt.`$r8$lambda$xC8FwA8A8VKFA_yqnE0z_DxPzCM`(this.state)
            6 -> MapScreenKt.`$r8$lambda$uarvQJDOMC_jvujg_U_4998isrg`(this.state)
            7 -> MapScreenKt.`$r8$lambda$t0chxxuhqO7bhZ_9iS3e7bodwPg`(this.state)
            8 -> MapScreenKt.`$r8$lambda$8A_zIOpkhkWzUENKpUOlK1CuB4s`(this.state)
            9 -> MapScreenKt.`$r8$lambda$iqWjQw3mzhHUkk3HLH7xAKjlo6s`(this.state)
            10 -> MapScreenKt.`$r8$lambda$3xk51dNilbN4uiXhRDwFi3SCoyI`(this.state)
            11 -> MapScreenKt.`$r8$lambda$Aj_OISJBr3QywX2JEhZrj5l5jUE`(this.state)
            12 -> MapScreenKt.`$r8$lambda$72wTEalh4Ue_wsANfYSFH1MuYs0`(this.state)
            13 -> MapScreenKt.`$r8$lambda$YrFS3uPEnosfjLmeB1___MBZhT4`(this.state)
            14 -> MapScreenKt.`$r8$lambda$xKXWJGtczzbhqmIvZA_jBp7GSHI`(this.state)
            15 -> MapScreenKt.`$r8$lambda$9B1e9QNV_I0DMOsl3kfikztedAw`(this.state)
            16 -> MapScreenKt.`$r8$lambda$CrCRJSMeLP4uiNlUN7_zd5Dn7U8`(this.state)
            17 -> MapScreenKt.`$r8$lambda$TB8iEf6jHeMY9txPce9GTNommew`(this.state)
            18 -> MapScreenKt.`$r8$lambda$0JDoviLNgYx3kmV20_XsQqp9UgU`(this.state)
            // Ids 0 through 19 each have their own branch. Any other value, such as 20 or -1,
            // falls to the TracksScreenKt body below, so an unexpected id still runs a body
            // instead of throwing.
            19 -> SearchScreenKt.`$r8$lambda$5K6Kw1I5_G_TBtgfe_x4cxPGYnE`(this.state)
            else -> TracksScreenKt.`$r8$lambda$eZqQcu2WPEfSVVltPr7DKBT42JY`(this.state)
        }
    }
}
