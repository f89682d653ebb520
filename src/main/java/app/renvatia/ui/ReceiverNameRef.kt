/*
 * Wraps receiverName as a function value with members and former fixed, so callers pass only the
 * name.
 */
package app.renvatia.ui

import app.renvatia.net.SharedCalendarApi

/** Reference to [receiverName] bound to the member list and the former name. */
internal class ReceiverNameRef(
    private val members: List<SharedCalendarApi.Member>,
    private val former: String,
) : (String) -> String {
    override operator fun invoke(name: String): String = receiverName(members, former, name)
}
