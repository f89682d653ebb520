/*
 * A composable plan card that looks up the current RenvaTiaAuth account during composition and
 * passes its handle to PlanCard.
 */
package app.renvatia.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.renvatia.net.RenvaTiaAuth

// Plan card; reads the account fresh on each composition.
internal class PlanCardSection(
    private val context: Context,
) : @Composable (ColumnScope.() -> Unit) {
    @Composable
    override fun invoke(p1: ColumnScope) {
        val account = RenvaTiaAuth.account(context)
        // A null account passes a null handle.
        PlanCard(handle = account?.handle)
    }
}
