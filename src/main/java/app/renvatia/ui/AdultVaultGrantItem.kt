/*
 * Renders one lazy-list row for an outgoing grant. It passes OutgoingOffer the shared busy flag
 * plus open and revoke actions, and those actions write into the caller's shared states.
 */
package app.renvatia.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.renvatia.net.AdultApi

internal class AdultVaultGrantItem(
    private val items: List<AdultApi.Grant>,
    private val files: List<AdultApi.File>,
    private val busy: MutableState<Boolean>,
    private val shown: List<AdultApi.File>,
    private val menu: MutableState<String?>,
    private val video: MutableState<AdultApi.File?>,
    private val images: MutableState<List<AdultApi.File>?>,
    private val revoke: MutableState<AdultApi.Grant?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val g = items[i]
        // The actions are remembered per grant, and the open action also per file list, so
        // recomposing with unchanged data reuses the same instances.
        OutgoingOffer(
            g, busy.value,
            remember(files, g) { GrantOpenAction(files, g, shown, menu, video, images) },
            remember(g) { GrantRevokeAction(g, revoke) },
        )
    }
}
