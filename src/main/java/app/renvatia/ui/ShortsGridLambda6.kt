/*
 * Captures a list and feeds it to one of six bodies chosen by role. The first five take an index,
 * the last a list scope.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyListScope

// One Function1 over a captured list, shared by several lambdas; role selects which lambda body runs.
class ShortsGridLambda6(private val items: List<Any?>, private val role: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (role) {
        0 -> lambda_QrRKC7OfGGLG5ORp7CiOU5VOZdI(p1 as Int, items)
        1 -> lambda_bKn0RD_eMTf9XDpKUOQlzbDRqSU(p1 as Int, items)
        2 -> lambda_EHGVA09H4PVrY8A3_JN_ad_C3gc(p1 as Int, items)
        3 -> lambda_b2PMA2yvHIobP0ePnvb4cPrA_Vc(p1 as Int, items)
        // The else body takes the list before the scope, the reverse of the order above; any role
        // beyond 4 lands here.
        4 -> lambda_VNC758pvhte_biTloo7a608vyaQ(p1 as Int, items)
        else -> lambda_f6JtY3jnI2RnyiZizZ8bbQ9n440(items, p1 as LazyListScope)
    }
}
