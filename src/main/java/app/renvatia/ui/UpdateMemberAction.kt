/*
 * Marks one member of a pass active through PassApi and returns whatever updateMember returns.
 */
package app.renvatia.ui

import android.content.Context
import app.renvatia.net.PassApi

internal class UpdateMemberAction(private val context: Context, private val pass: PassApi.Pass, private val member: PassApi.Member) {
suspend fun execute() = PassApi.updateMember(context, pass.id, member.id, active = true)
}
