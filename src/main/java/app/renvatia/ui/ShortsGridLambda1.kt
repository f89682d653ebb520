/*
 * Packs a text, a callback and an int into a function called with a Composer and an int, then
 * routes all five to one of four bodies by role.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composer
import app.renvatia.net.StoriesApi

// One composable Function2 shared by several lambdas; role selects which lambda body runs.
class ShortsGridLambda1(private val text: String, private val callback: Function1<Any?, Any?>, private val changed: Int, private val role: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Any role outside 0..2 takes the else body; the casts throw if p1 is not a Composer or p2 not
     * an Int.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (role) {
        0 -> lambda_bgvfpFxeJ7GCR2E24Dg3uR_wtTo(text, callback, changed, p1 as Composer, p2 as Int)
        1 -> lambda_6qdyaD6t1KxTDEhLpi_qAPtlrgo(text, callback, changed, p1 as Composer, p2 as Int)
        2 -> lambda_iuS_giWeszLx1mgOP2syjojrAmU(text, callback, changed, p1 as Composer, p2 as Int)
        else -> lambda_Smf_0wicUvxkAD2T_rxcff_fVMc(text, callback, changed, p1 as Composer, p2 as Int)
    }
}

/*
 * Holds one card's click arguments so the handler can be passed around as a plain no-argument
 * function and run later.
 */
/**
 * Deferred call to [shortsGridItemClick] with the captured arguments.
 */
internal class ShortsGridItemClickAction(
    private val selected: Set<String>,
    private val onSelect: (String) -> Unit,
    private val card: StoriesApi.Short,
    private val onOpen: (List<StoriesApi.Short>, Int) -> Unit,
    private val shown: List<StoriesApi.Short>,
    private val index: Int,
) : () -> Unit {
    /**
     * Forwards the six captured values unchanged; nothing is computed until the function is
     * called.
     */
    override fun invoke() = shortsGridItemClick(selected, onSelect, card, onOpen, shown, index)
}
