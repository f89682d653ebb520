/*
 * Holds a single member and draws it with MemberFace whenever the slot calls this object as its
 * content.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.renvatia.net.SharedCalendarApi

/**
 * Content slot in the shared event form: one member's face at 48 dp.
 */
class MemberFaceContent(
    private val member: SharedCalendarApi.Member,
) : @Composable () -> Unit {
    /**
     * Required so that invoke may call other composables.
     */
    @Composable
    override fun invoke() {
        MemberFace(member, 48.dp)
    }
}
