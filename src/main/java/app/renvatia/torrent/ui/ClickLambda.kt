/*
 * Click handler that sets the add flag to false and then invokes the caller's onImport callback,
 * in that order.
 */
package app.renvatia.torrent.ui

import androidx.compose.runtime.MutableState

@Suppress("ktlint:standard:function-naming")
internal class ClickLambda(
    private val onImport: () -> Unit,
    private val add: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        setAddVisible(add, false)
        onImport.invoke()
    }
}
