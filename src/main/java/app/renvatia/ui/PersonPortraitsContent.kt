/*
 * Shows one member's portraits by wrapping them in a single-item list for SharedMemberPortraits.
 */
package app.renvatia.ui

import androidx.compose.runtime.Composable
import app.renvatia.net.SharedCalendarApi

@Composable
fun PersonPortraitsContent(person: SharedCalendarApi.Member) {
    SharedMemberPortraits(listOf(person))
}
