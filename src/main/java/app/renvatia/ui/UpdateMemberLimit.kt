/*
 * Sets a member's GB cap on the pass through PassApi.updateMember.
 */
package app.renvatia.ui

import app.renvatia.net.PassApi

internal suspend fun updateMemberLimit(context: android.content.Context, pass: PassApi.Pass, member: PassApi.Member, gb: Int) =
    PassApi.updateMember(context, pass.id, member.id, gbLimit = gb)
