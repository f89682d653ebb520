/*
 * Holds the member list and draws it with MemberStack whenever the slot calls this object as its
 * content.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.renvatia.net.SharedCalendarApi

/**
 * Content slot in the shared event form: the active members as a
 * 36 dp stack.
 */
class MemberStackContent(
    private val active: List<SharedCalendarApi.Member>,
) : @Composable () -> Unit {
    /**
     * Required so that invoke may call other composables.
     */
    @Composable
    override fun invoke() {
        MemberStack(active, 36.dp)
    }
}
