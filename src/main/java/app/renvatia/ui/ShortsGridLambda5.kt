/*
 * Turns a role number into a one-argument function. invoke casts its argument to the type the
 * selected body takes and returns that body's result. Nothing else is stored, so two instances
 * with the same role behave identically.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.media3.ui.PlayerView
import app.renvatia.net.PassApi
import app.renvatia.net.PhotosApi
import java.time.LocalDate
import kotlin.collections.IndexedValue
import org.json.JSONObject

// One capture-free Function1 shared by several lambdas; role selects which lambda body runs.
class ShortsGridLambda5(private val role: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1 before the call. A value of another type, or null where Int, Double or
     * Boolean is expected, fails here rather than inside the body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (role) {
        0 -> lambda_JCHCnATsa50EDuakAsIBi0_0UrU(p1 as LazyGridItemSpanScope)
        // Some bodies are members of NativeTripState, PlayBrowseState or PrivateSurface, so moving
        // one means updating the qualified call here.
        1 -> NativeTripState.lambda_9Ai7ZRMQTU6Vcfmk0u0Us1MJ_5g(p1 as IndexedValue<Any?>)
        2 -> lambda_xKFSPlD84h6QbEbLyX1QOGMuc3A(p1 as Int)
        3 -> lambda_ZEz1_cbg2x1dP5F_BGIZkdPl_ck(p1 as Double)
        4 -> lambda_6IFKj12jG9lxm7PHdSDz9wORaXI(p1 as Double)
        5 -> lambda_V2mxVC4JLDXU5F07YvWe9t33Tl0(p1 as Boolean)
        6 -> lambda___z2SME_L32eES7mkA4F2yrAYKE(p1 as StackTraceElement)
        7 -> lambda_xFTy9fRTePSmmYPa7kjFKljIs10(p1 as String)
        8 -> lambda_5OeBojgBug8gaoNEKoDdXYBpSdo(p1 as PassApi.Member)
        9 -> lambda_1C9HJw_nuG5ltqozUjUrcU9nj5s(p1 as PassApi.Joined)
        10 -> lambda_a3OQsAlprYVWpR5_gfGVL0xHZFc(p1 as PassApi.Item)
        // Triple, IndexedValue and List casts check only the raw class; element types are not
        // verified.
        11 -> lambda_N10FcGLsL_EQJCSXiLsJnBaOrQE(p1 as Triple<Any?, Any?, Any?>)
        12 -> lambda_N429kYtXgV9ANydo05d8sdtDqCM(p1 as PassApi.Pass)
        13 -> lambda_3eXT61vy_HEkC5tpPch0yReN_OE(p1 as LazyGridItemSpanScope)
        14 -> lambda_2kaoJM49wihjHnUAszhEjMBpOe4(p1 as PhotosApi.Photo)
        15 -> lambda_pJPbMWUf_XE633OOB6942A4B79o(p1 as PhotosApi.Album)
        16 -> PlayBrowseState.lambda_ggSgiMlHx_yHBHXCoTqy4vB44I8(p1 as List<Any?>)
        17 -> lambda_qnUJhPqCP5Rp01NYi3BIfIU2ziY(p1 as String)
        18 -> PrivateSurface.lambda_xcC_xJXMUUz1BXyr8PKyBDYMZzw(p1 as DisposableEffectScope)
        19 -> lambda_LuYg75KgThUenn7UOD8HDLqr89E(p1 as String)
        20 -> lambda_xf6RoCmPkF6T3U4vTavIad_2V0w(p1 as JSONObject)
        21 -> lambda_IEoQoU_WIM2soY_77hRDETYreh8(p1 as String)
        22 -> lambda_Uf5Ukft3e7kKdkKeY1l0NNBCTlA(p1 as LocalDate)
        23 -> lambda_kEZKxEiYuZUYf_iJ_uF_4W0SKgc(p1 as Boolean)
        24 -> lambda_T6JhJzgGjW3DaYnirrztuMmBZnk(p1 as Context)
        25 -> lambda_5uBvkabdtTY63tUuGSxUbjNGhzk(p1 as PlayerView)
        26 -> lambda_yiUvWhO3AXR6aCS_a_ENg6hwEd0(p1 as String)
        27 -> lambda_Vhkc7sVtdE61FeTrsmGChxJUbEM(p1 as SemanticsPropertyReceiver)
        // Roles 0 through 28 each pick a listed body; any other role runs the else body, which
        // expects an Int.
        28 -> lambda_1N4oVIUWZHDohM8tYAxBCz0rjwQ(p1 as SemanticsPropertyReceiver)
        else -> lambda_qsDMrjAGDA_LgrR8IDLIQXIYa_w(p1 as Int)
    }
}
